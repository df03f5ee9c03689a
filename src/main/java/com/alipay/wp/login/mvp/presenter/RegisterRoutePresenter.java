/*
 * Starts phone-number registration by requesting a register route: registerRoute fills a
 * RegisterRouteRequest with fixed values for SMS-based mobile registration, the language of the
 * current wallet's config, RDS data from the supplied helper, device env data, apdid and a fresh
 * instance id. The view receives whatever result comes back; a RegisterRouteResult is what
 * RegisterPresenter.register later uses for its OTP values and password encryption. As with the
 * other presenters, a view that is not an Activity makes every call return false.
 */
package com.alipay.wp.login.mvp.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alipay.wp.login.custom.WalletRpcExtensionManager;
import com.alipay.wp.login.mvp.view.IRegisterRouteView;
import com.alipay.wp.login.utils.LoginEventUtil;
import com.alipay.wp.login.utils.LoginUtils;
import com.alipay.wp.login.utils.RDSHelper;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.WalletAccountManager;
import com.iap.wallet.account.biz.callback.RegisterRouteCallback;
import com.iap.wallet.account.biz.request.RegisterRouteRequest;
import com.iap.wallet.account.biz.result.RegisterRouteResult;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.common.log.DLog;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.servicelib.core.mgr.VerifyManager;

import java.lang.ref.WeakReference;

public class RegisterRoutePresenter implements IRegisterRoutePresenter {
    public static final String TAG = LoginUtils.tag("RegisterRoutePresenter");
    public IRegisterRouteView mView;
    public WeakReference<Activity> mActivityRef;
    /**
     * Supplies the RDS data attached to each route request; it must be non-null when registerRoute
     * runs with a live activity.
     */
    public RDSHelper mRDSHelper;

    public RegisterRoutePresenter(IRegisterRouteView view, RDSHelper rdsHelper) {
        mView = view;
        mRDSHelper = rdsHelper;
        // Only an Activity view sets the reference; otherwise registerRoute never sends a request.
        if (view instanceof Activity) {
            mActivityRef = new WeakReference<>((Activity) view);
        }
    }

    @Override
    public boolean registerRoute(@NonNull String countryCode, @NonNull String phoneNumber, @NonNull String storageToken) {
        if (mActivityRef != null && mActivityRef.get() != null) {
            // The language comes from the config of whichever wallet type is current at call time.
            FoundationCommonConfig commonConfig = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
            final RegisterRouteRequest request = new RegisterRouteRequest();
            request.needRds = true;
            request.language = commonConfig.getLanguage();
            request.scene = "REGISTER";
            request.sceneId = "SCENEID_REGISTER_VERIFYSMS_MOBILECLIENT";
            request.operateEntrance = WalletRpcExtensionManager.getInstance().getOperateEntrance();
            request.targetType = "MOBILE";
            request.userPrincipalIdType = "mobileNo";
            request.productCode = "PHONE_SMS";
            // The request carries the weak activity reference itself, alongside the activity
            // passed to the service call.
            request.activityRef = mActivityRef;
            request.countryCode = countryCode;
            request.phoneNumber = phoneNumber;
            request.storageToken = storageToken;
            request.rdsData = mRDSHelper.getRDSData();
            request.envData = VerifyManager.getEngineEnvData(mActivityRef.get());
            request.apdid = WalletUtils.getApdid(mActivityRef.get());
            request.instanceId = WalletUtils.generateTid(mActivityRef.get());
            WalletAccountManager.getInstance().registerRoute(mActivityRef.get(), request, new RegisterRouteCallback() {
                @Override
                public void onResult(RegisterRouteResult response) {
                    if (response != null) {
                        // The consult status event is logged before the view is notified, for any
                        // non-null response.
                        LoginEventUtil.event("a245.b27279.c68916.d141885",
                                "registerConsultStatus", response.consultStatus);
                    }
                    // Every result, null included, goes to the view; no loading indicator is
                    // toggled in this flow.
                    mView.onRegisterRouteResult(response);
                    // Failed or missing results are logged with both the request and the response
                    // after the view has been notified.
                    if (response == null || !response.success) {
                        DLog.d(TAG, "registerRoute " + request);
                        DLog.d(TAG, "registerRoute: RegisterRouteResult " + response);
                    }
                }
            });
            return true;
        }
        ACLog.e(TAG, "registerRoute failed, activity is null!");
        return false;
    }
}
