package com.alipay.wp.login.callback;

import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.manager.action.WalletPageStackManager;
import com.alipay.wp.login.utils.LoginUtils;
import com.iap.ac.android.common.log.ACLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Manager of Checking Login Callback
 */
public class CheckLoginCallbackManager {
    /**
     * TAG
     */
    public static final String TAG = LoginUtils.tag("CheckLoginCallbackManager");
    /**
     * Checking Login Callback List
     */
    public List<CheckLoginCallback> list = Collections.synchronizedList(new ArrayList<CheckLoginCallback>());
    /**
     * the instance of CheckLoginCallbackManager
     */
    public static volatile CheckLoginCallbackManager instance;

    /**
     * get the instance of CheckLoginCallbackManager
     *
     *
     * @return CheckLoginCallbackManager
     */
    public static CheckLoginCallbackManager getInstance() {
        // Holding the class lock for the whole method means at most one instance is ever created;
        // the inner check repeats the outer one.
        synchronized (CheckLoginCallbackManager.class) {
            if (instance == null) {
                synchronized (CheckLoginCallbackManager.class) {
                    if (instance == null) {
                        instance = new CheckLoginCallbackManager();
                    }
                }
            }
            return instance;
        }
    }

    public List<CheckLoginCallback> getList() {
        return list;
    }

    /**
     * put CheckLoginCallback to list
     *
     * @param callback CheckLoginCallback
     */
    public synchronized void put(CheckLoginCallback callback) {
        ACLog.d(TAG, "CheckLoginCallbackManager, add callback");
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    /**
     * remove CheckLoginCallback from list
     *
     * @param callback CheckLoginCallback
     */
    public synchronized void remove(CheckLoginCallback callback) {
        ACLog.d(TAG, "remove: ");
        if (list.contains(callback)) {
            list.remove(callback);
        }
    }

    /**
     * Send CheckLoginResult to Who need it
     *
     * @param result CheckLoginResult
     */
    public synchronized void sendCheckLoginResult(CheckLoginResult result) {

        ACLog.d(TAG, "sendCheckLoginResult: " + (result == null ? null
                : "success " + result.success + ", code " + result.code));

        // Front wallet pages are finished before any callback runs, even when the list is empty or
        // a callback throws.
        WalletPageStackManager.getInstance().finishFrontWalletPages();

        try {
            if (list.isEmpty()) {
                ACLog.w(TAG, "sendCheckLoginResult: callback list is null");
                return;
            }
            ACLog.d(TAG, "CheckLoginCallbackManager, sendCheckLoginResult, list.size = " + list.size());
            // The waiting callbacks are taken out under the list's lock before any runs, so a
            // callback may put or remove while it is notified. Each callback is notified once,
            // then dropped; a caller wanting the next result must put again.
            List<CheckLoginCallback> callbacks;
            synchronized (list) {
                callbacks = new ArrayList<CheckLoginCallback>(list);
                list.clear();
            }
            for (CheckLoginCallback callback : callbacks) {
                // One callback that throws does not keep the result from the others.
                try {
                    callback.onResult(result);
                } catch (Throwable throwable) {
                    ACLog.e(TAG, "CheckLoginCallbackManager, sendCheckLoginResult, callback Throwable = " + throwable);
                }
            }
        } catch (Throwable throwable) {
            ACLog.e(TAG, "CheckLoginCallbackManager, sendCheckLoginResult, Throwable = " + throwable);
        }
    }
}
