/*
 * Stand-in for the identity-verification SDK (outside SDK): holds who the verifications are for.
 */
package com.alipay.mobile.verifyidentity.business.activity;

public class SecVIVerify {
    private static volatile SecVIVerifyInterface sInterface;

    public static void setSecVIVerifyInterface(SecVIVerifyInterface secVIVerifyInterface) {
        sInterface = secVIVerifyInterface;
    }
}
