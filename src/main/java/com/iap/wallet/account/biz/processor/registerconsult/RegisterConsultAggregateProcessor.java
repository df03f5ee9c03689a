/*
 * Sends three server operations as one aggregate RPC: an RDS verify, a register consult and a
 * verify init. All three are built from the same VerifyRdsAggregateRequest, serialized to JSON and
 * keyed by operation name, with the rule breakIfEqual(success, false) attached to the RDS entry.
 * sendAggregateRequest reads the reply's per-operation attributes and folds them into one
 * VerifyInitRpcResult. That result succeeds only when verify init succeeded, the consult succeeded
 * with registerConsultInfo, and RDS succeeded if it was requested. doProcess then stores verifyId,
 * bizId and the consult result on the LoginContext. The mIsNeedRds field carries the needRds flag
 * into the builder and the parser.
 */
package com.iap.wallet.account.biz.processor.registerconsult;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.iap.ac.android.common.errorcode.IAPError;
import com.iap.ac.android.common.errorcode.IAPException;
import com.iap.ac.android.common.json.JsonUtils;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RPCProxyHost;
import com.iap.wallet.account.biz.context.LoginContext;
import com.iap.wallet.account.biz.processor.RpcProcessor;
import com.iap.wallet.account.biz.request.VerifyRdsAggregateRequest;
import com.iap.wallet.account.biz.rpc.aggregate.request.AggregateRpcRequest;
import com.iap.wallet.account.biz.rpc.aggregate.result.AggregateRpcResult;
import com.iap.wallet.account.biz.rpc.loginconsult.LoginConsultAggregateFacade;
import com.iap.wallet.account.biz.rpc.rdsverify.request.RdsVerifyRpcRequest;
import com.iap.wallet.account.biz.rpc.registerconsult.request.RegisterConsultRpcRequest;
import com.iap.wallet.account.biz.rpc.registerconsult.result.RegisterConsultRpcResult;
import com.iap.wallet.account.biz.rpc.verifyinit.request.VerifyInitRpcRequest;
import com.iap.wallet.account.biz.rpc.verifyinit.result.VerifyInitRpcResult;
import com.iap.wallet.account.biz.util.AccountUtil;
import com.iap.wallet.account.biz.util.Constants;
import com.iap.wallet.processor.util.AssertUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: Verify RDS, Register Consult, Verify Init 聚合处理
 */
public class RegisterConsultAggregateProcessor extends RpcProcessor<LoginContext> {

    public static final String TAG = AccountUtil.tag("AggregateProcessor");

    /**
     * 归并规则
     */
    public static final String AGGREGATE_REQUEST_RULES = "breakIfEqual(success, false)";

    /**
     * 是否需要RDS校验
     */
    public boolean mIsNeedRds;

    @Override
    public boolean isSkipped(@NonNull LoginContext loginContext) {
        // Never skipped, so every context goes through check and doProcess.
        return false;
    }

    @Override
    public void check(@NonNull LoginContext loginContext) throws IAPException {
        // Only the request's presence is checked; phone number and country code are not validated
        // in this step.
        AssertUtil.notNull(loginContext.getRequest(),
                new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Register Consult aggregate request is null!"));
    }

    @Override
    @WorkerThread
    public void doProcess(@NonNull LoginContext loginContext) throws IAPException {
        VerifyRdsAggregateRequest request = loginContext.getRequest();
        // This must be set before the builders run, because createRdsVerifyRpcRequest and
        // sendAggregateRequest read mIsNeedRds rather than the request.
        mIsNeedRds = request.needRds;
        RdsVerifyRpcRequest rdsRequest = createRdsVerifyRpcRequest(request);
        RegisterConsultRpcRequest consultRpcRequest = createRegisterConsultRpcRequest(request);
        VerifyInitRpcRequest initRpcRequest = createVerifyInitRpcRequest(request);

        AggregateRpcRequest rpcRequest = createAggregateRequest(rdsRequest, consultRpcRequest, initRpcRequest);
        VerifyInitRpcResult result = sendAggregateRequest(rpcRequest);

        // Only a failed aggregate call forwards errorCode and errorMessage; an exception, a null
        // reply or a missing or failed sub-result raises an IAPError without them.
        AssertUtil.isTrue(result.success, new IAPError(result.errorCode, result.errorMessage));

        // These are stored only after the success check, so they always come from a verify init
        // reply whose success flag was true.
        loginContext.setVerifyId(result.verifyId);
        loginContext.setBizId(result.bizId);
        // The consult result is copied only when both the login result and the parsed consult
        // result exist.
        if (loginContext.getResult() != null && result.registerConsultResult != null) {
            loginContext.getResult().registerConsultResult = result.registerConsultResult;
        }
        // When isAccountAvailableLoginIn() is false, the login result gets the status
        // REGISTER_CONSULT and the context is flagged through setProcessorSkip(true).
        if (!result.isAccountAvailableLoginIn()) {
            loginContext.getResult().status = "REGISTER_CONSULT";
            loginContext.setProcessorSkip(true);
        }
    }

    /**
     * 合并三个rpc请求，RDS校验失败时中断后续请求
     * @param rdsVerify rds rpc请求
     * @param registerConsult 注册路由rpc请求
     * @param verifyInitRpcRequest verifyinit rpc请求
     */
    private AggregateRpcRequest createAggregateRequest(RdsVerifyRpcRequest rdsVerify, RegisterConsultRpcRequest registerConsult, VerifyInitRpcRequest verifyInitRpcRequest) {
        AggregateRpcRequest request = new AggregateRpcRequest();
        HashMap<String, JSONObject> parameters = new HashMap<>(3);
        // A JSONException while serializing is only logged; entries already put stay in the map
        // and the request is still sent with them.
        try {
            // Each sub-request goes through JsonUtils.toJson and is parsed back into a JSONObject,
            // keyed by the same operation name that sendAggregateRequest later uses to read its
            // reply.
            parameters.put("alipay.wp.verify.rds.verify", new JSONObject(JsonUtils.toJson(rdsVerify)));
            parameters.put("alipay.wp.register.consult", new JSONObject(JsonUtils.toJson(registerConsult)));
            parameters.put("alipay.wp.verify.init", new JSONObject(JsonUtils.toJson(verifyInitRpcRequest)));
        } catch (JSONException e) {
            ACLog.e(TAG, "Create Register Consult aggregate request error!", e);
        }
        request.parameters = parameters;

        JSONObject rules = new JSONObject();
        try {
            // Only the RDS entry gets a rule; the consult and init entries carry none.
            rules.put("alipay.wp.verify.rds.verify", AGGREGATE_REQUEST_RULES);
        } catch (JSONException e) {
            ACLog.e(TAG, "Create Register Consult aggregate request error!", e);
        }
        request.rules = rules;
        return request;
    }

    /**
     * Rds请求
     * @param request Verify Rds Aggregate Request
     */
    private RdsVerifyRpcRequest createRdsVerifyRpcRequest(VerifyRdsAggregateRequest request) {
        RdsVerifyRpcRequest rpcRequest = new RdsVerifyRpcRequest();
        // Without RDS, an empty RdsVerifyRpcRequest is still put into the aggregate, and its reply
        // is not checked in sendAggregateRequest.
        if (mIsNeedRds) {
            rpcRequest.sourceData = request.rdsData;
            rpcRequest.scene = request.scene;
            rpcRequest.apdid = request.apdid;
            rpcRequest.targetIdCountryCode = request.countryCode;
            rpcRequest.targetId = request.phoneNumber;
            rpcRequest.targetType = request.targetType;
            rpcRequest.extParams = request.extParams;
        }

        return rpcRequest;

    }

    /**
     * 注册路由请求
     */
    private RegisterConsultRpcRequest createRegisterConsultRpcRequest(VerifyRdsAggregateRequest request) {
        RegisterConsultRpcRequest rpcRequest = new RegisterConsultRpcRequest();

        rpcRequest.registerTargetId = request.phoneNumber;
        // The target type is always MOBILE here, whereas the RDS request takes request.targetType.
        rpcRequest.registerTargetType = "MOBILE";
        rpcRequest.registerTargetIdCountryCode = request.countryCode;

        return rpcRequest;
    }

    /**
     * Verify Init
     *
     * @param request VerifyRdsAggregateRequest
     */
    private VerifyInitRpcRequest createVerifyInitRpcRequest(VerifyRdsAggregateRequest request) {
        VerifyInitRpcRequest rpcRequest = new VerifyInitRpcRequest();
        rpcRequest.sceneId = request.sceneId;
        rpcRequest.openId = request.openId;
        rpcRequest.envData = request.envData;
        rpcRequest.language = request.language;
        rpcRequest.userMobileCountryCode = request.countryCode;
        // The phone number serves as the principal id, with the country code as its mobile country
        // code.
        rpcRequest.userPrincipalId = request.phoneNumber;
        rpcRequest.userPrincipalIdType = request.userPrincipalIdType;
        rpcRequest.productCode = request.productCode;
        rpcRequest.extParams = request.extParams;

        return rpcRequest;
    }

    /**
     * Rpc请求一次性发送多条请求
     */
    private VerifyInitRpcResult sendAggregateRequest(AggregateRpcRequest request) {
        // The result starts as a new object and is only marked successful at the end, so each
        // early return below reports failure.
        VerifyInitRpcResult result = new VerifyInitRpcResult();
        AggregateRpcResult rpcResult;

        try {
            LoginConsultAggregateFacade facade =
                    RPCProxyHost.getInterfaceProxy(LoginConsultAggregateFacade.class, AccountUtil.getLibraryBizCode());
            rpcResult = facade.aggregateRPC(request);
        } catch (Throwable throwable) {
            ACLog.e(TAG, "Register Consult aggregate result failed!", throwable);
            // Exception details go only to the log; the returned result has no error code or
            // message.
            return result;
        }

        if (rpcResult == null) {
            ACLog.e(TAG, "Register Consult aggregate result is null!");
            return result;
        } else if (!rpcResult.success) {
            ACLog.e(TAG, "Register Consult aggregate result failed, errorCode: "
                    + rpcResult.errorCode + ", errorMessage: " + rpcResult.errorMessage);
            result.errorCode = rpcResult.errorCode;
            result.errorMessage = rpcResult.errorMessage;
            return result;
        }

        HashMap<String, JSONObject> attributes = rpcResult.attributes;
        // Null or empty attributes count as failure, since none of the three replies can be read.
        if (attributes == null || attributes.isEmpty()) {
            ACLog.e(TAG, "Register Consult aggregate result attributes is null!");
            return result;
        }
        if (mIsNeedRds) {
            JSONObject rdsJson = attributes.get("alipay.wp.verify.rds.verify");
            // optBoolean yields false when success is missing, so an absent flag counts as a
            // failed RDS verify.
            if (rdsJson == null || !rdsJson.optBoolean("success")) {
                ACLog.e(TAG, "RDS verify result illegal!");
                return result;
            }
        }
        JSONObject consultJson = attributes.get("alipay.wp.register.consult");
        // The consult reply also needs a registerConsultInfo object; for example, success true
        // without registerConsultInfo still fails here.
        if (consultJson == null || !consultJson.optBoolean("success")
                || consultJson.optJSONObject("registerConsultInfo") == null) {
            ACLog.e(TAG, "Register consult result illegal!");
            return result;
        }
        JSONObject initJson = attributes.get("alipay.wp.verify.init");
        // Example: with needRds false, a consult reply {success:true, registerConsultInfo:{...}}
        // and an init reply {success:true, verifyId:"v1"} give a successful result with verifyId
        // v1. If the init reply's success is false, the result stays unsuccessful even though the
        // consult passed.
        if (initJson != null && initJson.optBoolean("success")) {
            result.success = true;
            result.verifyId = initJson.optString("verifyId");
            result.bizId = initJson.optString("bizId");
            result.sceneId = initJson.optString("sceneId");
            // The whole consult attribute, not just registerConsultInfo, is mapped to a
            // RegisterConsultRpcResult.
            result.registerConsultResult = JsonUtils.fromJson(consultJson, RegisterConsultRpcResult.class);
            ACLog.d(TAG, "Register Consult aggregate result success, verify init result: " + result);
        } else {
            ACLog.e(TAG, "Verify init result illegal!");
        }

        return result;
    }

}
