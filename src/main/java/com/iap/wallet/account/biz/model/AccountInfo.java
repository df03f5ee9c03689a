/*
 * Describes the signed-in account as saved through AccountInfoManager; the login processors shown
 * fill only the inherited openId, loginId and countryCode, while toString also prints clientKey
 * and walletId.
 */
package com.iap.wallet.account.biz.model;

import com.iap.ac.android.common.account.ACUserInfo;

public class AccountInfo extends ACUserInfo {
    public String clientKey;
    public String walletId;
    public String loginId;
    public String countryCode;

    @Override
    public String toString() {
        return "AccountInfo{" +
                "clientKey='" + clientKey + '\'' +
                ", walletId='" + walletId + '\'' +
                ", loginId='" + loginId + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", openId='" + openId + '\'' +
                '}';
    }
}
