/*
 * Runs an ordered list of handlers as a chain. handleTask starts the first handler, and each
 * handler's report through the engine's callback decides whether the next one runs or the run
 * ends. The per-run state, the context and that callback, lives in fields that each handleTask
 * call replaces, so overlapping runs share them. The completion callback receives the final
 * request, result and break flag.
 */
package com.alipay.wp.login.manager.handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 服务引擎，管理服务任务处理
 */
public class TaskHandlerEngine<Request, Result> {

    public static final String TAG = "HandlerEngineTag";

    public List<TaskResultHandler<Request, Result>> mTaskHandlers;

    public HandlerContext<Request, Result> mContext;

    public HandlerCallback<Request, Result> mHandlerCallback;

    public TaskHandlerEngine() {
        this(null);
    }

    /**
     * Keeps the given list by reference, so addHandler and clearHandlers also change the caller's
     * list; null falls back to a new ArrayList.
     */
    public TaskHandlerEngine(List<TaskResultHandler<Request, Result>> taskHandlers) {
        if (taskHandlers != null) {
            mTaskHandlers = taskHandlers;
        } else {
            mTaskHandlers = new ArrayList<>();
        }
    }

    /**
     * Skips a handler already present by equals, so adding the same handler twice still runs it
     * only once per handleTask.
     */
    public void addHandler(TaskResultHandler<Request, Result> taskHandler) {
        if (!mTaskHandlers.contains(taskHandler)) {
            mTaskHandlers.add(taskHandler);
        }
    }

    public void addHandlers(List<TaskResultHandler<Request, Result>> taskHandlers) {
        for (TaskResultHandler<Request, Result> taskHandler : taskHandlers) {
            addHandler(taskHandler);
        }
    }

    public void clearHandlers() {
        mTaskHandlers.clear();
    }

    public void handleTask(Request request) {
        handleTask(request, null);
    }

    public void handleTask(Request request,
            final HandlerCallback<Request, Result> completeCallback) {
        mContext = new HandlerContext<>();
        mContext.setRequest(request);
        // One iterator per run yields the handlers in list order; with an ArrayList, changing the
        // list before the run ends can make the next step throw ConcurrentModificationException.
        final Iterator<TaskResultHandler<Request, Result>> handlerIterator = mTaskHandlers
                .iterator();

        mHandlerCallback = new HandlerCallback<Request, Result>() {
            @Override
            public void onHandleResult(Request request, Result result, boolean isBreak) {
                // A null request or result keeps the context's previous value. breakHandler and
                // continueHandler pass nulls, so they leave the first request and the last
                // non-null result in place.
                if (request != null) {
                    TaskHandlerEngine.this.mContext.setRequest(request);
                }
                if (result != null) {
                    TaskHandlerEngine.this.mContext.setResult(result);
                }
                TaskHandlerEngine.this.mContext.setBreak(isBreak);

                if (TaskHandlerEngine.this.mContext.isBreak()) {
                    if (completeCallback != null) {
                        completeCallback.onHandleResult(TaskHandlerEngine.this.mContext.getRequest(),
                                TaskHandlerEngine.this.mContext.getResult(),
                                TaskHandlerEngine.this.mContext.isBreak());
                    }
                } else {
                    // The next handler is called from inside this callback. When handlers report
                    // at once, each call nests within the previous report, so stack depth grows
                    // with the number of handlers. When no handler remains, completion reports
                    // isBreak false.
                    if (handlerIterator.hasNext()) {
                        handlerIterator.next().handle(TaskHandlerEngine.this.mContext.getRequest(),
                                TaskHandlerEngine.this.mHandlerCallback);
                    } else {
                        if (completeCallback != null) {
                            completeCallback.onHandleResult(mContext.getRequest(), mContext.getResult(), mContext.isBreak());
                        }
                    }
                }
            }
        };

        if (handlerIterator.hasNext()) {
            handlerIterator.next().handle(mContext.getRequest(), mHandlerCallback);
        } else {
            if (completeCallback != null) {
                // Even with no handlers, completion is called, with a null result and isBreak
                // true, though no handler asked to stop.
                completeCallback.onHandleResult(request, null, true);
            }
        }
    }
}
