/*
 * Stand-in for WalletServiceManager of the outside host SPI registry (not this project's code):
 * keeps the service provider classes a host registers.
 */
package com.alipay.iap.android.wallet.acl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WalletServiceManager {
    private static final WalletServiceManager INSTANCE = new WalletServiceManager();

    public final List<Class<?>> mServiceClasses = new CopyOnWriteArrayList<>();

    public static WalletServiceManager getInstance() {
        return INSTANCE;
    }

    public void registerServices(Class<?> serviceClass) {
        if (!mServiceClasses.contains(serviceClass)) {
            mServiceClasses.add(serviceClass);
        }
    }
}
