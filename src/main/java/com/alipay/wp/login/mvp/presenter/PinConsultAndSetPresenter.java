/*
 * Runs the payment PIN setup flow: consultPayPassword asks the account service whether the user
 * may set a PIN, then opens WalletCreatePinActivity directly when the risk result is "ACCEPT", or
 * first runs a VerifyManager verification when it is "VERIFICATION" and a verify id is present.
 * Every other outcome, and every failed verification, reaches the view as onPinConsultFailed. The
 * consult result travels to the create-PIN screen as an Intent extra, and setPayPassword takes
 * such a result to salt and encrypt the chosen PIN before sending it. The host activity is held
 * weakly, so each public call first checks it is still alive and returns false without sending
 * anything if it is not. Loading is started before each request and stopped in its callback.
 */
package com.alipay.wp.login.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.wp.login.custom.WalletRpcExtensionManager;
import com.alipay.wp.login.custom.WalletUIConfigManager;
import com.alipay.wp.login.manager.event.info.PinPageSource;
import com.alipay.wp.login.mvp.view.IPinConsultAndSetView;
import com.alipay.wp.login.ui.activity.register.WalletCreatePinActivity;
import com.alipay.wp.login.utils.LoginEventUtil;
import com.alipay.wp.login.utils.LoginUtils;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.WalletAccountManager;
import com.iap.wallet.account.biz.callback.PayPasswordConsultCallback;
import com.iap.wallet.account.biz.callback.PayPasswordSetCallback;
import com.iap.wallet.account.biz.request.PayPasswordConsultRequest;
import com.iap.wallet.account.biz.request.PayPasswordSetRequest;
import com.iap.wallet.account.biz.result.PayPasswordConsultResult;
import com.iap.wallet.account.biz.result.PayPasswordSetResult;
import com.iap.wallet.account.biz.util.Constants;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.servicelib.core.common.callback.IStartVerifyCallback;
import com.iap.wallet.servicelib.core.common.model.model.verify.StartVerifyParam;
import com.iap.wallet.servicelib.core.mgr.VerifyManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PinConsultAndSetPresenter implements IPinConsultAndSetPresenter {
    public static final String TAG = LoginUtils.tag("PinConsultAndSetPresenter");

    /**
     * Receives the loading and result callbacks; unlike the activity it is held strongly.
     */
    public IPinConsultAndSetView mView;
    /**
     * Weak so the presenter does not keep a closed activity alive; it can clear at any moment,
     * which is why it is re-read before each request and inside callbacks.
     */
    public WeakReference<Activity> mActivityRef;
    /**
     * When true, the page source is always NORMAL_LOGIN, and on the ACCEPT path the current
     * activity stays open and no page-source event is logged.
     */
    public boolean mIsNormalLogin;

    public PinConsultAndSetPresenter(Activity activity, IPinConsultAndSetView view, boolean isNormalLogin) {
        mView = view;
        mActivityRef = new WeakReference<>(activity);
        mIsNormalLogin = isNormalLogin;
    }

    /**
     * Prepends the server-issued salt to the plain password and encrypts that string with the
     * consult result's public key and signature; for example salt "ab" and password "123456"
     * encrypt "ab123456". The result argument must be non-null because its fields are read
     * directly.
     */
    private String getEncryptedPassword(PayPasswordConsultResult result, @NonNull String password) {
        String passwordWithSalt = result.salt + password;
        return WalletUtils.encryptContent(passwordWithSalt, result.publicKey, result.signature);
    }

    /**
     * Both verification outcomes are routed back into this presenter together with the consult
     * result, storage token and page source, so a successful verification opens the create-PIN
     * screen with the same three extras as the ACCEPT path.
     */
    private void handleVerify(final Activity activity, String verifyId,
                              final PayPasswordConsultResult payPasswordConsultResult, final String storageToken,
                              final String pageSource) {
        VerifyManager.handleVerify(activity, StartVerifyParam.newStandardParam(verifyId),
                new IStartVerifyCallback() {
                    @Override
                    public void onVerifyComplete(final int resultCode, @Nullable final String message) {
                        PinConsultAndSetPresenter.this.onVerifyComplete(activity, payPasswordConsultResult,
                                resultCode, message, storageToken, pageSource);
                    }

                    @Override
                    public void onVerifyFailure(@NonNull final String errorCode, final String errorMessage) {
                        PinConsultAndSetPresenter.this.onVerifyFailure(activity, payPasswordConsultResult,
                                errorCode, errorMessage);
                    }
                });
    }

    private void onVerifyComplete(final Activity activity, final PayPasswordConsultResult payPasswordConsultResult,
                                  final int resultCode, @Nullable final String message, final String storageToken,
                                  final String pageSource) {
        ACLog.d(TAG, "Verify resultCode = " + resultCode + ", message" + message);
        // The verify callback may not arrive on the main thread, so the navigation and view calls
        // are posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the success code opens the create-PIN screen; any other result code is
                // handled as a consult failure.
                if (resultCode == Constants.VERIFY_RESULT_CODE_SUCCESS && activity != null) {
                    ACLog.d(TAG, "Verify success!");
                    Intent intent = new Intent(activity, WalletCreatePinActivity.class);
                    intent.putExtra("payPasswordConsultResult", payPasswordConsultResult);
                    intent.putExtra("storageToken", storageToken);
                    intent.putExtra("key_create_pin_page_source", pageSource);
                    activity.startActivity(intent);
                    // Unlike the ACCEPT path, which closes the activity unless mIsNormalLogin,
                    // closing here depends only on the UI configuration.
                    if (WalletUIConfigManager.getInstance().isVerifyCompleteFinishActivity()) {
                        activity.finish();
                    }
                } else {
                    // The verification result code overwrites the consult result's errorCode as a
                    // string, e.g. code 3 becomes "3", so the view reports the verification
                    // outcome rather than the consult's own error.
                    if (payPasswordConsultResult != null) {
                        payPasswordConsultResult.errorCode = "" + resultCode;
                    }
                    mView.onPinConsultFailed(payPasswordConsultResult);
                }
            }
        });
    }

    private void onVerifyFailure(final Activity activity, final PayPasswordConsultResult payPasswordConsultResult,
                                 @NonNull final String errorCode, final String errorMessage) {
        ACLog.e(TAG, "Verify failed, error code: " + errorCode + ", errorMessage: " + errorMessage);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (payPasswordConsultResult != null) {
                    // The verify error code replaces errorCode so the view shows why verification
                    // failed; a null consult result is passed to the view unchanged.
                    payPasswordConsultResult.errorCode = "" + errorCode;
                }
                mView.onPinConsultFailed(payPasswordConsultResult);
            }
        });
    }

    @Override
    public boolean consultPayPassword(final boolean isRegister, final String storageToken) {
        // Returning true only means the request was dispatched; the actual outcome arrives later
        // through the view.
        if (mActivityRef != null && mActivityRef.get() != null) {
            PayPasswordConsultRequest consultRequest = new PayPasswordConsultRequest();
            consultRequest.bizScene = "SET_PAYMENT_PASSWORD";
            consultRequest.operateEntrance = WalletRpcExtensionManager.getInstance().getOperateEntrance();
            consultRequest.verifyEnvData = VerifyManager.getEngineEnvData(mActivityRef.get());
            mView.startLoading();
            WalletAccountManager.getInstance().consultPayPassword(mActivityRef.get(), consultRequest,
                    new PayPasswordConsultCallback() {
                @Override
                public void onResult(PayPasswordConsultResult response) {
                    mView.stopLoading();

                    // The risk result event is logged for every non-null response, before success
                    // is checked, so rejected consults are tracked too.
                    if (null != response) {
                        LoginEventUtil.event("a245.b27279.c68919.d141893", "riskResult", response.riskResult);
                    }
                    // Re-read because the activity may have been destroyed while the request was
                    // in flight; the isActivityDestroyed check guards against navigating from a
                    // dead screen.
                    final Activity activity = mActivityRef.get();
                    if (response != null && response.success && !WalletUtils.isActivityDestroyed(activity)) {
                        PinPageSource source;
                        // Normal login takes priority over isRegister when choosing the page
                        // source, on both the ACCEPT and the verify path.
                        if (mIsNormalLogin) {
                            source = PinPageSource.NORMAL_LOGIN;
                        } else if (isRegister) {
                            source = PinPageSource.REGISTER;
                        } else {
                            source = PinPageSource.LOGIN;
                        }
                        if ("ACCEPT".equals(response.riskResult)) {
                            Intent intent = new Intent(activity, WalletCreatePinActivity.class);
                            intent.putExtra("payPasswordConsultResult", response);
                            intent.putExtra("storageToken", storageToken);
                            intent.putExtra("key_create_pin_page_source", source.getName());
                            activity.startActivity(intent);
                            // Outside normal login the consult screen is finished and the page
                            // source is logged; in normal login it stays beneath the create-PIN
                            // screen.
                            if (!mIsNormalLogin) {
                                activity.finish();
                                Map<String, String> params = new HashMap<>();
                                params.put("page_source", source.getName());
                                LoginEventUtil.event("a245.b27279.c68919.d141892", params);
                            }
                            // Returning here skips the failure report at the end of the callback.
                            return;
                        } else if ("VERIFICATION".equals(response.riskResult)) {
                            String verifyId = response.verifyId;
                            // A VERIFICATION result without a verify id falls through to the
                            // failure report.
                            if (!TextUtils.isEmpty(verifyId)) {
                                handleVerify(activity, verifyId, response, storageToken, source.getName());
                                return;
                            }
                        }
                    }
                    // Reached for a null or unsuccessful response, a destroyed activity, an
                    // unrecognised risk result, or a missing verify id.
                    mView.onPinConsultFailed(response);
                }
            });
            return true;
        }
        ACLog.e(TAG, "consultPayPassword failed, activity is null!");
        return false;
    }

    @Override
    public boolean setPayPassword(final PayPasswordConsultResult consultResult, final String password) {
        if (mActivityRef != null && mActivityRef.get() != null) {
            PayPasswordSetRequest request = new PayPasswordSetRequest();
            request.bizScene = "SET_PAYMENT_PASSWORD";
            request.operateEntrance = WalletRpcExtensionManager.getInstance().getOperateEntrance();
            // The PIN is encrypted with the salt and keys from the earlier consult, so
            // consultResult must be the non-null result that consultPayPassword delivered.
            request.encryptedPayPassword = getEncryptedPassword(consultResult, password);
            mView.startLoading();
            WalletAccountManager.getInstance().setPayPassword(mActivityRef.get(), request, new PayPasswordSetCallback() {
                @Override
                public void onResult(PayPasswordSetResult result) {
                    mView.stopLoading();
                    // The result is forwarded unchanged, including null; interpreting success is
                    // left to the view.
                    mView.onPayPasswordSetResult(result);
                }
            });
            return true;
        }
        ACLog.e(TAG, "setPayPassword failed, activity is null!");
        return false;
    }
}
