/*
 * Typed callback receiving the LogoutResult; the manager wraps it before local cleanup.
 */
package com.iap.wallet.account.biz.callback;

import com.iap.wallet.account.biz.result.LogoutResult;

public interface LogoutCallback extends BaseCallback<LogoutResult> {

}
