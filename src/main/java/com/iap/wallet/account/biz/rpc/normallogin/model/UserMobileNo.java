/*
 * Phone number with its country code, nested in the normal login request as mobileNoInfo.
 */
package com.iap.wallet.account.biz.rpc.normallogin.model;

public class UserMobileNo {
    public String phoneNo;
    public String countryCode;

    @Override
    public String toString() {
        // Both values are quoted, so a missing phone number or country code shows as 'null'.
        return "UserMobileNo{" +
                "phoneNo='" + phoneNo + '\'' +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }
}
