/*
 * Stand-in for TrustLoginInfo of the outside iap "ac" biz SDK (not this project's code): the
 * host's signed trust-login credential.
 */
package com.iap.ac.android.biz.common.model.auth;

public class TrustLoginInfo {
    public String signedCredential;
}
