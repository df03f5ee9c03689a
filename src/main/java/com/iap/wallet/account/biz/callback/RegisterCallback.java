/*
 * Typed callback receiving the RegisterResult produced by the register flow.
 */
package com.iap.wallet.account.biz.callback;

import com.iap.wallet.account.biz.result.RegisterResult;

public interface RegisterCallback extends BaseCallback<RegisterResult> {

}
