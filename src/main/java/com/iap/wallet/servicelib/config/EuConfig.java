/*
 * EU service configuration: initConfig sets the EU verification instId and switches biometric
 * verification on.
 */
package com.iap.wallet.servicelib.config;

import static com.iap.wallet.servicelib.core.common.constants.ServiceConstants.ALIPAY_EU_VERIFY_INST_ID;

/**
 * 欧版相关服务的配置
 *
 */
public class EuConfig extends ServiceConfig {

    @Override
    public void initConfig() {
        instId = ALIPAY_EU_VERIFY_INST_ID;
        verifySwitch = true;
    }
}
