package com.iap.wallet.account.biz.context;

import com.iap.wallet.account.biz.request.LogoutRequest;
import com.iap.wallet.account.biz.result.LogoutResult;
import com.iap.wallet.processor.context.ProcessContext;

/**
 * Logout context
 */
public class LogoutContext extends ProcessContext<LogoutRequest, LogoutResult> {
}
