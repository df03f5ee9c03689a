/*
 * Stand-in for the identity-verification SDK (outside SDK): tells the SDK the institution and user a
 * verification is for.
 */
package com.alipay.mobile.verifyidentity.business.activity;

public interface SecVIVerifyInterface {
    String tntInstId();

    String userId();
}
