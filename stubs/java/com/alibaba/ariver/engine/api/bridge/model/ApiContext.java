/*
 * Stand-in for the Ariver mini-app container's api context (outside host): the page's activity a
 * bridge call came from, and the application context.
 */
package com.alibaba.ariver.engine.api.bridge.model;

import android.app.Activity;
import android.content.Context;

public class ApiContext {
    private final Activity mActivity;
    private final Context mAppContext;

    public ApiContext(Activity activity, Context appContext) {
        mActivity = activity;
        mAppContext = appContext;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Context getAppContext() {
        return mAppContext;
    }
}
