/*
 * Receives an account operation's typed result when its processor chain finishes.
 */
package com.iap.wallet.account.biz.callback;

import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;

public interface BaseCallback<C extends BaseServiceResult> {

    void onResult(C result);

}
