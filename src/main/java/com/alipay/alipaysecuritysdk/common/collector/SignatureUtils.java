package com.alipay.alipaysecuritysdk.common.collector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alipay.alipaysecuritysdk.common.log.Logger;
import com.alipay.alipaysecuritysdk.common.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;

public final class SignatureUtils {
    /**
     * Returns the encoded public key of the package's first signing certificate. It returns null
     * if the package is not found or on any error.
     */
    public static byte[] getPublicKey(Context context, String packageName) {
        try {
            byte[] sig = getSignature(context, packageName);
            if (sig == null) {
                return null;
            }
            return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(sig)).getPublicKey().getEncoded();
        } catch (Exception e) {
            Logger.error("SEC_SDK-tool", e);
            return null;
        }
    }

    /**
     * Searches all installed packages fetched with GET_SIGNATURES rather than querying one
     * package. It returns the first signature, or null if the name is empty or not found.
     */
    public static byte[] getSignature(Context context, String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            for (PackageInfo pi : context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES)) {
                if (packageName.equals(pi.packageName)) {
                    return pi.signatures[0].toByteArray();
                }
            }
            return null;
        } catch (Exception e) {
            Logger.error("SEC_SDK-tool", e);
            return null;
        }
    }

    /**
     * "0.0.0" is returned if the lookup fails. A null versionName is passed through as null.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (Exception e) {
            Logger.error("SEC_SDK-tool", e);
            return "0.0.0";
        }
    }
}
