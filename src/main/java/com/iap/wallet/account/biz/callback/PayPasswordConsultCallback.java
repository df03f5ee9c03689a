/*
 * Typed callback receiving the PayPasswordConsultResult from the consultPayPassword flow.
 */
package com.iap.wallet.account.biz.callback;

import com.iap.wallet.account.biz.result.PayPasswordConsultResult;

public interface PayPasswordConsultCallback extends BaseCallback<PayPasswordConsultResult> {

}
