/*
 * Reports page start, end and destroy tracking events for activities by hooking the Application's
 * lifecycle callbacks once. A map from fully qualified activity class name to page id decides
 * which activities are tracked. Resume calls LoginEventUtil.pageStart, pause calls pageEnd and
 * destroy calls pageDestroy, each with that page id. registerDefaultPages feeds the map from
 * LoginEventPageConstants, and the shared instance's mIsInit flag turns any later registration
 * into a no-op.
 */
package com.alipay.wp.login.manager.event;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.wp.login.utils.LoginEventUtil;
import com.iap.ac.android.common.log.ACLog;

import java.util.HashMap;
import java.util.Map;

public class AutoLoginEventManager {
    public static final String TAG = "AutoLoginEventManager";

    public static volatile AutoLoginEventManager mInstance;

    /**
     * Set only after the callbacks are registered. A call with a null application therefore leaves
     * it false, and a later call can still register.
     */
    public boolean mIsInit = false;

    /**
     * The method is synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized AutoLoginEventManager getInstance() {
        if (mInstance == null) {
            synchronized (AutoLoginEventManager.class) {
                if (mInstance == null) {
                    mInstance = new AutoLoginEventManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Copies the default mappings into a new HashMap, so the callbacks keep this snapshot even if
     * the source map changes later.
     */
    public void registerDefaultPages(Application application) {
        ACLog.i(TAG, "registerDefaultPages: ");
        registerPage(application,
                new HashMap<>(LoginEventPageConstants.getInstance().getEventPages()));
    }

    /**
     * 注册自动埋点, 这里只对Activity的onResume、onPause和onDestroy做处理，其他生命周期暂不处理
     * @param pageIds 页面映射关系，对应页面的包全路径 : pageId页面id
     */
    public void registerPage(Application application, final Map<String, String> pageIds) {
        // A second call is ignored even if it passes a different map. The first map stays in
        // effect for as long as the registered callbacks live.
        if (mIsInit) {
            ACLog.w(TAG, "registerPage: has inited");
            return;
        }
        ACLog.i(TAG, "registerPage: " + pageIds);
        if (application != null) {
            // The anonymous callbacks capture pageIds directly, so the caller's map is read on
            // every lifecycle event. Later edits to that map change which activities are tracked.
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity,
                                              @Nullable Bundle bundle) {

                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    // The lookup uses getClass().getName(), so a subclass of a mapped activity is
                    // tracked only if its own name is in the map. Unmapped activities are skipped.
                    String pageId = pageIds.get(activity.getClass().getName());
                    if (pageId != null) {
                        // Exceptions from the tracking call are caught and logged, so they don't
                        // propagate into the activity's lifecycle.
                        try {
                            LoginEventUtil.pageStart(pageId, activity);
                        } catch (Exception e) {
                            ACLog.e(TAG, "onActivityResumed: error " + e.getLocalizedMessage());
                        }
                    }
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    String pageId = pageIds.get(activity.getClass().getName());
                    if (pageId != null) {
                        try {
                            LoginEventUtil.pageEnd(pageId, activity);
                        } catch (Exception e) {
                            ACLog.e(TAG, "onActivityPaused: error " + e.getLocalizedMessage());
                        }
                    }
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity,
                                                        @NonNull Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    // Reported on destroy as well as pause, so a tracked page sends a pageEnd and
                    // then a pageDestroy as it closes.
                    String pageId = pageIds.get(activity.getClass().getName());
                    if (pageId != null) {
                        try {
                            LoginEventUtil.pageDestroy(pageId, activity);
                        } catch (Exception e) {
                            ACLog.e(TAG, "onActivityDestroyed: error " + e.getLocalizedMessage());
                        }
                    }
                }
            });
            // Set after registerActivityLifecycleCallbacks returns, so the flag is only true once
            // the callbacks are attached.
            mIsInit = true;
        } else {
            ACLog.w(TAG, "registerPage: application is null");
        }

    }
}
