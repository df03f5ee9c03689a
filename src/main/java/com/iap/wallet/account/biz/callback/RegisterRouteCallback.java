/*
 * Typed callback receiving the RegisterRouteResult produced by the registerRoute flow.
 */
package com.iap.wallet.account.biz.callback;

import com.iap.wallet.account.biz.result.RegisterRouteResult;

public interface RegisterRouteCallback extends BaseCallback<RegisterRouteResult> {

}
