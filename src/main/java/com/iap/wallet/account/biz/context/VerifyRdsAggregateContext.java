/*
 * Adds a bizId to the verification context; LoginProcessor sends it as verifyBizId, together with
 * the verifyId, whenever the context holds no authority info yet.
 */
package com.iap.wallet.account.biz.context;

import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;
import com.iap.wallet.account.biz.request.VerifyRdsAggregateRequest;

public class VerifyRdsAggregateContext<R extends VerifyRdsAggregateRequest, T extends BaseServiceResult>
        extends VerifyContext<R, T> {
    public String bizId;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

}
