/*
 * Stand-in for the identity-verification SDK (outside SDK): a step a running verification reports.
 */
package com.alipay.mobile.verifyidentity.framework.engine;

public class VIAction {
    private final String mAction;

    public VIAction(String action) {
        mAction = action;
    }

    public String getAction() {
        return mAction;
    }
}
