/*
 * Pairs a normal login request with its result; NormalLoginProcessor writes the returned openId
 * into that result.
 */
package com.iap.wallet.account.biz.context;

import com.iap.wallet.account.biz.request.NormalLoginRequest;
import com.iap.wallet.account.biz.result.NormalLoginResult;
import com.iap.wallet.processor.context.ProcessContext;

public class NormalLoginContext extends ProcessContext<NormalLoginRequest, NormalLoginResult> {

}
