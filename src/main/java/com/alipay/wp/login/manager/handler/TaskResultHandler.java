package com.alipay.wp.login.manager.handler;

import com.iap.ac.android.common.log.ACLog;

/**
 * 服务类
 */
public abstract class TaskResultHandler<Request, Result> {

    public static final String TAG = "TaskHandlerTag";

    /**
     * Replaced on every handle call; breakHandler and continueHandler throw NullPointerException
     * if handle was never called.
     */
    public HandlerCallback<Request, Result> mCallback;

    public abstract boolean onHandleTask(Request request, HandlerCallback<Request, Result> callback);

    public void breakHandler() {
        mCallback.onHandleResult(null, null, true);
    }

    public void continueHandler() {
        mCallback.onHandleResult(null, null, false);
    }

    /**
     * The handler reports its outcome itself, at once or later, through the callback or
     * breakHandler and continueHandler; TaskHandler reports the boolean its onHandleTask returns.
     */
    public void handle(Request request, HandlerCallback<Request, Result> callback) {
        mCallback = callback;
        ACLog.i(TAG, "handle: class " + getClass().getSimpleName());
        onHandleTask(request, callback);
    }
}
