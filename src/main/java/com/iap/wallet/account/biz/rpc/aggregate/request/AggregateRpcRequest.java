package com.iap.wallet.account.biz.rpc.aggregate.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * rpc聚合服务协议
 */
public class AggregateRpcRequest extends BaseRpcRequest {
    /**
     * 各个被聚合服务的请求参数，key为服务标识
     */
    public HashMap<String, JSONObject> parameters;
    /**
     * 聚合服务中多个请求间传递数据的规则
     */
    public JSONObject rules;
}
