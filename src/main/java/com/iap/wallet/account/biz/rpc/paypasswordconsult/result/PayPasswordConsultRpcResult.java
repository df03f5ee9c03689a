/*
 * Result of the pay-password consult, wrapping the consult data in one nested
 * PayPasswordConsultInfo.
 */
package com.iap.wallet.account.biz.rpc.paypasswordconsult.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;
import com.iap.wallet.account.biz.rpc.paypasswordconsult.model.PayPasswordConsultInfo;

public class PayPasswordConsultRpcResult extends BaseRpcResult {
    public PayPasswordConsultInfo consultInfo;

    @Override
    public String toString() {
        // A null consultInfo prints as consultInfo=null; otherwise the nested toString supplies
        // the text.
        return "PayPasswordConsultRpcResult{" +
                "consultInfo=" + consultInfo +
                '}';
    }
}
