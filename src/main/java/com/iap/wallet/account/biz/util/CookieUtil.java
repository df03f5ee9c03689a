/*
 * Reads and expires individual cookies in the WebView cookie store for a given URL. getCookiePairs
 * fetches the raw cookie string and splits it on semicolons; getCookie and clearCookiesInternal
 * both scan those pairs for a key, compared after trimming. Clearing rewrites a matching cookie
 * with an empty value and an expiry in the past, then persists the store, using the legacy sync
 * manager before Lollipop.
 */
package com.iap.wallet.account.biz.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iap.ac.android.common.log.ACLog;

public class CookieUtil {
    public static final String TAG = AccountUtil.tag("CookieUtil");

    /**
     * @param domain rpcUrl
     * @param key    cookie key
     */
    public static void clearCookie(@NonNull Context context, @Nullable final String domain, @NonNull final String key) {
        // Any throwable from clearing is logged and swallowed, so the caller always continues.
        try {
            clearCookiesInternal(context, domain, key);
        } catch (Throwable throwable) {
            ACLog.e(TAG, "Clear cookie error!", throwable);
        }
    }

    public static void clearCookiesInternal(@NonNull Context context, @Nullable final String domain, @NonNull final String key) {
        if (shouldUseCookieSyncManager()) {
            // Before Lollipop the sync manager must exist before CookieManager is used, and it is
            // needed again later for sync().
            CookieSyncManager.createInstance(context);
        }

        String[] cookiePairs = getCookiePairs(domain);
        if (cookiePairs != null && cookiePairs.length > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookiePair : cookiePairs) {
                if (TextUtils.isEmpty(cookiePair)) {
                    continue;
                }
                // Split at the first "=" only, so a value holding "=" (Base64 padding) stays whole.
                String[] keyValue = cookiePair.split("=", 2);
                if (keyValue.length != 2) {
                    continue;
                }

                String pairKey = keyValue[0].trim();
                if (TextUtils.equals(pairKey, key.trim())) {
                    // Setting the same name with an empty value and a past Expires date makes the
                    // store drop the cookie.
                    cookieManager.setCookie(domain, pairKey + "=" + "; Expires=Wed, 05 JAN 2000 23:59:59 GMT");
                    ACLog.d(TAG, "Clear cookie success, domain: " + domain + ", key: " + key);
                }
            }
            // Persist the change: sync() on older devices, flush() on Lollipop and later.
            if (shouldUseCookieSyncManager()) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        } else {
            ACLog.e(TAG, "Clear cookie error, cookie is empty, domain: " + domain + ", key: " + key);
        }
    }

    /**
     * get the special cookie value with special key
     *
     * @param domain
     * @param key
     * @return
     */
    @Nullable
    public static String getCookie(@Nullable final String domain, @NonNull final String key) {
        String[] cookiePairs = getCookiePairs(domain);
        if (cookiePairs != null && cookiePairs.length > 0) {
            for (String cookiePair : cookiePairs) {
                if (TextUtils.isEmpty(cookiePair)) {
                    continue;
                }
                String[] keyValue = cookiePair.split("=", 2);
                if (keyValue.length != 2) {
                    continue;
                }
                String pairKey = keyValue[0].trim();
                if (TextUtils.equals(pairKey, key.trim())) {
                    // the value is returned untrimmed
                    return keyValue[1];
                }
            }
        }
        // Null means no domain, no cookies, or no pair with that key; a cookie present with an
        // empty value returns an empty string.
        return null;
    }

    // get all cookie pairs
    @Nullable
    public static String[] getCookiePairs(@Nullable String domain) {
        // A null or empty domain yields null without touching CookieManager.
        if (TextUtils.isEmpty(domain)) {
            return null;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        final String cookie = cookieManager.getCookie(domain);
        ACLog.d(TAG, String.format("Get cookie pairs, domain = %s", domain));
        if (TextUtils.isEmpty(cookie)) {
            return null;
        }

        // Pairs keep their leading space after the split, e.g. "a=1; b=2" gives "a=1" and " b=2",
        // which is why callers trim keys.
        return cookie.split(";");
    }

    public static boolean shouldUseCookieSyncManager() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
