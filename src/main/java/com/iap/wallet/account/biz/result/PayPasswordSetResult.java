/*
 * Result of setting the payment password, with no fields beyond those inherited from
 * BaseServiceResult.
 */
package com.iap.wallet.account.biz.result;

import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;

public class PayPasswordSetResult extends BaseServiceResult {
}
