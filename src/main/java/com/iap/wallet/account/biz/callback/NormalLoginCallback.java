/*
 * Typed callback receiving the NormalLoginResult produced by the normalLogin flow.
 */
package com.iap.wallet.account.biz.callback;

import com.iap.wallet.account.biz.result.NormalLoginResult;

public interface NormalLoginCallback extends BaseCallback<NormalLoginResult> {

}
