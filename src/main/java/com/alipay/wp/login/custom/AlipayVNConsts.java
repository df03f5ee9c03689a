/*
 * Holds one public string constant naming a user-ID key.
 */
package com.alipay.wp.login.custom;

public class AlipayVNConsts {
    // alipay vn
    public static final String LAZADA_USERID = "lazada_userId";
}
