/*
 * PA service configuration: initConfig writes the same instId and switch values as DefaultConfig.
 */
package com.iap.wallet.servicelib.config;

import static com.iap.wallet.servicelib.core.common.constants.ServiceConstants.LAZADA_PA_VERIFY_INST_ID;

/**
 * PA相关服务的配置
 *
 */
public class PaConfig extends ServiceConfig {

    @Override
    public void initConfig() {
        instId = LAZADA_PA_VERIFY_INST_ID;
        verifySwitch = true;
    }
}
