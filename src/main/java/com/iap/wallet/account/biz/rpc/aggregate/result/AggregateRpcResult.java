/*
 * Response of an aggregated RPC call: on top of the base result fields, it carries one JSON object
 * per aggregated service, keyed by the service identifier.
 */
package com.iap.wallet.account.biz.rpc.aggregate.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * rpc聚合服务响应协议
 */
public class AggregateRpcResult extends BaseRpcResult {
    /**
     * 反馈给客户端的信息，key为服务标识
     */
    public HashMap<String, JSONObject> attributes;

    @Override
    public String toString() {
        return "AggregateRpcResult{"
                + "attributes=" + attributes +
                '}';
    }
}
