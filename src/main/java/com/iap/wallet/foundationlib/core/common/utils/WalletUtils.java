/*
 * Gathers helpers shared by the wallet foundation layer: filling device environment info for RPC
 * requests, reading device identifiers from security SDKs, choosing config-dependent values such
 * as gateway URL, verify key and locale, and RSA-encrypting content after an optional signature
 * check on the encryption key. Most helpers fetch the current wallet's FoundationCommonConfig from
 * FoundationLibManager on each call and fall back to a default or empty value when it is null, so
 * results depend on that manager being set up first. Most SDK and system calls are wrapped so
 * failures are logged and turned into null, "" or false.
 */
package com.iap.wallet.foundationlib.core.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wireless.security.open.SecException;
import com.alipay.alipaysecuritysdk.apdid.face.APSecuritySdk;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.utils.MiscUtils;
import com.iap.ac.android.rpccommon.model.facade.MobileEnvInfo;
import com.iap.ac.android.rpccommon.model.facade.MobileEnvLocationInfo;
import com.iap.wallet.foundationlib.api.constants.FoundationConstants;
import com.iap.wallet.foundationlib.api.delegate.IWalletFoundationDelegate;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.ta.utdid2.device.UTDevice;
import com.taobao.dp.DeviceSecuritySDK;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 钱包util类
 */

public class WalletUtils {

    public static final String TAG = FoundationConstants.tag("WalletUtils");

    /**
     * 检查该类是否已经存在
     */
    public static boolean checkClassExist(String className) {
        try {
            Class targetClass = Class.forName(className);
            if (targetClass != null) {
                return true;
            }
        } catch (Throwable e) {
            ACLog.e(TAG, "check class [" + className + "] exception: " + e);
            return false;
        }
        return false;
    }

    /**
     * Encrypts content with signPublicKey, first requiring sign to be a valid SHA256withRSA
     * signature over that key under the environment's verify key, unless the config switch named
     * by VERIFY_PUBLIC_KEY_SIGN is false. Returns "" when no config exists, verification fails or
     * anything throws, but null when RsaUtils cannot parse the key or encrypt, so callers should
     * test both.
     */
    public static String encryptContent(String content, String signPublicKey, String sign) {
        String encryptContent = "";
        try {
            FoundationCommonConfig config = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
            if (config == null) {
                return "";
            }

            // Defaults to true, so a missing switch or missing "iaps" section still enforces the
            // check.
            boolean isVerifyKey = AMCSUtils.getAMCSBoolean(config.bizCode, VERIFY_PUBLIC_KEY_SIGN, true);
            ACLog.d(TAG, "encryptContent verifyPublicKeySign = " + isVerifyKey);
            if (isVerifyKey) {
                // 报文已签名则去验签
                if (!RsaUtils.verify(getSignVerifyPublicKey(), signPublicKey, sign)) {
                    ACLog.d(TAG, "encryptContent verify publicKey signature failure!");
                    return "";
                } else {
                    encryptContent = RsaUtils.encrypt(signPublicKey, content);
                }
            } else {
                encryptContent = RsaUtils.encrypt(signPublicKey, content);
            }
            ACLog.d(TAG, "encryptContent encryptedContent = " + encryptContent);
        } catch (Throwable e) {
            ACLog.e(TAG, "encryptContent exception:" + e);
            return "";
        }
        return encryptContent;
    }

    @NonNull
    public static String formatLocale(@Nullable Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // Language is lower-cased and country upper-cased, e.g. language "en" with country "us"
        // gives "en_US"; an empty country leaves a trailing underscore, as in "en_".
        return String.format("%s_%s", locale.getLanguage().toLowerCase(), locale.getCountry().toUpperCase());
    }

    public static String formatSecurityGuardException(Throwable throwable) {
        String exceptionInfo = "" + throwable;
        if (throwable instanceof SecException) {
            // Only SecException carries an error code, which is appended to the throwable's text.
            exceptionInfo += String.format(", errorCode = %d", ((SecException) throwable).getErrorCode());
        }
        return exceptionInfo;
    }

    @NonNull
    public static MobileEnvInfo generateMobileEnvInfo(@Nullable MobileEnvInfo mobileEnvInfo) {
        // The given object is filled in place and returned; its extendInfo is replaced by a new
        // map, so earlier entries there are dropped.
        MobileEnvInfo resultMobileEnvInfo = mobileEnvInfo != null ? mobileEnvInfo : new MobileEnvInfo();
        resultMobileEnvInfo.clientIp = getIpAddress();
        resultMobileEnvInfo.terminalType = "APP";
        resultMobileEnvInfo.osType = "Android";
        resultMobileEnvInfo.sourcePlatform = "MAIN_APP";
        resultMobileEnvInfo.osVersion = Build.VERSION.RELEASE;
        resultMobileEnvInfo.sdkVersion = "1.0.0";
        resultMobileEnvInfo.extendInfo = new HashMap<>();
        Application application = FoundationLibManager.getApplication();
        // Without an Application the instance ID, app version and both tokens stay unset.
        if (application != null) {
            resultMobileEnvInfo.extendInfo.put("instanceId", getInstanceId(application));
            resultMobileEnvInfo.appVersion = MiscUtils.getVersionName(application);

            resultMobileEnvInfo.tokenId = getApdidToken(application);
            resultMobileEnvInfo.umidToken = getUmidToken(application);
        }
        FoundationCommonConfig config = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
        if (config != null) {
            // With no config the locale falls back to the device default in the same
            // language_COUNTRY form.
            resultMobileEnvInfo.locale = config.getLocale();
        } else {
            resultMobileEnvInfo.locale = formatLocale(Locale.getDefault());
        }
        resultMobileEnvInfo.locationInfo = new MobileEnvLocationInfo();
        return resultMobileEnvInfo;
    }

    public static String generateTid(@NonNull Context context,
                                     @NonNull String tidPrefix) {
        try {
            // The ID is the prefix, an underscore, and the first 16 characters of MiscUtils.md5 of
            // the package name upper-cased, so it is fixed per app package; any error, such as a
            // digest shorter than 16, gives "".
            String md5Value = MiscUtils.md5(context.getPackageName());
            String md5SubStr = md5Value.substring(0, 16);
            return String.format("%s_%s", tidPrefix, md5SubStr.toUpperCase());
        } catch (Throwable throwable) {
            ACLog.e(TAG, "generate tid error: " + throwable);
            return "";
        }
    }

    @Nullable
    public static String getApdid(@NonNull Context context) {
        try {
            APSecuritySdk apSecuritySdk = APSecuritySdk.getInstance(context);
            APSecuritySdk.TokenResult tokenResult = apSecuritySdk.getTokenResult();
            // A null token result gives null, as does any error from the SDK.
            return tokenResult != null ? tokenResult.apdid : null;
        } catch (Throwable throwable) {
            ACLog.e(TAG, "getApdid error: " + throwable);
            return null;
        }
    }

    @Nullable
    public static String getApdidToken(@NonNull Context context) {
        String apdidToken = null;
        try {
            APSecuritySdk apSecuritySdk = APSecuritySdk.getInstance(context);
            apdidToken = apSecuritySdk.getApdidToken();
        } catch (Throwable throwable) {
            ACLog.e(TAG, "getApdidToken error: " + throwable);
        }
        return apdidToken;
    }

    public static String getCurrentRpcGatewayUrl() {
        // Returns "" with no config; otherwise gatewayUrl is returned as stored.
        FoundationCommonConfig config = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
        if (config == null) {
            return "";
        }
        return config.gatewayUrl;
    }

    public static String getInstanceId(Context context) {
        String result = "";
        // Checking the class by name first lets a build without that library return "" instead of
        // failing when UTDevice is touched.
        if (!checkClassExist("com.ta.utdid2.device.UTDevice")) {
            ACLog.e(TAG, "get Utdid error, without dependent libraries");
        } else {
            result = UTDevice.getUtdid(context);
        }
        return result;
    }

    public static String getIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in the order interfaces and addresses
            // are enumerated; IPv6 addresses are skipped, and "" comes back when none exists or
            // enumeration fails, including when getNetworkInterfaces returns null.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Throwable t) {
            ACLog.e(TAG, " getIpAddress " + t.getLocalizedMessage());
        }
        return "";
    }

    public static ArrayList<String> getRpcGatewayUrlList() {
        IWalletFoundationDelegate walletFoundationDelegate = FoundationLibManager.getInstance().getWalletFoundationDelegate();
        ArrayList<String> gatewayUrlList = new ArrayList();
        // With no delegate the result is a new empty list; otherwise the delegate's list is
        // returned as is.
        if (walletFoundationDelegate != null) {
            gatewayUrlList = walletFoundationDelegate.getRpcGatewayUrlList();
        }
        return gatewayUrlList;
    }

    @NonNull
    public static String getSignVerifyPublicKey() {
        FoundationCommonConfig config = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
        // Selects the verify key by envType: exactly "DEV" or "SIT" picks one key, while a missing
        // config, empty envType or any other value, including lower-case "dev", picks the other.
        if (null == config || TextUtils.isEmpty(config.envType)) {
            return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApkV6r7Dc/zwUPsZsvCirv5ubPHTsSh8Be9mDW6FgUtgpoSRWIEvOLr4k0NfDmVMc3s+6OX0A2eKQYEsaBAE62YE7+VW0AUVt5y7TAD4ISt5C3eXzrlw3TKJR95h9cM7TIytnv64p6Z4NhcfkStObmc5fdAFjYme+wVGsevT68mak2rnKlc5c8jdUMKw8iY8XK2UHaDu4j3OaPiBECrnf/BDRa2AFjDFYi294HnzIIEnXrfRGd89u/Pxf3Ta/sU4PFK52W4RXAFjabaO00zEJu4xJvZim4pVRj8d9maiTmqeGrNt1bSQIUYq/GwIsSfwl1xeblczWwCzwvCcZ1vdxdwIDAQAB";
        } else if ("DEV".equals(config.envType)
                || "SIT".equals(config.envType)) {
            return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1YvM2x7UN2/gZtI+jDTvGzPud7+eq+g+8uXNDC0zDR6W0BvULwQXddBr3wej9sBbLkU+nNwgc+8Ses9zXllLOkpGMQckNVvchLToIbGK7MZMhmdrPmvkXF7FxAMDJYvbuJCqmoRVTaiBL+h4wTeEYGVfJgDPY7mjJEH8fYXMtExmweXsi7/xB2KQwSOKs7O4Vtvg88RYvt36+G0rk2bNav5Om/68vuuMYUHJbpDPTCzG/YewN0fMcMj0GBrSoGelJxMCJv9XduIkwXQGJ+S9H/u8RypfSB/bYHAnbdXY/JWBIaRL09dnS/8kVBj2K2NgYi1EyiZw7PjpleB0odJZZwIDAQAB";
        } else {
            return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApkV6r7Dc/zwUPsZsvCirv5ubPHTsSh8Be9mDW6FgUtgpoSRWIEvOLr4k0NfDmVMc3s+6OX0A2eKQYEsaBAE62YE7+VW0AUVt5y7TAD4ISt5C3eXzrlw3TKJR95h9cM7TIytnv64p6Z4NhcfkStObmc5fdAFjYme+wVGsevT68mak2rnKlc5c8jdUMKw8iY8XK2UHaDu4j3OaPiBECrnf/BDRa2AFjDFYi294HnzIIEnXrfRGd89u/Pxf3Ta/sU4PFK52W4RXAFjabaO00zEJu4xJvZim4pVRj8d9maiTmqeGrNt1bSQIUYq/GwIsSfwl1xeblczWwCzwvCcZ1vdxdwIDAQAB";
        }

    }

    @Nullable
    public static String getUmidToken(@NonNull Context context) {
        try {
            DeviceSecuritySDK securitySDK = DeviceSecuritySDK.getInstance(context);
            return securitySDK.getSecurityToken();
        } catch (Throwable throwable) {
            ACLog.e(TAG, "getUmidToken error: " + throwable);
            return null;
        }
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // isDestroyed exists only from API 17, so older devices check only finishing; a null
        // activity always counts as destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity == null || activity.isFinishing() || activity.isDestroyed();
        } else {
            return activity == null || activity.isFinishing();
        }
    }

    public static boolean isLogcatActive(@NonNull Context context,
                                         @NonNull FoundationCommonConfig commonConfig) {
        // True for a debuggable build or any envType other than exactly "PROD", a null envType
        // included.
        return (MiscUtils.isDebuggable(context) || !"PROD".equals(commonConfig.envType));
    }

    public static void sendResultFailedResponse(BridgeCallback callback, String errorCode, String errorMessage) {
        // The callback receives an object with success false plus errorCode and errorMessage; a
        // null callback throws.
        JSONObject resultDataMap = new JSONObject();
        resultDataMap.put("success", false);
        resultDataMap.put("errorCode", errorCode);
        resultDataMap.put("errorMessage", errorMessage);
        callback.sendJSONResponse(resultDataMap);
    }

    /**
     * Same form as the prefixed overload but uses the instance ID as prefix; when the UTDevice
     * library is missing that ID is "", giving an ID that starts with "_".
     */
    public static String generateTid(@NonNull Context context) {
        try {
            String instanceId = getInstanceId(context);
            String md5Value = MiscUtils.md5(context.getPackageName());
            String md5SubStr = md5Value.substring(0, 16);
            return String.format("%s_%s", instanceId, md5SubStr.toUpperCase());
        } catch (Throwable throwable) {
            ACLog.e(TAG, "generate tid error: " + throwable);
            return "";
        }
    }

    /**
     * Key under the "iaps" remote config section that encryptContent reads to decide whether to
     * verify the key signature.
     */
    public static final String VERIFY_PUBLIC_KEY_SIGN = "checkPublicKeySign";

}
