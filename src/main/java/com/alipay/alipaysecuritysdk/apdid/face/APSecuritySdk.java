/*
 * Gives each install a stable device id and each process a fresh token derived from it.
 * getInstance builds one shared object on the application context. getTokenResult reads the id
 * from SecureStore, creates and saves one only when the store has none, and caches it.
 * getApdidToken hashes that id with the time and random bytes and caches the result. Both values
 * come out of digest as 43-character URL-safe Base64 SHA-256 strings, and both getters lock the
 * same object, so the token call can safely call the id call.
 */
package com.alipay.alipaysecuritysdk.apdid.face;

import android.content.Context;
import android.util.Base64;

import com.alipay.alipaysecuritysdk.common.collector.ApkSigningHeader;
import com.alipay.alipaysecuritysdk.common.log.Logger;
import com.alipay.alipaysecuritysdk.common.storage.SecureStore;
import com.alipay.alipaysecuritysdk.common.util.StringUtils;

import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * The device id (apdid) of this install and a token bound to it, computed on the device. The
 * apdid is made once and kept encrypted in SecureStore; the token is made once per process.
 */
public class APSecuritySdk {
    private static final String PREFS_NAME = "alipay_apdid_store";
    private static final String KEY_APDID = "apdid";
    private static volatile APSecuritySdk sInstance;

    private final Context mContext;
    private TokenResult mTokenResult;
    private String mApdidToken;

    public static class TokenResult {
        public String apdid;
    }

    private APSecuritySdk(Context context) {
        // The application context keeps the shared object from holding on to an Activity; a
        // context that has none is kept as given.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static APSecuritySdk getInstance(Context context) {
        if (sInstance == null) {
            synchronized (APSecuritySdk.class) {
                if (sInstance == null) {
                    sInstance = new APSecuritySdk(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized TokenResult getTokenResult() {
        if (mTokenResult == null) {
            // A stored id is reused across processes, so the random bytes below only shape the id
            // the first time.
            String apdid = SecureStore.readSecret(mContext, PREFS_NAME, KEY_APDID);
            if (StringUtils.isEmpty(apdid)) {
                apdid = digest(ApkSigningHeader.getHeader(mContext, 1), randomBytes());
                SecureStore.saveSecret(mContext, PREFS_NAME, KEY_APDID, apdid);
            }
            TokenResult tokenResult = new TokenResult();
            tokenResult.apdid = apdid;
            mTokenResult = tokenResult;
        }
        return mTokenResult;
    }

    public synchronized String getApdidToken() {
        if (mApdidToken == null) {
            try {
                String seed = getTokenResult().apdid + ":" + System.currentTimeMillis();
                // If this throws, the field stays null, null is returned and the next call tries
                // again.
                mApdidToken = digest(seed.getBytes("UTF-8"), randomBytes());
            } catch (Exception e) {
                Logger.error("SEC_SDK-apdid", e);
            }
        }
        return mApdidToken;
    }

    // URL-safe Base64 of the SHA-256 of the parts; a null part is skipped.
    private static String digest(byte[] first, byte[] second) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            if (first != null) {
                messageDigest.update(first);
            }
            messageDigest.update(second);
            return Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] randomBytes() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }
}
