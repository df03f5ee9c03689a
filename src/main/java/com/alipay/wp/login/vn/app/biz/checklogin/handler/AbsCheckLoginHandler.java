/*
 * Common base for the check-login handlers, fixing TaskHandler's request and result types so they
 * can be registered on AlipayCheckLoginManager.
 */
package com.alipay.wp.login.vn.app.biz.checklogin.handler;

import com.alipay.wp.login.manager.handler.TaskHandler;
import com.alipay.wp.login.vn.app.biz.checklogin.contract.CheckLoginHandlerRequest;
import com.alipay.wp.login.vn.app.biz.checklogin.contract.CheckLoginHandlerResult;

public abstract class AbsCheckLoginHandler extends TaskHandler<CheckLoginHandlerRequest, CheckLoginHandlerResult> {
}
