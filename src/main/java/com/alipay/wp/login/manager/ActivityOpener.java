/*
 * Singleton that forwards every page-opening request to a replaceable IActivityOpener, which is
 * DefaultActivityOpenerImpl by default. The default builds each Intent from a fully qualified
 * class name resolved at runtime, adds extras, and starts it, adding FLAG_ACTIVITY_NEW_TASK when
 * the context is not an Activity. Shorter overloads fill in fixed defaults and call the fuller
 * ones. setActivityOpenerImpl changes the target for all later calls.
 */
package com.alipay.wp.login.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.alipay.wp.login.ui.model.NormalLoginData;
import com.iap.ac.android.common.log.ACLog;

public class ActivityOpener implements IActivityOpener {
    public static volatile ActivityOpener sInstance;
    /**
     * Replaced through setActivityOpenerImpl. Each forwarding method reads this field at call
     * time.
     */
    public IActivityOpener mActivityOpener = new DefaultActivityOpenerImpl();

    public static ActivityOpener getInstance() {
        if (sInstance == null) {
            synchronized (ActivityOpener.class) {
                if (sInstance == null) {
                    sInstance = new ActivityOpener();
                }
            }
        }
        return sInstance;
    }

    public void setActivityOpenerImpl(IActivityOpener activityOpener) {
        mActivityOpener = activityOpener;
    }

    @Override
    public void openLoginPage(Context context) {
        mActivityOpener.openLoginPage(context);
    }

    @Override
    public void openOnboardingPage(Context context) {
        mActivityOpener.openOnboardingPage(context);
    }

    @Override
    public void openPhoneLoginPage(Context context) {
        mActivityOpener.openPhoneLoginPage(context);
    }

    @Override
    public void openPhoneLoginPage(Context context, boolean canBackPress) {
        mActivityOpener.openPhoneLoginPage(context, canBackPress);
    }

    @Override
    public void openLoginPage(Context context, boolean kickOutLogin, boolean firstStart) {
        mActivityOpener.openLoginPage(context, kickOutLogin, firstStart);
    }

    @Override
    public void openLoginPage(Context context, NormalLoginData loginData) {
        mActivityOpener.openLoginPage(context, loginData);
    }

    public static class DefaultActivityOpenerImpl implements IActivityOpener {
        public static final String TAG = "DefaultActivityOpenerImplTag";

        /**
         * The constructor is private, but ActivityOpener can still create the instance because it
         * is the enclosing class; no other class can.
         */
        private DefaultActivityOpenerImpl() {}

        @Override
        public void openLoginPage(Context context) {
            // Same as a plain open: not kicked out and not a first start.
            openLoginPage(context, false, false);
        }

        @Override
        public void openOnboardingPage(Context context) {
            ACLog.d(TAG, "openOnboardingPage: ");
            Intent intent = getRawIntent(context, "com.alipay.wp.login.ui.activity.register.WalletOnboardingActivity");
            // showSignIn is always true for this page.
            intent.putExtra("showSignIn", true);
            startActivity(context, intent);
        }

        @Override
        public void openPhoneLoginPage(Context context) {
           // Defaults canBackPress to false.
           openPhoneLoginPage(context, false);
        }

        @Override
        public void openPhoneLoginPage(Context context, boolean canBackPress) {
            ACLog.d(TAG, "openPhoneLoginPage: ");
            Intent intent = getRawIntent(context, "com.alipay.wp.login.vn.app.ui.activity.login.WalletMobileNoLoginActivity");
            intent.putExtra("key_can_back_press", canBackPress);
            startActivity(context, intent);
        }

        @Override
        public void openLoginPage(Context context, boolean kickOutLogin, boolean firstStart) {
            ACLog.d(TAG, "openLoginPage: ");
            Intent intent = getRawIntent(context, "com.alipay.wp.login.ui.activity.login.WalletLoginEnterActivity");
            // mobileNo comes from the phone stored in LoginStatusManager, while the loginData
            // overload below takes it from the given data. Both overloads pass country code "84"
            // and show_switch_account true.
            intent.putExtra("mobileNo", LoginStatusManager.getInstance().getUserPhone());
            intent.putExtra("countryCode", "84");
            intent.putExtra("kickOutLogin", kickOutLogin);
            intent.putExtra("firstStart", firstStart);
            intent.putExtra("show_switch_account", true);
            startActivity(context, intent);
        }

        @Override
        public void openLoginPage(Context context, NormalLoginData loginData) {
            Intent intent = getRawIntent(context, "com.alipay.wp.login.ui.activity.login.WalletLoginEnterActivity");
            intent.putExtra("mobileNo", loginData.phoneNo);
            intent.putExtra("countryCode", "84");
            // This overload always passes false for kickOutLogin and firstStart.
            intent.putExtra("kickOutLogin", false);
            intent.putExtra("firstStart", false);
            intent.putExtra("show_switch_account", true);
            startActivity(context, intent);
        }

        private Intent getRawIntent(Context context, @NonNull String className) {
            Intent intent = null;
            try {
                // The class is looked up by name only at runtime. A name that does not resolve has
                // its stack trace printed, and null is returned.
                intent = new Intent(context, Class.forName(className));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return intent;
        }

        private void startActivity(Context context, Intent intent) {
            if (!(context instanceof Activity)) {
                // Android needs a new task to start an activity from a non-Activity context such
                // as the application. setFlags replaces any flags already on the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        private void startActivity(Activity activity, Intent intent) {
            activity.startActivity(intent);
        }
    }
}
