/*
 * Decides where a wallet login check leads. checkLogin fetches a signed trust-login credential.
 * doCheckLoginRoute then sends it to the account route service, together with a force flag and a
 * generated instance id, and reads page, actionType, kickOutLogin and mobileNo from the returned
 * redirect URL. Already-logged-in and pass results go straight back to the callback. Register and
 * login results open a wallet page and hand the callback to CheckLoginCallbackManager, and
 * anything else answers with the failure code. The singleton also holds a one-shot first-start
 * flag that the route handler consumes and passes to the login page.
 */
package com.alipay.wp.login.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.wp.login.callback.CheckLoginCallback;
import com.alipay.wp.login.callback.CheckLoginCallbackManager;
import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.manager.event.AutoLoginEventManager;
import com.alipay.wp.login.spi.AclOnboardingImpl;
import com.alipay.wp.login.ui.activity.login.WalletLoginEnterActivity;
import com.alipay.wp.login.ui.activity.register.WalletOnboardingActivity;
import com.alipay.wp.login.ui.activity.register.WalletSignUpMobileNoActivity;
import com.alipay.wp.login.ui.model.NormalLoginData;
import com.alipay.wp.login.utils.LoginUtils;
import com.iap.ac.android.biz.common.model.AcCallback;
import com.iap.ac.android.biz.common.model.auth.TrustLoginInfo;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.WalletAccountManager;
import com.iap.wallet.account.biz.callback.LoginRouteCallback;
import com.iap.wallet.account.biz.request.LoginRouteRequest;
import com.iap.wallet.account.biz.result.LoginRouteResult;
import com.iap.wallet.account.biz.util.AccountInfoManager;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.common.utils.AMCSUtils;
import com.iap.wallet.foundationlib.core.common.utils.UrlDomainUtils;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.foundationlib.core.mgr.WalletEncryptStorageManager;

import java.util.Map;

/**
 * 校验登录的类
 */
public class CheckLoginManager implements ICheckLoginManager {
    public static final String TAG = LoginUtils.tag("CheckLoginManager");
    /**
     * True until the first isFirstStart call on this instance; that method reads it and clears it.
     */
    public boolean mIsFirstStart = true;

    /**
     * Lazy singleton with double-checked locking; volatile makes the instance written inside the
     * lock visible to threads that read it without locking.
     */
    public static volatile CheckLoginManager instance;
    public static CheckLoginManager getInstance() {
        if (instance == null) {
            synchronized (CheckLoginManager.class) {
                if (instance == null)
                    instance = new CheckLoginManager();
            }
        }
        return instance;
    }

    /**
     * 执行登录路由校验
     */
    private void doCheckLoginRoute(final Context context, final boolean isForce,
                                   String signParams, final CheckLoginCallback callback) {

        ACLog.d(TAG, "doCheckLoginRoute signParams = " + signParams);

        // An empty or null credential never reaches the route service; the caller gets the failure
        // code at once.
        if (TextUtils.isEmpty(signParams)) {
            callback.onResult(new CheckLoginResult("-20201000"));
            return;
        }

        LoginRouteRequest request = new LoginRouteRequest();

        // 检查pin码是否设置
        final String isSetPin = WalletEncryptStorageManager.getInstance().fetch("isPinSet");
        // When isPinSet has no stored value, the route is always forced whatever the caller
        // passed; e.g. isForce=false with no stored flag sends force=true.
        final boolean walletForce = TextUtils.isEmpty(isSetPin) ? true : isForce;

        request.signParams = signParams;
        request.force = walletForce;
        request.instanceId = WalletUtils.generateTid(FoundationLibManager.getApplication());

        // The result arrives on a callback; every branch below either calls callback.onResult once
        // or hands the callback to CheckLoginCallbackManager, then returns.
        WalletAccountManager.getInstance().loginRoute(context, request, new LoginRouteCallback() {
            @Override
            public void onResult(LoginRouteResult loginRouteResult) {
                // If the starting Activity was destroyed meanwhile, no page is opened and the
                // caller receives a no-argument CheckLoginResult instead of the route outcome.
                if (context instanceof Activity && WalletUtils.isActivityDestroyed((Activity) context)) {
                    callback.onResult(new CheckLoginResult());
                    return;
                }
                // A null, unsuccessful or URL-less result ends with the failure code, so
                // redirectUrl is non-empty from here on.
                if (loginRouteResult == null || !loginRouteResult.success || TextUtils.isEmpty(loginRouteResult.redirectUrl)) {
                    callback.onResult(new CheckLoginResult("-20201000"));
                    return;
                }

                ACLog.d(TAG, "onResult: thread " + Thread.currentThread());
                ACLog.d(TAG, "onResult: context " + context);
                ACLog.d(TAG,"onResult: redirectUrl " + loginRouteResult.redirectUrl);
                Map<String, String> redirectUrlParas = UrlDomainUtils.parseURLParams(loginRouteResult.redirectUrl);
                ACLog.d(TAG,"onResult: redirectUrlParas " + redirectUrlParas);
                // page=logined returns success=true with the stored openId, bizScene login and
                // code 1000.
                if ("logined".equals(redirectUrlParas.get("page"))) {
                    CheckLoginResult result = new CheckLoginResult();
                    result.openId = AccountInfoManager.getInstance().get().openId;
                    result.success = true;
                    result.bizScene = "login";
                    result.errorCode = "1000";
                    callback.onResult(result);
                    return;
                }
                // actionType=pass returns code 1200 with the redirect URL; storageToken is copied
                // only when present.
                if ("pass".equals(redirectUrlParas.get("actionType"))) {
                    CheckLoginResult result = new CheckLoginResult("1200");
                    result.redirectUrl = loginRouteResult.redirectUrl;
                    if (!TextUtils.isEmpty(loginRouteResult.storageToken)) {
                        result.storageToken = loginRouteResult.storageToken;
                    }
                    callback.onResult(result);
                    return;
                }

                // Read before the token check, so the one-shot flag is consumed by every result
                // that gets this far, including one that then fails for lack of a token.
                boolean firstStart = CheckLoginManager.getInstance().isFirstStart();
                // Both the register and login pages are given the storage token, so without one
                // the check fails here.
                if (TextUtils.isEmpty(loginRouteResult.storageToken)) {
                    callback.onResult(new CheckLoginResult("-20201000"));
                    return;
                }

                String redirectUrl = loginRouteResult.redirectUrl;
                String storageToken = loginRouteResult.storageToken;

                // 注册 Page
                if ("register".equals(redirectUrlParas.get("page"))) {
                    // 判断是否展示过介绍页
                    Intent intent = new Intent(context, WalletSignUpMobileNoActivity.class);
                    // The onboarding page replaces the mobile-number sign-up page while
                    // isIntroduceShowed has no stored value.
                    if (TextUtils.isEmpty(WalletEncryptStorageManager.getInstance().fetch("isIntroduceShowed"))) {
                        intent = new Intent(context, WalletOnboardingActivity.class);
                    }
                    intent.putExtra("storageToken", storageToken);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a
                    // non-Activity context.
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // Presence is tested on the parsed map, but the value is read again from the
                    // raw URL with findURLValue.
                    if (redirectUrlParas.containsKey("mobileNo")) {
                        intent.putExtra("mobileNo", UrlDomainUtils.findURLValue(redirectUrl, "mobileNo"));
                    }
                    // The callback is always queued, but the page is started only when the queue
                    // was empty. A second check arriving while a page is pending therefore adds
                    // its callback without opening a duplicate page.
                    int size = CheckLoginCallbackManager.getInstance().getList().size();
                    if (size > 0) {
                        CheckLoginCallbackManager.getInstance().put(callback);
                    } else {
                        CheckLoginCallbackManager.getInstance().put(callback);
                        context.startActivity(intent);
                    }
                    return;
                }

                // 登录Page
                boolean kickOutLogin = "true".equals(redirectUrlParas.get("kickOutLogin"));
                // Example: a redirect URL with page=login&mobileNo=123, or kickOutLogin=true with
                // a mobileNo, opens the login page; page=login without a non-empty mobileNo falls
                // through to the failure code.
                if (kickOutLogin || "login".equals(redirectUrlParas.get("page"))) {
                    if (redirectUrlParas.containsKey("mobileNo")) {

                        String mobileNo = UrlDomainUtils.findURLValue(redirectUrl, "mobileNo");
                        if (!TextUtils.isEmpty(mobileNo)) {
                            Intent intent = new Intent(context, WalletLoginEnterActivity.class);
                            // countryCode is a fixed value here, not taken from the redirect URL.
                            intent.putExtra("countryCode", "84");
                            intent.putExtra("mobileNo", mobileNo);
                            intent.putExtra("storageToken", storageToken);
                            intent.putExtra("kickOutLogin", kickOutLogin);
                            intent.putExtra("firstStart", firstStart);
                            if (!(context instanceof Activity)) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            int size = CheckLoginCallbackManager.getInstance().getList().size();
                            if (size > 0) {
                                CheckLoginCallbackManager.getInstance().put(callback);
                            } else {
                                CheckLoginCallbackManager.getInstance().put(callback);
                                context.startActivity(intent);
                            }
                            return;
                        }
                    }
                }

                // Reached for any other page value and for login routes lacking a non-empty mobile
                // number.
                callback.onResult(new CheckLoginResult("-20201000"));
            }
        });
    }

    /**
     * 获取超时时间
     */
    private int getCredentialsTimeoutConfig() {
        // Starts at 30 seconds' worth of default; the config value replaces it only when the
        // common config exists and the lookup succeeds.
        int credentialsTimeout = 30;
        try {
            FoundationCommonConfig foundationCommonConfig = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
            if (foundationCommonConfig == null) {
                return credentialsTimeout;
            }
            String key = "accountProcessorTimeout";
            // The current value is passed as the lookup default, keyed by the wallet's bizCode.
            credentialsTimeout = AMCSUtils.getAMCSInt(foundationCommonConfig.bizCode, key, credentialsTimeout);
            ACLog.d(TAG, "getCredentialsTimeoutConfig credentialsTimeout = " + credentialsTimeout);
        } catch (Throwable throwable) {
            ACLog.e(TAG, "getCredentialsTimeoutConfig t = " + throwable);
        }
        return credentialsTimeout;
    }

    @Override
    public synchronized void checkLogin(final Context context, final boolean isForce, final CheckLoginCallback callback) {
        ACLog.d(TAG, "checkLoginRoute: start");

        // 确保自动登录事件管理器已创建
        AutoLoginEventManager.getInstance();
        new AclOnboardingImpl().fetchTrustLoginCredentials(new AcCallback<TrustLoginInfo>() {
            @Override
            public void onResult(TrustLoginInfo trustLoginInfo) {
                // An empty signedCredential is answered by doCheckLoginRoute with the failure
                // code.
                String signParams = trustLoginInfo.signedCredential;
                ACLog.d(TAG, "checkLoginRoute: signParams = " + signParams);
                doCheckLoginRoute(context, isForce, signParams, callback);

            }
        });
    }

    @Override
    public void normalLoginCheckLogin(final Context context, NormalLoginData loginData, boolean isForce, final CheckLoginCallback callback) {
        // Delegates to checkLogin with the same context, force flag and callback.
        checkLogin(context, isForce, callback);
    }

    /**
     * Returns true on the first call for this instance and false on every later one.
     */
    public boolean isFirstStart() {
        boolean firstStart = mIsFirstStart;
        mIsFirstStart = false;
        return firstStart;
    }

    /**
     * 调用钱包登出
     */
    public void walletLogout(Context context) {
        // A null context is logged and the logout is skipped instead of throwing.
        if (context == null) {
            ACLog.d(TAG, "walletLogout, context = null");
            return;
        }
        WalletAccountManager.getInstance().logout(context);
    }
}
