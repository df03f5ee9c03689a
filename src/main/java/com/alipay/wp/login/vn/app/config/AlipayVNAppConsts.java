/*
 * Defines shared string constants for the Vietnam wallet login app: an entrance code and two
 * mini-app launch URL templates used to reset a forgotten login password or a forgotten payment
 * password.
 */
package com.alipay.wp.login.vn.app.config;

/**
 * In each URL template, the nested query inside _ariver_path is percent-encoded (%3d for "=", %26
 * for "&") so it stays a single parameter value, and the {mobileNo} and {countryCode} placeholders
 * must be replaced before the URL is opened.
 */
public class AlipayVNAppConsts {

    /**
     * 运营位
     */
    public static final String OPERATE_ENTRANCE_M_PAY_APP = "M_PAY_APP";

    /**
     * 忘记登录密码URL
     */
    public static final String FORGOT_LOGIN_PASSWORD_URL = "mini://platformapi/startapp?"
            + "_ariver_appid=YOUR_MINI_APP_ID&"
            + "_ariver_path=pages/password/index?"
            + "type%3dRETAKE_LOGIN_PASSWORD%26"
            + "notlogin%3dtrue%26"
            + "mobileNo%3d{mobileNo}%26"
            + "countryCode%3d{countryCode}";

    /**
     * 忘记支付密码URL
     */
    public static final String FORGOT_PAYMENT_PASSWORD_URL = "mini://platformapi/startapp?"
            + "_ariver_appid=YOUR_MINI_APP_ID&"
            + "_ariver_path=pages/passcode/index?"
            + "type%3dRETAKE_PAYMENT_PASSWORD%26"
            + "notlogin%3dtrue%26"
            + "mobileNo%3d{mobileNo}%26"
            + "countryCode%3d{countryCode}";

}
