/*
 * Typed callback receiving the LoginResult produced by the login flow.
 */
package com.iap.wallet.account.biz.callback;

import com.iap.wallet.account.biz.result.LoginResult;

public interface LoginCallback extends BaseCallback<LoginResult> {

}
