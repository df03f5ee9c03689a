/*
 * Sends login and wallet status requests through WalletAccountManager and builds the
 * forgot-password URL. Each request needs the activity held by a weak reference. Each reports back
 * through the ILoginView given at construction, which shows loading and receives the result. The
 * forgot-password path first reads a JSON config for the wallet's biz code, then falls back to the
 * URLs container. It then fills the phone placeholders and opens the URL through the foundation
 * delegate.
 */
package com.alipay.wp.login.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.wp.login.custom.WalletRpcExtensionManager;
import com.alipay.wp.login.custom.WalletUrlsContainer;
import com.alipay.wp.login.mvp.view.ILoginView;
import com.alipay.wp.login.ui.model.LoginData;
import com.alipay.wp.login.utils.LoginEventUtil;
import com.alipay.wp.login.utils.LoginUtils;
import com.alipay.wp.login.utils.RDSHelper;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.WalletAccountManager;
import com.iap.wallet.account.biz.callback.LoginCallback;
import com.iap.wallet.account.biz.callback.QueryWalletStatusCallback;
import com.iap.wallet.account.biz.processor.RpcProcessor;
import com.iap.wallet.account.biz.request.LoginRequest;
import com.iap.wallet.account.biz.request.QueryWalletStatusRequest;
import com.iap.wallet.account.biz.result.LoginResult;
import com.iap.wallet.account.biz.result.QueryWalletStatusResult;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.common.utils.AMCSUtils;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.servicelib.core.mgr.VerifyManager;

import java.lang.ref.WeakReference;

public class LoginPresenter implements ILoginPresenter {

    public static final String TAG = LoginUtils.tag("LoginPresenter");
    /**
     * Receives loading changes and results; AggregateNormalLoginPresenter passes itself here.
     */
    public ILoginView mView;
    public WeakReference<Activity> mActivityRef;
    /**
     * Supplies the rdsData attached to each login request.
     */
    public RDSHelper mRDSHelper;
    public boolean mIsNormalLogin;

    public LoginPresenter(Activity activity, ILoginView loginView, RDSHelper rds, boolean isNormalLogin) {
        mView = loginView;
        mRDSHelper = rds;
        mActivityRef = new WeakReference<>(activity);
        mIsNormalLogin = isNormalLogin;
    }

    /**
     * Returns the URL for the login type from the configured JSON. It returns an empty string when
     * the config is missing or empty, when the JSON lacks either passcodeUrl or passwordUrl, or
     * when the type is not handled. Any exception during lookup or parsing is logged and the
     * method still returns normally.
     */
    private String getForgetPasswordUrl(String loginType) {
        String forgetPasswordUrl = "";
        try {
            FoundationCommonConfig commonConfig = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
            if (commonConfig == null) {
                return forgetPasswordUrl;
            }

            String forgetPasswordUrlConfig = AMCSUtils.getAMCSString(
                    commonConfig.bizCode,
                    "forget_password_miniprogram_url",
                    "");

            ACLog.d(TAG, "getForgetPasswordUrl forgetPasswordUrlConfig = " + forgetPasswordUrlConfig);

            if (TextUtils.isEmpty(forgetPasswordUrlConfig)) {
                return forgetPasswordUrl;
            }

            JSONObject object = JSON.parseObject(forgetPasswordUrlConfig);
            if (object == null || object.size() == 0) {
                return forgetPasswordUrl;
            }

            // Both keys must exist even though only one is used. For example, {"passwordUrl":"A"}
            // alone gives "" for a password login. {"passwordUrl":"A","passcodeUrl":"B"} gives "A"
            // for ACCOUNT_LOGIN_PASSWORD and "B" for PAYMENT_PASSWORD.
            if (!object.containsKey("passcodeUrl")
                    || !object.containsKey("passwordUrl")) {
                return forgetPasswordUrl;
            }

            if ("CUSTOM_LOGIN_ID_PASSWORD".equals(loginType)
                    || "ACCOUNT_LOGIN_PASSWORD".equals(loginType)) {
                forgetPasswordUrl = object.getString("passwordUrl");
            } else if ("PAYMENT_PASSWORD".equals(loginType)) {
                forgetPasswordUrl = object.getString("passcodeUrl");
            }
            ACLog.d(TAG, "getForgetPasswordUrl forget password, url = " + forgetPasswordUrl);
        } catch (Throwable t) {
            ACLog.e(TAG, "getForgetPasswordUrl t = " + t);
        }
        return forgetPasswordUrl;
    }

    @Override
    public void forgotPassword(@NonNull LoginData loginData, String loginType) {
        // The configured URL wins. The URLs container is used only when the config gives none, and
        // it picks the login-password or payment-password page by the same login types.
        String forgetPasswordUrl = getForgetPasswordUrl(loginType);
        if (TextUtils.isEmpty(forgetPasswordUrl)) {
            if ("CUSTOM_LOGIN_ID_PASSWORD".equals(loginType)
                    || "ACCOUNT_LOGIN_PASSWORD".equals(loginType)) {
                forgetPasswordUrl = WalletUrlsContainer.getInstance().getForgotLoginPasswordUrl();
            } else if ("PAYMENT_PASSWORD".equals(loginType)) {
                forgetPasswordUrl = WalletUrlsContainer.getInstance().getForgotPaymentPasswordUrl();
            }
        }

        // Placeholders are replaced only when both appear. For example,
        // "x?m={mobileNo}&c={countryCode}" with mobileNo "123" and countryCode "1" becomes
        // "x?m=123&c=1", while a URL with only {mobileNo} is opened with the placeholder left in.
        if (forgetPasswordUrl.contains("{mobileNo}")
                && forgetPasswordUrl.contains("{countryCode}")) {
            forgetPasswordUrl = forgetPasswordUrl.replace("{mobileNo}", loginData.mobileNo)
                    .replace("{countryCode}", loginData.countryCode);
        }
        ACLog.d(TAG, "forget password, final url = " + forgetPasswordUrl);
        FoundationLibManager.getInstance().getWalletFoundationDelegate().openUrl(forgetPasswordUrl);
    }

    @Override
    public boolean login(@NonNull LoginData loginData, String loginType) {
        // Returns false if the activity is gone or no common config exists; otherwise the request
        // is sent and the result is passed on to the view.
        if (mActivityRef == null || mActivityRef.get() == null) {
            ACLog.e(TAG, "login failed, activity is null!");
            return false;
        } else {
            FoundationCommonConfig commonConfig = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
            if (commonConfig == null) {
                ACLog.e(TAG, "login failed, common config is null!");
                return false;
            }
            LoginRequest loginRequest = new LoginRequest();
            // The request asks for RDS and carries its data. It also carries environment data from
            // VerifyManager, plus a tid-based instance id and an apdid taken from the live
            // activity.
            loginRequest.needRds = true;
            loginRequest.countryCode = loginData.countryCode;
            loginRequest.phoneNumber = loginData.mobileNo;
            loginRequest.openId = loginData.openId;
            loginRequest.productCode = loginData.productCode;
            loginRequest.storageToken = loginData.storageToken;
            loginRequest.scene = loginType;
            loginRequest.sceneId = "SCENEID_LOGIN";
            loginRequest.language = commonConfig.getLanguage();
            loginRequest.targetType = "MOBILE";
            loginRequest.userPrincipalIdType = "mobileNo";
            loginRequest.operateEntrance = WalletRpcExtensionManager.getInstance().getOperateEntrance();
            // The request gets the same weak reference, not the activity itself.
            loginRequest.activityRef = mActivityRef;
            loginRequest.rdsData = mRDSHelper.getRDSData();
            loginRequest.envData = VerifyManager.getEngineEnvData(mActivityRef.get());

            loginRequest.instanceId = WalletUtils.generateTid(mActivityRef.get());
            loginRequest.apdid = WalletUtils.getApdid(mActivityRef.get());

            WalletAccountManager.getInstance().login(mActivityRef.get(), loginRequest, new LoginCallback() {

                @Override
                public void onResult(LoginResult result) {
                    // Unlike the interceptor below, this hands the result to the view without a
                    // destroyed-activity check or a switch to the UI thread.
                    mView.stopLoading();
                    mView.onLoginResult(result);
                }
            }, new RpcProcessor.Interceptor() {

                @Override
                public void preProcess() {
                    // Loading changes are posted to the UI thread with runOnUiThread and are
                    // skipped once the activity is destroyed.
                    final Activity activity = mActivityRef.get();
                    if (!WalletUtils.isActivityDestroyed(activity)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.startLoading();
                            }
                        });
                    }
                }

                @Override
                public void postProcess() {
                    final Activity activity = mActivityRef.get();
                    if (!WalletUtils.isActivityDestroyed(activity)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.stopLoading();
                            }
                        });
                    }
                }
            });
            return true;
        }
    }

    @Override
    public boolean queryWalletStatus(@NonNull String mobileNo, @NonNull String storageToken) {
        // Only the activity is checked here; this request needs no common config.
        if (mActivityRef == null || mActivityRef.get() == null) {
            ACLog.e(TAG, "login failed, activity is null!");
            return false;
        }

        QueryWalletStatusRequest queryWalletStatusRequest = new QueryWalletStatusRequest();
        queryWalletStatusRequest.mobileNo = mobileNo;
        queryWalletStatusRequest.storageToken = storageToken;
        // Loading starts before the request is sent and stops when the callback runs.
        mView.startLoading();
        WalletAccountManager.getInstance().queryWalletStatus(mActivityRef.get(), queryWalletStatusRequest, new QueryWalletStatusCallback() {
            @Override
            public void onResult(QueryWalletStatusResult queryWalletStatusResult) {
                mView.stopLoading();
                // The result goes to the view even when it is null; the analytics event carrying
                // walletStatus is logged only for a non-null result.
                mView.onQueryWalletStatus(queryWalletStatusResult);
                if (queryWalletStatusResult != null) {
                    LoginEventUtil.event("a245.b27279.c68918.d142134", "walletStatus", queryWalletStatusResult.walletStatus);
                }
            }
        });
        return true;
    }
}
