/*
 * Holds the request, the latest result and the stop flag that one engine run carries between
 * handlers; they start as null, null and false, and every field is public.
 */
package com.alipay.wp.login.manager.handler;

public class HandlerContext<Request, Result> {

    public Request mRequest;

    public Result mResult;

    public boolean mIsBreak = false;

    public Request getRequest() {
        return mRequest;
    }

    public Result getResult() {
        return mResult;
    }

    public boolean isBreak() {
        return mIsBreak;
    }

    public void setBreak(boolean aBreak) {
        mIsBreak = aBreak;
    }

    public void setRequest(Request request) {
        mRequest = request;
    }

    public void setResult(Result result) {
        mResult = result;
    }

}
