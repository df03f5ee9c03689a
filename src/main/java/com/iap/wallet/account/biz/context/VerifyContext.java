package com.iap.wallet.account.biz.context;

import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;
import com.iap.wallet.account.biz.request.VerifyRequest;
import com.iap.wallet.processor.context.ProcessContext;

/**
 * Base for steps that may need a verification; isProcessorSKip lets an earlier step mark the
 * processor as skipped.
 */
public class VerifyContext<R extends VerifyRequest, T extends BaseServiceResult> extends ProcessContext<R, T> {
    public boolean isProcessorSKip = false;
    public String verifyId;

    public String getVerifyId() {
        return verifyId;
    }

    public boolean isProcessorSKip() {
        return isProcessorSKip;
    }

    public void setProcessorSKip(boolean processorSKip) {
        isProcessorSKip = processorSKip;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

}
