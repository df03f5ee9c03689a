package com.alipay.alipaysecuritysdk.common.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible string encryption: AES-GCM with a key made from the SHA-256 of the key string, a
 * random IV in front of the cipher text, all Base64 on one line. Errors are thrown to the caller.
 */
public final class CipherUtils {
    /**
     * Changing this string changes the derived key, so values already stored under the old one can
     * no longer be decrypted.
     */
    private static final String APP_KEY = "alipaysecuritysdk.common.store.v1";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    /**
     * The app-wide key used by SecureStore.
     */
    public static String getKey() {
        return APP_KEY;
    }

    /**
     * A null plain text gives null.
     */
    public static String encrypt(String key, String plain) throws Exception {
        if (plain == null) {
            return null;
        }
        byte[] iv = new byte[IV_LENGTH];
        // GCM must not reuse an IV under one key, so each call draws a new one; the same text
        // encrypts differently every time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new GCMParameterSpec(TAG_BITS, iv));
        byte[] body = cipher.doFinal(plain.getBytes("UTF-8"));
        byte[] out = new byte[IV_LENGTH + body.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String cipherText) throws Exception {
        if (cipherText == null) {
            return null;
        }
        byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes are the IV. Text that was altered or made with another key fails the
        // tag check and throws.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), "UTF-8");
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        // SHA-256 gives 32 bytes, so this is an AES-256 key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(digest, "AES");
    }
}
