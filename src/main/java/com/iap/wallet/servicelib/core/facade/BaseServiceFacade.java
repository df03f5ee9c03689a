/*
 * Base for service components: initComponent stores the context, bizCode and config in public
 * fields that subclasses read later, and each subclass reports its own readiness through
 * isInitialized.
 */
package com.iap.wallet.servicelib.core.facade;

import android.content.Context;

import com.iap.wallet.servicelib.config.ServiceConfig;

public abstract class BaseServiceFacade {
    public Context mContext;
    public String mBizCode;
    public ServiceConfig mConfig;

    /**
     * Subclasses use mBizCode as the RPC and AMCS key.
     */
    public void initComponent(Context context, String bizCode, ServiceConfig config) {
        this.mContext = context;
        this.mBizCode = bizCode;
        this.mConfig = config;
    }

    /**
     * 判断该组件功能是否实现初始化
     */
    public abstract boolean isInitialized();
}
