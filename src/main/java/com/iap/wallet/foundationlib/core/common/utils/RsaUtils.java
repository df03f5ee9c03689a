/*
 * Encrypts text with an RSA public key and checks SHA256withRSA signatures, passing keys,
 * ciphertext and signatures as Base64 without line breaks. parsePublicKey turns a Base64 X.509 key
 * into a PublicKey for the string overload of encrypt and for verify; that overload then delegates
 * to the PublicKey overload. Apart from parsePublicKey, which lets errors propagate, failures are
 * logged and reported as null or false.
 */
package com.iap.wallet.foundationlib.core.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iap.ac.android.common.log.ACLog;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Rsa utils
 */

public class RsaUtils {

    @Nullable
    public static PublicKey parsePublicKey(@Nullable String publicKey) throws Throwable {
        // Null or empty input gives null rather than an exception, so the string overload of
        // encrypt returns null for it.
        if (TextUtils.isEmpty(publicKey)) {
            return null;
        }
        byte[] buffer = Base64.decode(publicKey, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    @Nullable
    public static String encrypt(@NonNull String publicKey, @NonNull String content) {
        try {
            PublicKey pubKey = parsePublicKey(publicKey);
            if (pubKey != null) {
                return encrypt(pubKey, content);
            }
        } catch (Throwable throwable) {
            ACLog.e("RsaUtils", "encrypt failure: " + throwable);
        }
        return null;
    }

    @Nullable
    public static String encrypt(@NonNull PublicKey publicKey,
                                 @NonNull String content) {
        byte[] raw = null;
        try {
            // PKCS#1 padding limits content to the key size in bytes minus 11, e.g. 245 bytes for
            // a 2048-bit key; longer input makes doFinal throw and the method return null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            raw = cipher.doFinal(content.getBytes());
        } catch (Throwable throwable) {
            ACLog.e("RsaUtils", "encrypt failure: " + throwable);
        }
        if (raw == null || raw.length == 0) {
            return null;
        }
        return Base64.encodeToString(raw, Base64.NO_WRAP);
    }

    public static boolean verify(@NonNull String verifyPublicKey, @NonNull String inputPublicKey,
                                 @NonNull String sign) {
        boolean result = false;
        do {
            try {
                PublicKey pubKey = parsePublicKey(verifyPublicKey);
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initVerify(pubKey);
                // The signed message is the bytes of inputPublicKey itself; any exception from
                // parsing, key setup or Base64 decoding of sign leaves result false.
                signature.update(inputPublicKey.getBytes());
                result = signature.verify(Base64.decode(sign, Base64.NO_WRAP));
            } catch (Throwable throwable) {
                ACLog.e("RsaUtils", "verifySHA256RSASign error: " + throwable);
            }
        } while (false);
        ACLog.d("RsaUtils", "verify RSA sign success: " + result);
        return result;
    }
}
