/*
 * Sends the final registration request: register combines user-entered data with values from an
 * earlier register-route result (OTP request id and token, salt, uid and the key material used to
 * encrypt the password), then maps the response to one of three view callbacks. The presenter can
 * only act when the view is itself an Activity, because that is the only way mActivityRef gets
 * set; otherwise register logs an error and returns false.
 */
package com.alipay.wp.login.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alipay.wp.login.custom.WalletRpcExtensionManager;
import com.alipay.wp.login.mvp.view.IRegisterView;
import com.alipay.wp.login.ui.model.RegisterData;
import com.alipay.wp.login.utils.LoginUtils;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.WalletAccountManager;
import com.iap.wallet.account.biz.callback.RegisterCallback;
import com.iap.wallet.account.biz.request.RegisterRequest;
import com.iap.wallet.account.biz.result.RegisterResult;
import com.iap.wallet.account.biz.result.RegisterRouteResult;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.servicelib.core.mgr.VerifyManager;

import java.lang.ref.WeakReference;
import java.util.Map;

public class RegisterPresenter implements IRegisterPresenter {
    public static final String TAG = LoginUtils.tag("RegisterPresenter");

    /**
     * Key in the response's extendInfo whose value "true" means the account was created but the
     * user was not logged in.
     */
    public static final String KEY_ONLY_REGISTER_SUCCESS = "registerSuccess";
    /**
     * registerStatus value meaning the account was created and the user is already logged in.
     */
    public static final String KEY_REGISTER_AND_LOGIN_SUCCESS = "REGISTER_LOGIN_SUCCESS";
    public static final String KEY_REGISTER_SUCCESS_VERIFICATION = "VERIFICATION";

    public IRegisterView mView;
    public WeakReference<Activity> mActivityRef;

    public RegisterPresenter(IRegisterView view) {
        mView = view;
        // A view that is not an Activity leaves mActivityRef null, so every register call on this
        // presenter returns false.
        if (view instanceof Activity) {
            mActivityRef = new WeakReference<>((Activity) view);
        }
    }

    /**
     * Same scheme as the PIN flow: salt + password encrypted with the route result's public key
     * and signature, e.g. salt "ab" and password "123456" encrypt "ab123456".
     */
    private String getEncryptedPassword(RegisterRouteResult routeResult, @NonNull String password) {
        String passwordWithSalt = routeResult.salt + password;
        return WalletUtils.encryptContent(passwordWithSalt, routeResult.publicKey, routeResult.signature);
    }

    @Override
    public boolean register(@NonNull RegisterData data, @NonNull RegisterRouteResult routeResult) {
        if (mActivityRef != null && mActivityRef.get() != null) {
            RegisterRequest request = new RegisterRequest();
            request.countryCode = data.countryCode;
            request.phoneNumber = data.mobileNo;
            request.encryptedPayPassword = getEncryptedPassword(routeResult, data.accountPwd);
            request.email = data.email;
            request.storageToken = data.storageToken;

            request.otpRequestId = routeResult.otpRequestId;
            request.otpToken = routeResult.otpToken;
            // The plain salt is sent alongside the encrypted password, taken from the same route
            // result used for encryption.
            request.salt = routeResult.salt;
            request.uid = routeResult.uid;
            // A fresh instance id is generated from the activity for each request.
            request.instanceId = WalletUtils.generateTid(mActivityRef.get());
            request.envData = VerifyManager.getEngineEnvData(mActivityRef.get());
            request.operateEntrance = WalletRpcExtensionManager.getInstance().getOperateEntrance();
            request.targetType = "MOBILE";

            mView.startLoading();
            WalletAccountManager.getInstance().register(mActivityRef.get(), request, new RegisterCallback() {
                @Override
                public void onResult(RegisterResult response) {
                    mView.stopLoading();
                    if (response != null) {
                        ACLog.d(TAG, "register, " + response.toString());
                    }
                    // Success alone is not enough; registerStatus must also equal
                    // REGISTER_LOGIN_SUCCESS for the register-and-login path.
                    if (response != null && response.success) {
                        if (KEY_REGISTER_AND_LOGIN_SUCCESS.equals(response.registerStatus)) {
                            mView.onRegisterAndLoginSucc();
                            return;
                        }
                    }
                    // Checked even when success is false: the only-register path needs
                    // extendInfo["registerSuccess"] to be exactly "true", so "TRUE" or a missing
                    // key does not match.
                    if (response != null) {
                        Map<String, String> map = response.extendInfo;
                        if (null != map && map.containsKey(KEY_ONLY_REGISTER_SUCCESS)) {
                            String value = map.get(KEY_ONLY_REGISTER_SUCCESS);
                            if (!TextUtils.isEmpty(value) && "true".equals(value)) {
                                mView.onOnlyRegisterSucc();
                                return;
                            }
                        }
                    }

                    // Reached for a null response and for any response matching neither success
                    // path.
                    mView.onRegisterFailed(response);
                }
            });
            return true;
        }
        ACLog.e(TAG, "registerRoute failed, activity is null!");
        return false;
    }
}
