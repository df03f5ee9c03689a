/*
 * Adapts the foundation delegate for the Vietnam app. When an RPC fails, it runs a forced login
 * check and waits for the result; it then either retries the call or turns a cancel or failure
 * code into a handled response. It also answers JS API calls for the login check, user info and
 * logout.
 */
package com.alipay.wp.login.vn.app.delegate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alipay.wp.login.callback.CheckLoginCallback;
import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.jsapi.manager.JSAPICall4LoginManager;
import com.alipay.wp.login.vn.app.biz.checklogin.AlipayCheckLoginManager;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RpcRequest;
import com.iap.ac.android.common.rpc.interfaces.FacadeInvoker;
import com.iap.ac.android.common.rpc.model.RpcExceptionInterceptResult;
import com.iap.wallet.account.biz.WalletAccountManager;
import com.iap.wallet.account.biz.callback.LogoutCallback;
import com.iap.wallet.account.biz.request.LogoutRequest;
import com.iap.wallet.account.biz.result.LogoutResult;
import com.iap.wallet.account.biz.util.AccountInfoManager;
import com.iap.wallet.foundationlib.api.callback.JSAPICallCallback;
import com.iap.wallet.foundationlib.api.constants.FoundationConstants;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.foundationlib.core.jsapi.manager.JSAPICallManager;
import com.iap.wallet.foundationlib.core.mgr.WalletEncryptStorageManager;
import com.iap.wallet.foundationlib.vn.delegate.AlipayVNFoundationDelegate;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

@SuppressWarnings("ConstantConditions")
public class AlipayVNAppDelegate extends AlipayVNFoundationDelegate {

    public static final String TAG = FoundationConstants.tag("AlipayVNAppDelegate");

    /**
     * This field is only written here and is read by no code shown here.
     */
    public CheckLoginResult mCheckLoginResult;

    /**
     * The calling thread blocks until the login check calls back, so that callback must be
     * delivered on another thread. A null return means the exception was not handled here, which
     * covers a null result, codes other than "1100"/"1200", and any throwable, including one
     * thrown by the retried call.
     */
    @Override
    public RpcExceptionInterceptResult processRpcException(@NonNull final RpcRequest request,
                                                            @NonNull final Throwable exception,
                                                            final FacadeInvoker facadeInvoker,
                                                            final Method remoteMethod,
                                                            Context context) {
        // The field keeps the latest result; each call reads its own, which a concurrent call
        // cannot clear.
        mCheckLoginResult = null;
        // A one-slot array lets the anonymous callback hand its result back to this stack frame,
        // since a captured local must be effectively final.
        final CheckLoginResult[] callResult = new CheckLoginResult[1];
        final CountDownLatch completeLatch = new CountDownLatch(1);
        // The true argument forces the check even if a login session already exists; the latch is
        // counted down exactly once, in onResult.
        AlipayCheckLoginManager.getInstance().checkLogin(context, true, new CheckLoginCallback() {
            @Override
            public void onResult(CheckLoginResult checkLoginResult) {
                mCheckLoginResult = checkLoginResult;
                callResult[0] = checkLoginResult;
                completeLatch.countDown();
            }
        });
        try {
            completeLatch.await();
            CheckLoginResult checkLoginResult = callResult[0];
            if (null != checkLoginResult) {
                ACLog.d(TAG, "LoginStatusInterceptor, isLoginSuccess : " + checkLoginResult.success);
                if (checkLoginResult.success) {
                    // On a successful login, the original remote method is invoked again with the
                    // same request, and whatever it returns becomes the handled response.
                    Object result = facadeInvoker.invokeMethod(remoteMethod, request);
                    RpcExceptionInterceptResult retryRpcResult = new RpcExceptionInterceptResult();
                    retryRpcResult.isHandled = true;
                    retryRpcResult.response = result;
                    return retryRpcResult;
                } else if ("1100".equals(checkLoginResult.code) || "1200".equals(checkLoginResult.code)) {
                    JSONObject retryRpcResult = new JSONObject();
                    retryRpcResult.put("success", Boolean.FALSE);
                    retryRpcResult.put("sendException", Boolean.TRUE);
                    retryRpcResult.put("errorCode", checkLoginResult.code);
                    if ("1100".equals(checkLoginResult.code)) {
                        retryRpcResult.put("errorMessage", "user cancel!");
                    }
                    RpcExceptionInterceptResult result = new RpcExceptionInterceptResult();
                    result.response = retryRpcResult.toJSONString();
                    result.isHandled = true;
                    return result;
                }
            }
        } catch (Throwable t) {
            // Swallowing the throwable lets the method fall through to return null instead of
            // propagating it.
            ACLog.e(TAG, "LoginStatusInterceptor, resend request exception: " + t);
        }

        return null;
    }

    
    @Override
    public void wpCheckLogin(Context context, String phone, String passwordEncryptKey, String encryptPassword,
                             String storageToken, JSAPICallCallback callback) {
        // The login check is handed over unchanged to the shared JS API login manager, which
        // delivers the result through the callback.
        JSAPICall4LoginManager.getInstance().processCheckLogin(context, phone, passwordEncryptKey, encryptPassword, storageToken, callback);
    }
    

    /**
     * 获取用户信息
     */
    @Override
    public void wpGetUserInfo(JSAPICallCallback callback) {
        String className = "com.iap.wallet.account.biz.util.AccountInfoManager";
        String errMsg = "User Id not exist";
        // The class is looked up by name before AccountInfoManager is touched, so the account
        // module is used only when it is present; otherwise the callback gets error "-100".
        if (WalletUtils.checkClassExist(className)) {
            JSONObject responseData = new JSONObject();
            String userId = AccountInfoManager.getInstance().get().openId;
            // A null or empty id is sent as "", so a missing openId gives
            // {"userId":"","loginId":"...","success":true}.
            responseData.put("userId", TextUtils.isEmpty(userId) ? "" : userId);
            String loginId = AccountInfoManager.getInstance().get().loginId;
            responseData.put("loginId", TextUtils.isEmpty(loginId) ? "" : loginId);
            responseData.put("success", true);
            callback.onSuccess(responseData);
        } else {
            callback.onError(JSAPICallManager.getInstance().getErrorJSONResponce("-100", errMsg));
        }
    }

    /**
     * log out
     */
    @Override
    public void wpLogout(Activity activity, final JSAPICallCallback callCallback) {
        ACLog.d(TAG, "vn app wpLogout");
        LogoutRequest logoutRequest = new LogoutRequest();
        WalletAccountManager.getInstance().logout(activity, logoutRequest, new LogoutCallback() {
            @Override
            public void onResult(LogoutResult logoutResult) {
                // A null result is treated the same as an unsuccessful logout and reported as
                // error "-100".
                if (logoutResult != null && logoutResult.success) {
                    JSONObject result = new JSONObject();
                    result.put("success", true);
                    callCallback.onSuccess(result);
                } else {
                    callCallback.onError(JSAPICallManager.getInstance().getErrorJSONResponce("-100", "wpLogout failed"));
                }
            }
        });
        // The stored "isPinSet" flag is cleared right after logout is requested, outside the
        // callback, so it is reset whether or not the logout succeeds.
        WalletEncryptStorageManager.getInstance().save("isPinSet", "");
    }
}
