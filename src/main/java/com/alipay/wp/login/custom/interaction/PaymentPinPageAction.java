/*
 * Callback that receives the activity and dialog when a confirm dialog is confirmed; each
 * implementation decides the response.
 */
package com.alipay.wp.login.custom.interaction;

import com.alipay.wp.login.ui.activity.base.WalletLoginBaseActivity;
import com.alipay.wp.login.ui.dialog.WalletConfirmDialog;

public interface PaymentPinPageAction {
    void onConfirmDialogConfirm(WalletLoginBaseActivity activity, WalletConfirmDialog dialog);
}
