/*
 * Holds a register consult status as a free string that callers compare against the six constants
 * below with equals, so any other value matches none of them.
 */
package com.iap.wallet.account.biz.rpc.registerroute.model;

public class RegisterConsultInfo {
    public static final String AVAILABLE_LOGINID = "AVAILABLE_LOGINID";
    public static final String UNAVAILABLE_LOGINID = "UNAVAILABLE_LOGINID";
    /**
     * VerifyInitRpcResult treats this value and USER_BALANCE_PAYPASSWORD_EXIST as meaning the
     * account can log in directly.
     */
    public static final String USER_INFO_EXIST = "USER_INFO_EXIST";
    public static final String USER_BALANCE_PAYPASSWORD_EXIST = "USER_BALANCE_PAYPASSWORD_EXIST";
    public static final String USER_MIGRATION = "USER_MIGRATION";
    public static final String USER_MIGRATING = "USER_MIGRATING";

    public String registerConsultStatus;

    @Override
    public String toString() {
        return "RegisterConsultInfo{" +
                "registerConsultStatus='" + registerConsultStatus + '\'' +
                '}';
    }
}
