package com.alipay.wp.login.manager.handler;

/**
 * Synchronous variant: the boolean return alone decides whether to break or continue, which is
 * reported at once.
 */
public abstract class TaskHandler<Request, Result> extends TaskResultHandler<Request, Result> {

    @Override
    public boolean onHandleTask(Request request,
            HandlerCallback<Request, Result> callback) {
        boolean isBreak = onHandleTask(request);
        if (isBreak) {
            breakHandler();
        } else {
            continueHandler();
        }
        return isBreak;
    }


    /**
     * handle logic
     *
     * @param request Request value passed into
     * @return true to stop the remaining handlers
     */
    public abstract boolean onHandleTask(Request request);
}
