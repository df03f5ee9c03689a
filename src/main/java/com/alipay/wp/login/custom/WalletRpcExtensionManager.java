/*
 * Keeps the operate-entrance string in one lazily created shared manager. It starts as M_PAY, and
 * every change goes through the setter, which logs it.
 */
package com.alipay.wp.login.custom;

import com.iap.ac.android.common.log.ACLog;

public class WalletRpcExtensionManager {

    public static final String TAG = "RpcConfigManagerTag";

    public static volatile WalletRpcExtensionManager instance;

    public static WalletRpcExtensionManager getInstance() {
        synchronized (WalletRpcExtensionManager.class) {
            if (instance == null) {
                synchronized (WalletRpcExtensionManager.class) {
                    if (instance == null) {
                        instance = new WalletRpcExtensionManager();
                    }
                }
            }
            return instance;
        }
    }

    public String mOperateEntrance = "M_PAY";

    public String getOperateEntrance() {
        return mOperateEntrance;
    }

    /**
     * Any value, including null or an empty string, replaces the old one unchecked; it is logged
     * first.
     */
    public void setOperateEntrance(String operateEntrance) {
        ACLog.d(TAG, "setOperateEntrance: " + operateEntrance);
        this.mOperateEntrance = operateEntrance;
    }

}
