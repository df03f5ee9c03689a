/*
 * Declares the normal login call, which sends login type, phone number or wallet id, encrypted
 * password and entry data, and returns an openId.
 */
package com.iap.wallet.account.biz.rpc.normallogin;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.iap.wallet.account.biz.rpc.normallogin.request.NormalLoginRpcRequest;
import com.iap.wallet.account.biz.rpc.normallogin.result.NormalLoginRpcResult;

public interface NormalLoginFacade {
    public static final String OPERATION_TYPE = "alipay.wp.login.normallogin";     // 账号登录等协议
    /**
     * 普通登陆用户名和密码登陆交易协议
     */
    @OperationType(OPERATION_TYPE)
    NormalLoginRpcResult normalLogin(NormalLoginRpcRequest normalLoginRpcRequest);
}
