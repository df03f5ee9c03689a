/*
 * Carries a registration's request and result plus authority info, on top of the verifyId and skip
 * flag inherited from VerifyContext, so later steps can read what earlier steps stored.
 */
package com.iap.wallet.account.biz.context;

import com.iap.wallet.account.biz.model.AuthorityInfo;
import com.iap.wallet.account.biz.request.RegisterRequest;
import com.iap.wallet.account.biz.result.RegisterResult;

/**
 * Description: fill the input context with output and intermediate object
 *
 */
public class RegisterContext extends VerifyContext<RegisterRequest, RegisterResult> {
    public AuthorityInfo authorityInfo;

    public AuthorityInfo getAuthorityInfo() {
        return authorityInfo;
    }

    public void setAuthorityInfo(AuthorityInfo authorityInfo) {
        this.authorityInfo = authorityInfo;
    }
}
