package com.alipay.wp.login.manager.handler;

/**
 * Synchronous variant: the callback is ignored and the boolean return alone decides whether to
 * break or continue.
 */
public abstract class TaskHandler<Request, Result> extends TaskResultHandler<Request, Result> {

    @Override
    public boolean onHandleTask(Request request,
            HandlerCallback<Request, Result> callback) {
        return onHandleTask(request);
    }


    /**
     * handle logic
     *
     * @param request Request value passed into
     * @return true to stop the remaining handlers
     */
    public abstract boolean onHandleTask(Request request);
}
