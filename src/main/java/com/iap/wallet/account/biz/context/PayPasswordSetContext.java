package com.iap.wallet.account.biz.context;

import com.iap.wallet.account.biz.request.PayPasswordSetRequest;
import com.iap.wallet.account.biz.result.PayPasswordSetResult;
import com.iap.wallet.processor.context.ProcessContext;

/**
 * Description: set or reset pay pwd.
 *
 */
public class PayPasswordSetContext extends ProcessContext<PayPasswordSetRequest, PayPasswordSetResult> {
}
