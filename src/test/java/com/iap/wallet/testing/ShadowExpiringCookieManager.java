package com.iap.wallet.testing;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.net.HttpCookie;

/**
 * Android's CookieManager drops a cookie that is set again already expired (that is how the app
 * and the gateway clear the session cookie); Robolectric's keeps the old one. This CookieManager
 * drops it. Set for every test in robolectric.properties.
 */
@Implements(CookieManager.class)
public class ShadowExpiringCookieManager {
    /**
     * One manager per test: the resetter clears it, so cookies never carry over.
     */
    private static CookieManager sCookieManager;

    @Implementation
    protected static CookieManager getInstance() {
        if (sCookieManager == null) {
            sCookieManager = new ExpiringCookieManager();
        }
        return sCookieManager;
    }

    @Resetter
    public static void reset() {
        sCookieManager = null;
    }

    private static class ExpiringCookieManager extends RoboCookieManager {
        @Override
        public void setCookie(String url, String value) {
            // An expired cookie empties the stored one of that name, which getCookie leaves out.
            super.setCookie(url, isExpired(value) ? value.substring(0, value.indexOf('=') + 1) : value);
        }

        @Override
        public String getCookie(String url) {
            String cookies = super.getCookie(url);
            if (cookies == null) {
                return null;
            }
            StringBuilder live = new StringBuilder();
            // Pairs left with an empty value are dropped, so "a=1; sid=" gives "a=1". If none are
            // left, the result is null, as when nothing is stored.
            for (String pair : cookies.split(";")) {
                if (!pair.trim().endsWith("=")) {
                    live.append(live.length() == 0 ? "" : "; ").append(pair.trim());
                }
            }
            return TextUtils.isEmpty(live) ? null : live.toString();
        }

        private static boolean isExpired(String value) {
            try {
                // A value with no name before "=" is stored as given. So is a header HttpCookie
                // cannot parse, which counts as not expired.
                return value.indexOf('=') > 0 && HttpCookie.parse(value).get(0).hasExpired();
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
    }
}
