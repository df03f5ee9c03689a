/*
 * Typed callback receiving the PayPasswordSetResult from the setPayPassword flow.
 */
package com.iap.wallet.account.biz.callback;

import com.iap.wallet.account.biz.result.PayPasswordSetResult;

public interface PayPasswordSetCallback extends BaseCallback<PayPasswordSetResult> {

}
