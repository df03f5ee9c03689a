/*
 * Holds the English message text for a generic system error.
 */
package com.alipay.wp.login.utils;

public class LoginConstStrings
{
    // 系统错误
    public final static String TIP_SYSTEM_ERROR = "system error, please try later again";
}
