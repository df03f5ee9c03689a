/*
 * Holds the context, biz code and common config shared by facade subclasses. initComponent stores
 * them, and each subclass reports its own readiness through isInitialized.
 */
package com.iap.wallet.foundationlib.core.facade.base;

import android.content.Context;

import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;

public abstract class BaseFacade {

    public Context mContext;

    public String mBizCode;

    public FoundationCommonConfig mConfig;

    public void initComponent(Context context, String bizCode, FoundationCommonConfig config) {
        this.mContext = context;
        this.mBizCode = bizCode;
        this.mConfig = config;
    }

    public abstract boolean isInitialized();
}
