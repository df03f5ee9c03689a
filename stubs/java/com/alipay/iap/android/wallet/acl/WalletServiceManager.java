/*
 * Stand-in for WalletServiceManager of the outside host SPI registry (not this project's code):
 * keeps one instance of each service provider class a host registers and hands it out by the
 * interface it implements.
 */
package com.alipay.iap.android.wallet.acl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WalletServiceManager {
    private static final WalletServiceManager INSTANCE = new WalletServiceManager();

    public final List<Object> mServices = new CopyOnWriteArrayList<>();

    public static WalletServiceManager getInstance() {
        return INSTANCE;
    }

    /** Makes the provider with its no-arg constructor; a class already registered is kept as is. */
    public void registerServices(Class<?> serviceClass) {
        if (getService(serviceClass) != null) {
            return;
        }
        try {
            mServices.add(serviceClass.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create service " + serviceClass.getName(), e);
        }
    }

    /** The registered provider implementing the type, or null. */
    public <T> T getService(Class<T> type) {
        for (Object service : mServices) {
            if (type.isInstance(service)) {
                return type.cast(service);
            }
        }
        return null;
    }
}
