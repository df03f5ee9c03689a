/*
 * Typed callback receiving the LoginRouteResult produced by the loginRoute flow.
 */
package com.iap.wallet.account.biz.callback;

import com.iap.wallet.account.biz.result.LoginRouteResult;

public interface LoginRouteCallback extends BaseCallback<LoginRouteResult> {

}
