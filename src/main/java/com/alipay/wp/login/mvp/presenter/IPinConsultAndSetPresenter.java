/*
 * Contract for consulting and setting a payment PIN, plus a shared status code constant.
 */
package com.alipay.wp.login.mvp.presenter;

import com.iap.wallet.account.biz.result.PayPasswordConsultResult;

public interface IPinConsultAndSetPresenter {

    String REGISTER_STATUS_VERIFY_OTP_CANCEL_CODE = "1003";

    boolean consultPayPassword(boolean isRegister, String storageToken);

    boolean setPayPassword(PayPasswordConsultResult payPasswordConsultResult, String pin);
}
