/*
 * Default service configuration: initConfig sets the PA verification instId and switches biometric
 * verification on.
 */
package com.iap.wallet.servicelib.config;

import static com.iap.wallet.servicelib.core.common.constants.ServiceConstants.LAZADA_PA_VERIFY_INST_ID;

/**
 * 默认配置，使用PA的instId
 *
 */
public class DefaultConfig extends ServiceConfig {

    @Override
    public void initConfig() {
        instId = LAZADA_PA_VERIFY_INST_ID;
        verifySwitch = true;
    }
}
