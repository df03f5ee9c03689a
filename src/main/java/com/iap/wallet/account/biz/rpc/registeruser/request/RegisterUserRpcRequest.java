/*
 * Request for register and login, made up of the target id, type and country code, a storage
 * token, the OTP request id and token, and account fields such as email, salt, uid and a device
 * id.
 */
package com.iap.wallet.account.biz.rpc.registeruser.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class RegisterUserRpcRequest extends BaseRpcRequest {
    // 注册目标id
    public String registerTargetId;
    // 目标属于的国家
    public String registerTargetIdCountryCode;
    // 注册目标类型
    public String registerTargetType;
    public String storageToken;
    public String otpToken;
    public String otpRequestId;
    public String email;
    /**
     * salt and uid have counterparts of the same name in PublicKeyInfo from the route reply.
     */
    public String salt;
    public String uid;

    public String instanceId; // 设备ID
    public String encryptedPayPassword; // 已经被加密的支付密码
    public String operateEntrance;// 操作入口
    public String envData;// 环境数据:注册过程中的环境数据变迁


}
