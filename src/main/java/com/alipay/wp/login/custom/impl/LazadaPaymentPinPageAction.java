/*
 * Answers the confirm-dialog callback by calling the given activity's onBackPressed, so confirming
 * acts like going back; the dialog argument is not used.
 */
package com.alipay.wp.login.custom.impl;

import com.alipay.wp.login.custom.interaction.PaymentPinPageAction;
import com.alipay.wp.login.ui.activity.base.WalletLoginBaseActivity;
import com.alipay.wp.login.ui.dialog.WalletConfirmDialog;

public class LazadaPaymentPinPageAction implements PaymentPinPageAction {
    @Override
    public void onConfirmDialogConfirm(WalletLoginBaseActivity activity, WalletConfirmDialog dialog) {
        activity.onBackPressed();
    }
}
