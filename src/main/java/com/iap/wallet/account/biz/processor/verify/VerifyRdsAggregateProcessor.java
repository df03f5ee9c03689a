/*
 * Combines an RDS risk check and a verify initialisation into a single aggregate RPC, then stores
 * the returned verify id and biz id on the context. doProcess reads mIsNeedRds from the request,
 * builds both sub-requests, wraps them as JSON under fixed keys with a rule attached to the RDS
 * key, sends them, and asserts success. sendAggregateRequest does not throw on transport or
 * content problems. Instead it returns a VerifyInitRpcResult that is only marked successful when
 * every check passes. mIsNeedRds is instance state read both by the RDS builder and by the
 * response check, so doProcess must set it before either of them runs.
 */
package com.iap.wallet.account.biz.processor.verify;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.iap.ac.android.common.errorcode.IAPError;
import com.iap.ac.android.common.errorcode.IAPException;
import com.iap.ac.android.common.json.JsonUtils;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RPCProxyHost;
import com.iap.wallet.account.biz.context.VerifyRdsAggregateContext;
import com.iap.wallet.account.biz.processor.RpcProcessor;
import com.iap.wallet.account.biz.request.VerifyRdsAggregateRequest;
import com.iap.wallet.account.biz.rpc.aggregate.AggregateFacade;
import com.iap.wallet.account.biz.rpc.aggregate.request.AggregateRpcRequest;
import com.iap.wallet.account.biz.rpc.aggregate.result.AggregateRpcResult;
import com.iap.wallet.account.biz.rpc.rdsverify.request.RdsVerifyRpcRequest;
import com.iap.wallet.account.biz.rpc.verifyinit.request.VerifyInitRpcRequest;
import com.iap.wallet.account.biz.rpc.verifyinit.result.VerifyInitRpcResult;
import com.iap.wallet.account.biz.util.AccountUtil;
import com.iap.wallet.account.biz.util.Constants;
import com.iap.wallet.processor.util.AssertUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyRdsAggregateProcessor extends RpcProcessor<VerifyRdsAggregateContext<?, ?>> {
    public static final String TAG = AccountUtil.tag("AggregateProcessor");
    /**
     * Set on each doProcess call from the request; it controls both what the RDS sub-request
     * contains and whether its response is checked.
     */
    public boolean mIsNeedRds;

    /**
     * Sent verbatim as the rule for the RDS sub-request key; no rule is sent for the init key.
     */
    public static final String AGGREGATE_REQUEST_RULES = "breakIfEqual(success, false)";

    /**
     * Copies request fields one to one, except that countryCode maps to userMobileCountryCode and
     * phoneNumber maps to userPrincipalId.
     */
    private VerifyInitRpcRequest createVerifyInitRpcRequest(VerifyRdsAggregateRequest verifyRdsAggregateRequest) {
        VerifyInitRpcRequest verifyInitRpcRequest = new VerifyInitRpcRequest();
        verifyInitRpcRequest.sceneId = verifyRdsAggregateRequest.sceneId;
        verifyInitRpcRequest.openId = verifyRdsAggregateRequest.openId;
        verifyInitRpcRequest.envData = verifyRdsAggregateRequest.envData;
        verifyInitRpcRequest.language = verifyRdsAggregateRequest.language;
        verifyInitRpcRequest.userMobileCountryCode = verifyRdsAggregateRequest.countryCode;
        verifyInitRpcRequest.userPrincipalId = verifyRdsAggregateRequest.phoneNumber;
        verifyInitRpcRequest.userPrincipalIdType = verifyRdsAggregateRequest.userPrincipalIdType;
        verifyInitRpcRequest.productCode = verifyRdsAggregateRequest.productCode;
        verifyInitRpcRequest.extParams = verifyRdsAggregateRequest.extParams;
        return verifyInitRpcRequest;
    }

    private RdsVerifyRpcRequest createRdsVerifyRpcRequest(VerifyRdsAggregateRequest verifyRdsAggregateRequest) {
        RdsVerifyRpcRequest rdsVerifyRpcRequest = new RdsVerifyRpcRequest();
        // When RDS is not needed, an empty RDS request is still returned and still placed in the
        // aggregate parameters.
        if (mIsNeedRds) {
            rdsVerifyRpcRequest.sourceData = verifyRdsAggregateRequest.rdsData;
            rdsVerifyRpcRequest.scene = verifyRdsAggregateRequest.scene;
            rdsVerifyRpcRequest.apdid = verifyRdsAggregateRequest.apdid;
            rdsVerifyRpcRequest.targetIdCountryCode = verifyRdsAggregateRequest.countryCode;
            rdsVerifyRpcRequest.targetId = verifyRdsAggregateRequest.phoneNumber;
            rdsVerifyRpcRequest.targetType = verifyRdsAggregateRequest.targetType;
            rdsVerifyRpcRequest.extParams = verifyRdsAggregateRequest.extParams;
        }
        return rdsVerifyRpcRequest;
    }

    private AggregateRpcRequest createAggregateRequest(RdsVerifyRpcRequest rdsVerifyRpcRequest, VerifyInitRpcRequest verifyInitRpcRequest) {
        AggregateRpcRequest aggregateRpcRequest = new AggregateRpcRequest();
        // The capacity of 2 matches the two sub-requests put below.
        HashMap<String, JSONObject> parameters = new HashMap<>(2);
        try {
            // Each request is serialised with JsonUtils and parsed back into a JSONObject. A
            // JSONException is only logged, which leaves out this entry and any entry after it.
            parameters.put("alipay.wp.verify.rds.verify", new JSONObject(JsonUtils.toJson(rdsVerifyRpcRequest)));
            parameters.put("alipay.wp.verify.init", new JSONObject(JsonUtils.toJson(verifyInitRpcRequest)));
        } catch (JSONException e) {
            ACLog.e(TAG, "Create verify rds aggregate request error!", e);
        }
        // The map is assigned even if serialisation failed part way, so the request can go out
        // with fewer than two entries.
        aggregateRpcRequest.parameters = parameters;
        JSONObject rules = new JSONObject();
        try {
            rules.put("alipay.wp.verify.rds.verify", AGGREGATE_REQUEST_RULES);
        } catch (JSONException e) {
            ACLog.e(TAG, "Create verify rds aggregate request error!", e);
        }
        aggregateRpcRequest.rules = rules;
        return aggregateRpcRequest;
    }

    private VerifyInitRpcResult sendAggregateRequest(AggregateRpcRequest aggregateRpcRequest) {
        // This default object is returned on every failure path; success is set to true only at
        // the end of this method.
        VerifyInitRpcResult verifyInitRpcResult = new VerifyInitRpcResult();
        AggregateRpcResult aggregateRpcResult;
        try {
            // The proxy is resolved on each call with the library biz code; catching Throwable
            // turns any RPC failure into an unsuccessful result.
            aggregateRpcResult = RPCProxyHost.getInterfaceProxy(AggregateFacade.class, AccountUtil.getLibraryBizCode()).aggregateVerify(aggregateRpcRequest);
        } catch (Throwable e) {
            ACLog.e(TAG, "Verify rds aggregate result failed!", e);
            return verifyInitRpcResult;
        }
        if (aggregateRpcResult == null) {
            ACLog.e(TAG, "Verify rds aggregate result is null!");
            return verifyInitRpcResult;
        }
        // This is the only failure path that copies the server's error code and message; the other
        // paths leave the defaults, which doProcess then puts into the IAPError.
        if (!aggregateRpcResult.success) {
            ACLog.e(TAG, "Verify rds aggregate result failed, errorCode: " + aggregateRpcResult.errorCode + ", errorMessage: " + aggregateRpcResult.errorMessage);
            verifyInitRpcResult.errorCode = aggregateRpcResult.errorCode;
            verifyInitRpcResult.errorMessage = aggregateRpcResult.errorMessage;
            return verifyInitRpcResult;
        }
        HashMap<String, JSONObject> attributes = aggregateRpcResult.attributes;
        if (attributes == null || attributes.isEmpty()) {
            ACLog.e(TAG, "Verify rds aggregate result attributes is null!");
            return verifyInitRpcResult;
        }
        if (mIsNeedRds) {
            JSONObject rdsResult = attributes.get("alipay.wp.verify.rds.verify");
            // optBoolean returns false when "success" is absent, so a missing flag counts as a
            // failed RDS check.
            if (rdsResult == null || !rdsResult.optBoolean("success")) {
                ACLog.e(TAG, "RDS verify result illegal!");
                return verifyInitRpcResult;
            }
        }
        // The init entry is required whether or not RDS was requested.
        JSONObject verifyInitResult = attributes.get("alipay.wp.verify.init");
        if (verifyInitResult == null || !verifyInitResult.optBoolean("success")) {
            ACLog.e(TAG, "Verify init result illegal!");
            return verifyInitRpcResult;
        }
        verifyInitRpcResult.success = true;
        // optString yields an empty string for a missing key, so a successful result can still
        // carry an empty verifyId or bizId.
        verifyInitRpcResult.verifyId = verifyInitResult.optString("verifyId");
        verifyInitRpcResult.bizId = verifyInitResult.optString("bizId");
        verifyInitRpcResult.sceneId = verifyInitResult.optString("sceneId");
        ACLog.d(TAG, "Verify rds aggregate result success, verify init result: " + verifyInitRpcResult);
        return verifyInitRpcResult;
    }

    @Override
    public void check(@NonNull VerifyRdsAggregateContext context) throws IAPException {
        AssertUtil.notNull(context.getRequest(), new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Verify rds aggregate request is null!"));
    }

    @Override
    @WorkerThread
    public void doProcess(@NonNull VerifyRdsAggregateContext context) throws IAPException {
        VerifyRdsAggregateRequest verifyRdsAggregateRequest = (VerifyRdsAggregateRequest) context.getRequest();
        // Must be assigned before the builders below, because createRdsVerifyRpcRequest and
        // sendAggregateRequest both read it.
        mIsNeedRds = verifyRdsAggregateRequest.needRds;
        VerifyInitRpcResult verifyInitRpcResult = sendAggregateRequest(createAggregateRequest(createRdsVerifyRpcRequest(verifyRdsAggregateRequest), createVerifyInitRpcRequest(verifyRdsAggregateRequest)));
        // Any unsuccessful result becomes an IAPError built from the result's error code and
        // message, which stay at their defaults unless the server reported a failure.
        AssertUtil.isTrue(verifyInitRpcResult.success, new IAPError(verifyInitRpcResult.errorCode, verifyInitRpcResult.errorMessage));
        context.setVerifyId(verifyInitRpcResult.verifyId);
        context.setBizId(verifyInitRpcResult.bizId);
    }

    @Override
    public boolean isSkipped(@NonNull VerifyRdsAggregateContext context) {
        // Never skipped; every context runs the aggregate call.
        return false;
    }
}
