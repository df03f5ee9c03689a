/*
 * Pairs a wallet status query request with its result, adding no state beyond what ProcessContext
 * carries.
 */
package com.iap.wallet.account.biz.context;

import com.iap.wallet.account.biz.request.QueryWalletStatusRequest;
import com.iap.wallet.account.biz.result.QueryWalletStatusResult;
import com.iap.wallet.processor.context.ProcessContext;

public class QueryWalletStatusContext extends ProcessContext<QueryWalletStatusRequest, QueryWalletStatusResult> {
}
