/*
 * Holds a login step's state beyond request and result: LoginProcessor stores the server's
 * authority info and status here, and its isSkipped treats a status of SUCCESS or
 * BIND_USER_VERIFICATION as done.
 */
package com.iap.wallet.account.biz.context;

import com.iap.wallet.account.biz.model.AuthorityInfo;
import com.iap.wallet.account.biz.request.LoginRequest;
import com.iap.wallet.account.biz.result.LoginResult;

public class LoginContext extends VerifyRdsAggregateContext<LoginRequest, LoginResult> {
    public AuthorityInfo authorityInfo;
    public String status;

    public AuthorityInfo getAuthorityInfo() {
        return authorityInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setAuthorityInfo(AuthorityInfo authorityInfo) {
        this.authorityInfo = authorityInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
