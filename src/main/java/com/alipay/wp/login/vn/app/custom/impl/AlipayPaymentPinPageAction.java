/*
 * Handles the confirm button of the payment PIN page's confirm dialog by ending the login flow as
 * a check-login result with code "1100" and closing every login activity.
 */
package com.alipay.wp.login.vn.app.custom.impl;

import com.alipay.wp.login.callback.CheckLoginCallbackManager;
import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.custom.interaction.PaymentPinPageAction;
import com.alipay.wp.login.manager.ActivityContainerManager;
import com.alipay.wp.login.ui.activity.base.WalletLoginBaseActivity;
import com.alipay.wp.login.ui.dialog.WalletConfirmDialog;
import com.iap.ac.android.common.log.ACLog;

public class AlipayPaymentPinPageAction implements PaymentPinPageAction {

    public static final String TAG = "AlipayPaymentPinPageActionTag";

    @Override
    public void onConfirmDialogConfirm(WalletLoginBaseActivity activity, WalletConfirmDialog confirmDialog) {
        ACLog.d(TAG, "onConfirmDialogConfirm: ");
        // Code "1100" is the value that AlipayVNAppDelegate.processRpcException turns into a
        // handled failure whose errorMessage is "user cancel!".
        CheckLoginCallbackManager.getInstance().sendCheckLoginResult(new CheckLoginResult("1100"));
        // This runs after the result is sent, so the callback is notified before the activities
        // are torn down.
        ActivityContainerManager.getInstance().finishAllActivity();
    }
}
