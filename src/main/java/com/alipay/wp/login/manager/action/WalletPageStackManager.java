/*
 * Handles back-key exits and bulk closing of login pages for the activity stack held by
 * ActivityContainerManager. One shared instance holds exitTime, so the press-twice timing spans
 * every page that calls onBackPress. A back press finishes only the current page when checking is
 * on and the page beneath is a WalletLoginBaseActivity; otherwise it applies a press-twice-to-exit
 * rule that ends by finishing all activities.
 */
package com.alipay.wp.login.manager.action;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.wp.login.R;
import com.alipay.wp.login.manager.ActivityContainerManager;
import com.alipay.wp.login.ui.activity.base.WalletLoginBaseActivity;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.core.common.log.DLog;

/**
 * 钱包页面管理类
 */
public class WalletPageStackManager {

    public static final String TAG = "PageBackPressManagerTag";

    // 两次返回时间间隔
    public static final int EXIT_DELAY = 2000;
    /**
     * Time of the last exit prompt in milliseconds. At 0 the elapsed time always exceeds 2000, so
     * the next qualifying press only prompts.
     */
    public long exitTime = 0;

    public static volatile WalletPageStackManager instance;

    /**
     * The method is synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized WalletPageStackManager getInstance() {
        if (instance == null) {
            synchronized (WalletPageStackManager.class) {
                if (instance == null) {
                    instance = new WalletPageStackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 结束之前的钱包页面
     */
    public void finishFrontWalletPages() {
        try {
            // Finishes each WalletLoginBaseActivity on the stack and leaves other activities open.
            // An exception ends the loop and is logged, so pages after the failing one stay open.
            for (Activity activity : ActivityContainerManager.getInstance().getStackActivities()) {
                if (activity instanceof WalletLoginBaseActivity) {
                    ACLog.d(TAG, "finishWalletPages: " + activity);
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            DLog.w(TAG, "finishFrontWalletPages error : " + e.getLocalizedMessage());
        }
    }

    /**
     * 返回键逻辑，默认检查下一个页面是否为WalletLoginBaseActivity
     * @param activity 当前页面
     */
    public void onBackPress(Activity activity, OnFinishListener listener) {
        onBackPress(activity, true, listener);
    }

    /**
     * 返回键逻辑
     * @param activity 当前页面
     * @param check 是否检查下一个页面为WalletLoginBaseActivity
     */
    public void onBackPress(Activity activity, boolean check, OnFinishListener listener) {
        if (!check || !(ActivityContainerManager.getInstance()
            .getTop2Activity() instanceof WalletLoginBaseActivity)) {
            // Example: with exitTime 10000, a press at 11500 gives 1500, which is not over 2000,
            // so the app exits. A press at 12500 gives 2500 and only prompts again. A gap of
            // exactly 2000 also exits.
            if ((System.currentTimeMillis() - exitTime) > EXIT_DELAY) {
                Toast.makeText(activity, activity.getString(R.string.wallet_login_tip_press_back_exit), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // The listener runs before finishAllActivity, while the activities are still open.
                if (listener != null) {
                    listener.onFinishApp();
                }
                ActivityContainerManager.getInstance().finishAllActivity();
            }
        } else {
            activity.finish();
            // Clearing the time means the next exit-eligible press prompts again instead of
            // exiting at once.
            exitTime = 0;
        }
    }

    public interface OnFinishListener {
        void onFinishApp();
    }
}
