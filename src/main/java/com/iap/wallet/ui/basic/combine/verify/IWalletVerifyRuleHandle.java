package com.iap.wallet.ui.basic.combine.verify;

/**
 * Implemented by the input view so the rule adapter can test the current password without holding
 * the text field.
 */
public interface IWalletVerifyRuleHandle {
    /**
     * verify password rule, input what you need and return the result
     *
     * @param pwdRegRule the rule you want to verify
     * @return pass the rule or not , false represent the rule has NOT passed, true means passed
     */
    boolean verifyRule(String pwdRegRule);

    /**
     * verify there is MobileNo in input box or not
     *
     * @return pass the rule or not , false represent NO MobileNo, true means there is mobile in input content
     */
    boolean verifyRule4MobileNo();

    /**
     * check the verified input's content
     *
     * @return false represent empty content , true means it has content
     */
    boolean hasContent();
}
