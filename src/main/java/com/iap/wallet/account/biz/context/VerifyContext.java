package com.iap.wallet.account.biz.context;

import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;
import com.iap.wallet.account.biz.request.VerifyRequest;
import com.iap.wallet.processor.context.ProcessContext;

/**
 * Base for steps that may need a verification; isProcessorSkip lets an earlier step mark the
 * processor as skipped.
 */
public class VerifyContext<R extends VerifyRequest, T extends BaseServiceResult> extends ProcessContext<R, T> {
    public boolean isProcessorSkip = false;
    public String verifyId;

    public String getVerifyId() {
        return verifyId;
    }

    public boolean isProcessorSkip() {
        return isProcessorSkip;
    }

    public void setProcessorSkip(boolean processorSkip) {
        isProcessorSkip = processorSkip;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

}
