/*
 * Receives a handler's request, its result and whether to stop the chain.
 */
package com.alipay.wp.login.manager.handler;

public interface HandlerCallback<Request, Result> {

    void onHandleResult(Request request, Result result, boolean isBreak);
}
