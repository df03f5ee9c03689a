/*
 * Keeps a process-wide list of activities in creation order, fed by lifecycle callbacks that
 * startObserveActivity registers. Activities are appended when created and removed when destroyed.
 * Entries are weak references, so the list alone does not keep an activity in memory. Each query
 * first prunes cleared or destroyed entries and then reads from the end of the list, which holds
 * the newest activity. Activities created before startObserveActivity runs are not tracked, and
 * finishAllActivity finishes every tracked activity and empties the list.
 */
package com.alipay.wp.login.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ActivityContainerManager {

    public static final String TAG = "ActivityContainerManagerTag";

    public static volatile ActivityContainerManager instance;

    /**
     * Index 0 holds the oldest tracked activity and the last index holds the newest.
     */
    public Vector<WeakReference<Activity>> mActivitys = new Vector<>();

    public static ActivityContainerManager getInstance() {
        if (instance == null) {
            synchronized (ActivityContainerManager.class) {
                if (instance == null) {
                    instance = new ActivityContainerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops entries whose reference is null or has been cleared, and entries whose activity
     * WalletUtils reports as destroyed. Removal goes through the iterator so the loop stays valid.
     */
    private void checkRemoveInvalidActivity() {
        final Iterator<WeakReference<Activity>> iterator = mActivitys.iterator();
        while (iterator.hasNext()) {
            final WeakReference<Activity> next = iterator.next();
            if (next == null || next.get() == null) {
                iterator.remove();
            } else if (next.get() != null && WalletUtils.isActivityDestroyed(next.get())) {
                iterator.remove();
            }
        }

    }

    /**
     * Returns a new list, oldest first, of activities that are still alive. Callers can change the
     * list without affecting tracking.
     */
    public List<Activity> getStackActivities() {
        List<Activity> activities = new ArrayList<>();
        checkRemoveInvalidActivity();
        for (WeakReference<Activity> activityRef : mActivitys) {
            if (activityRef.get() != null) {
                Activity activity = activityRef.get();
                if (!WalletUtils.isActivityDestroyed(activity)) {
                    activities.add(activity);
                }
            }
        }

        return activities;
    }

    /**
     * 栈顶第2个Activity
     */
    public Activity getTop2Activity() {
        // Walks from the newest entry to the oldest and returns the second live one. For example,
        // tracked [A, B, C] gives B; with fewer than two live entries it returns null.
        checkRemoveInvalidActivity();
        int count = 0;
        for (int i = 0; i < mActivitys.size(); i++) {
            WeakReference<Activity> activityRef = mActivitys.get(mActivitys.size() - i - 1);
            if (activityRef != null && activityRef.get() != null) {
                count++;
                if (count == 2) {
                    return activityRef.get();
                }
            }
        }
        return null;
    }

    /**
     * 栈顶Activity
     */
    public Activity getTopActivity() {
        // Returns the newest live entry, or null when nothing is tracked.
        checkRemoveInvalidActivity();
        for (int i = 0; i < mActivitys.size(); i++) {
            WeakReference<Activity> activityRef = mActivitys.get(mActivitys.size() - i - 1);
            if (activityRef != null && activityRef.get() != null) {
                return activityRef.get();
            }
        }

        return null;
    }

    /**
     * finish all activity
     */
    public void finishAllActivity() {
        // Each live activity is asked to finish, and then the list is cleared at once, so
        // onActivityDestroyed later finds nothing to remove.
        checkRemoveInvalidActivity();
        ACLog.i(TAG, "finishAllActivity: activity size " + mActivitys.size());
        for (WeakReference<Activity> activityRef : mActivitys) {
            if (activityRef.get() != null) {
                Activity activity = activityRef.get();
                if (!WalletUtils.isActivityDestroyed(activity)) {
                    activity.finish();
                }
            }
        }
        mActivitys.clear();
    }

    /**
     * 开始监听Activity
     */
    public void startObserveActivity(Application application) {
        ACLog.i(TAG, "startObserveActivity: ");
        // Each call registers another listener. The identity check in onActivityCreated stops a
        // second listener from adding the same activity twice.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                checkRemoveInvalidActivity();
                // Compares by identity, so an activity that is already tracked is not added again.
                for (WeakReference<Activity> activityRef : mActivitys) {
                    if (activityRef.get() == activity) {
                        // activity 被打开了两次
                        return;
                    }
                }
                mActivitys.add(new WeakReference<Activity>(activity));

                ACLog.d(TAG, "onActivityCreated: activity size " + mActivitys.size());
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                checkRemoveInvalidActivity();
                WeakReference<Activity> activityRef = null;
                // The loop keeps the last matching entry. Since creation adds each activity only
                // once, at most one entry matches.
                for (WeakReference<Activity> activityWeakReference : mActivitys) {
                    if (activityWeakReference.get() == activity) {
                        activityRef = activityWeakReference;
                    }
                }
                if (activityRef != null) {
                    mActivitys.remove(activityRef);
                }
                ACLog.d(TAG, "onActivityDestroyed: activity size " + mActivitys.size());
            }
        });
    }

}
