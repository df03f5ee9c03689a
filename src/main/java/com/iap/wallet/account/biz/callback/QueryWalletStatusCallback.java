/*
 * Typed callback receiving the QueryWalletStatusResult from the queryWalletStatus flow.
 */
package com.iap.wallet.account.biz.callback;

import com.iap.wallet.account.biz.result.QueryWalletStatusResult;

public interface QueryWalletStatusCallback extends BaseCallback<QueryWalletStatusResult> {

}
