/*
 * Response of the kick query RPC; the only field it adds is kickOutLogin, which defaults to false
 * in an empty result.
 */
package com.alipay.wp.login.vn.app.rpc.kick.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;

public class KickQueryResult extends BaseRpcResult {
    /**
     * 账号在另外一台设备登录踢出当前账号
     */
    public boolean kickOutLogin;

    @Override
    public String toString() {
        // Only kickOutLogin is printed; fields inherited from the base result are not.
        return "KickQueryResult{"
                + "kickOutLogin=" + kickOutLogin
                + '}';
    }
}
