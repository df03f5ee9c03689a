package com.iap.wallet.foundationlib.api.service;

import androidx.annotation.NonNull;

import com.iap.wallet.api.service.MicroService;
import com.iap.wallet.foundationlib.api.model.InitConfig;

/**
 * The foundation lib as a micro service.
 */
public abstract class FoundationLibService extends MicroService {
    /**
     * The config must not be null.
     */
    public abstract void init(@NonNull InitConfig initConfig);
}
