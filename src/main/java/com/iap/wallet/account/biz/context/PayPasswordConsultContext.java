package com.iap.wallet.account.biz.context;

import com.iap.wallet.account.biz.request.PayPasswordConsultRequest;
import com.iap.wallet.account.biz.result.PayPasswordConsultResult;
import com.iap.wallet.processor.context.ProcessContext;

/**
 * Description: consult pay password.
 *
 */
public class PayPasswordConsultContext extends ProcessContext<PayPasswordConsultRequest, PayPasswordConsultResult> {

}
