/*
 * Process-wide holder for the payment PIN page action. getInstance lazily creates the shared
 * manager, which starts with a default PaymentPinPageAction implementation that callers can
 * replace through the setter.
 */
package com.alipay.wp.login.custom;

import com.alipay.wp.login.custom.impl.LazadaPaymentPinPageAction;
import com.alipay.wp.login.custom.interaction.PaymentPinPageAction;

public class WalletActionExtensionManager {

    public static volatile WalletActionExtensionManager instance;

    /**
     * The class lock is taken on every call before the null check, so concurrent first calls still
     * create a single manager; the nested block re-enters the same lock.
     */
    public static WalletActionExtensionManager getInstance() {
        synchronized (WalletActionExtensionManager.class) {
            if (instance == null) {
                synchronized (WalletActionExtensionManager.class) {
                    if (instance == null) {
                        instance = new WalletActionExtensionManager();
                    }
                }
            }
            return instance;
        }
    }

    public PaymentPinPageAction mPaymentPinPageAction = new LazadaPaymentPinPageAction();

    public PaymentPinPageAction getPaymentPinPageAction() {
        return mPaymentPinPageAction;
    }

    /**
     * The value is stored as given, including null, which the getter would then return.
     */
    public void setPaymentPinPageAction(PaymentPinPageAction paymentPinPageAction) {
        this.mPaymentPinPageAction = paymentPinPageAction;
    }
}
