package com.iap.wallet.api.service;

import android.app.Application;

/**
 * A service hosted by a micro-app framework, which attaches the app context it runs in.
 */
public abstract class MicroService {
    /**
     * Null until the framework attaches the context, so the getter can return null.
     */
    public MicroAppContext mMicroAppContext;

    public interface MicroAppContext {
        Application getApplicationContext();
    }

    public MicroAppContext getMicroAppContext() {
        return mMicroAppContext;
    }
}
