/*
 * Entry point for login checks: both public check methods funnel into doCheckLoginRoute, which
 * packs the context, optional normal-login data, force flag and callback into a
 * CheckLoginHandlerRequest and passes it to the one TaskHandlerEngine this manager owns. The
 * handlers that see requests are set only through registerHandlers, which replaces the whole list,
 * so it has to run before checks are made. A context that is an already destroyed Activity gets a
 * default CheckLoginResult at once and never reaches the engine.
 */
package com.alipay.wp.login.vn.app.biz.checklogin;

import android.app.Activity;
import android.content.Context;

import com.alipay.wp.login.callback.CheckLoginCallback;
import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.manager.ICheckLoginManager;
import com.alipay.wp.login.manager.LoginStatusManager;
import com.alipay.wp.login.manager.handler.TaskHandlerEngine;
import com.alipay.wp.login.manager.handler.TaskResultHandler;
import com.alipay.wp.login.ui.model.NormalLoginData;
import com.alipay.wp.login.utils.LoginUtils;
import com.alipay.wp.login.vn.app.biz.checklogin.contract.CheckLoginHandlerRequest;
import com.alipay.wp.login.vn.app.biz.checklogin.contract.CheckLoginHandlerResult;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;

import java.util.List;

public class AlipayCheckLoginManager implements ICheckLoginManager {
    public static final String TAG = LoginUtils.tag("CheckLoginManager");
    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads never
     * see a half-built instance.
     */
    public static volatile AlipayCheckLoginManager instance;

    /**
     * Created once per manager and refilled by registerHandlers.
     */
    public TaskHandlerEngine<CheckLoginHandlerRequest, CheckLoginHandlerResult> mHandlerEngine;

    public AlipayCheckLoginManager() {
        mHandlerEngine = new TaskHandlerEngine<>();
    }

    public static AlipayCheckLoginManager getInstance() {
        if (instance == null) {
            synchronized (AlipayCheckLoginManager.class) {
                if (instance == null) {
                    instance = new AlipayCheckLoginManager();
                }
            }
        }
        return instance;
    }

    private void doCheckLoginRoute(Context context, NormalLoginData data, boolean isForce, CheckLoginCallback checkLoginCallback) {
        // Computed once and stored on the request so each handler can repeat the
        // destroyed-Activity test without checking the type again; a non-Activity context skips
        // the test entirely.
        boolean isActivity = context instanceof Activity;
        if (isActivity && WalletUtils.isActivityDestroyed((Activity) context)) {
            checkLoginCallback.onResult(new CheckLoginResult());
            return;
        }
        CheckLoginHandlerRequest handlerRequest = new CheckLoginHandlerRequest();
        handlerRequest.normalLoginData = data;
        handlerRequest.isActivity = isActivity;
        // Read when the request is built, so it is the status at the start of the check, not when
        // a handler runs.
        handlerRequest.isFirstStart = LoginStatusManager.getInstance().isFirstStart();
        handlerRequest.context = context;
        handlerRequest.checkLoginCallback = checkLoginCallback;
        handlerRequest.isForce = isForce;
        ACLog.i(TAG, "doCheckLoginRoute: handlerRequest " + handlerRequest);
        mHandlerEngine.handleTask(handlerRequest);
    }

    /**
     * 检查当前登录情况,未登录会拉起登录页面
     */
    @Override
    public synchronized void checkLogin(Context context, boolean isForce, CheckLoginCallback callback) {
        ACLog.d(TAG, "checkLoginRoute: start");
        // Passes null data, so CheckLoginNormalLoginHandler declines every request made through
        // this method.
        doCheckLoginRoute(context, null, isForce, callback);
    }

    @Override
    public void normalLoginCheckLogin(Context context, NormalLoginData data, boolean isForce, CheckLoginCallback callback) {
        ACLog.d(TAG, "normalLoginCheckLogin: ");
        doCheckLoginRoute(context, data, isForce, callback);
    }

    /**
     * 替换检查登录的处理器
     * @param handlers 检查登录处理器列表
     */
    public void registerHandlers(List<TaskResultHandler<CheckLoginHandlerRequest, CheckLoginHandlerResult>> handlers) {
        // Clearing first makes this a full replacement rather than an append.
        mHandlerEngine.clearHandlers();
        mHandlerEngine.addHandlers(handlers);
    }

}
