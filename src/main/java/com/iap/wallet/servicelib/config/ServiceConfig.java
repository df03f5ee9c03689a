/*
 * Base configuration holding the instId sent in biometric requests and the on/off switch for the
 * service; subclasses overwrite these PA and true defaults in initConfig.
 */
package com.iap.wallet.servicelib.config;

import static com.iap.wallet.servicelib.core.common.constants.ServiceConstants.LAZADA_PA_VERIFY_INST_ID;

/**
 * ServiceLib提供的服务的配置
 *
 */
public abstract class ServiceConfig {
    /**
     * 生物识别验证时请求体里面需要传递的instId
     */
    public String instId = LAZADA_PA_VERIFY_INST_ID;
    /**
     * 是否激活生物识别服务
     */
    public boolean verifySwitch = true;

    /**
     * Until a subclass runs this, both fields keep the defaults declared above.
     */
    public abstract void initConfig();
}
