/*
 * Stand-in for the SecurityGuard SDK (outside SDK): its initializer and per-app instance.
 */
package com.taobao.wireless.security.sdk;

import android.content.Context;

public class SecurityGuardManager {
    private static final Initializer sInitializer = new Initializer();
    private static volatile SecurityGuardManager sInstance;

    public static class Initializer {
        private volatile boolean mInitialized;

        public boolean initialize(Context context) {
            mInitialized = context != null;
            return mInitialized;
        }
    }

    public static Initializer getInitializer() {
        return sInitializer;
    }

    public static SecurityGuardManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SecurityGuardManager.class) {
                if (sInstance == null) {
                    sInstance = new SecurityGuardManager();
                }
            }
        }
        return sInstance;
    }
}
