/*
 * Static helpers for the login screens. They build log tags, suppress the soft keyboard on an
 * EditText, read the app version name and throttle repeated clicks. They also check PIN strings
 * for digits only, runs, repeated characters and a level-based strength rule. The only shared
 * state is lastClickTime, which isFastClick reads and updates while holding the class lock.
 */
package com.alipay.wp.login.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iap.ac.android.common.log.ACLog;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginUtils {
    /**
     * Last time isFastClick ran, in epoch milliseconds; shared by all callers.
     */
    public static long lastClickTime = 0;

    public static final long SPACE_TIME = 1000;

    public static final String TAG_PREF = "WalletLogin_";

    public static final String TAG = tag("LoginUtils");

    public static String tag(String tag) {
        return TAG_PREF + tag;
    }

    /**
     * 禁用输入框软键盘
     */
    public static void disableShowSoftInput(EditText editText) {
        // Tries two method names by reflection, each in its own try block, so a missing method
        // under one name does not stop the other; any failure is ignored and the keyboard setting
        // is simply left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Throwable e) {
            }

            // 关闭软键盘
            try {
                Method setSoftInputShownOnFocus = EditText.class.getMethod(
                        "setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (Throwable e) {
            }
        }
    }

    public static String getAppVersion(Context context) {
        try {
            // Returns the empty string when the package lookup throws or the version name is null.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String appVersion = packageInfo.versionName;
            if (null != appVersion) {
                ACLog.d(TAG, "Get app version: " + appVersion);
                return appVersion;
            }
        } catch (Exception e) {
            ACLog.e(TAG, "Get app version failed!", e);
        }
        return "";
    }


    /**
     * 连续点击按钮间隔不超过1000毫秒时为true
     */
    public synchronized static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Every call updates lastClickTime, fast or not, so taps 800 ms apart all count as fast; a
        // gap of exactly 1000 ms still counts. The first call compares against 0 and so returns
        // false.
        long space = currentTime - lastClickTime;
        boolean isFastClick = space <= SPACE_TIME;
        lastClickTime = currentTime;
        return isFastClick;
    }

    public static boolean isNumeric(@Nullable String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The pattern allows zero digits, but empty input was already rejected above; "0123"
        // passes, while "12a" and "-1" do not.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    public static boolean isSequenceNum(@Nullable String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        // True when the text steps strictly up or strictly down by one char code, such as "1234"
        // or "9876"; a single character also counts.
        return isSequenceNum(password, true) || isSequenceNum(password, false);
    }

    public static boolean isSequenceNum(@NonNull String password, boolean isAsc) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        // Works on char codes, so letters such as "abc" pass too; preNum is stepped for the
        // comparison, then reset to current for the next round.
        int preNum = password.charAt(0);
        for (int i = 1; i < password.length(); i++) {
            char current = password.charAt(i);
            if (isAsc) {
                if (++preNum != current) {
                    return false;
                }
            } else {
                if (--preNum != current) {
                    return false;
                }
            }
            preNum = current;
        }

        return true;
    }

    public static boolean isSameNum(@Nullable String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        // A one-character string returns true, as does "0000".
        char samePwd = password.charAt(0);
        for (int i = 1; i < password.length(); i++) {
            if (samePwd != password.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     *  1、两个密码不得互相包含
     *  2、开头重复相同数字的次数不得等于 pinConstraintLevel - 1
     *  3、开头连续+1或-1的次数不得达到 pinConstraintLevel - 1
     * @param tPin 密码
     * @param confirmTPin 用于比较的密码
     * @param pinConstraintLevel 检测难度等级
     * @return boolean 返回是否符合检测level要求
     */
    public static boolean isPinMatch(String tPin, String confirmTPin, int pinConstraintLevel) {
        if (TextUtils.isEmpty(confirmTPin) || TextUtils.isEmpty(tPin)) {
            return false;
        }
        // Equal PINs always fail here, since each contains the other; "12" against "9123" fails as
        // well.
        if (confirmTPin.contains(tPin) || tPin.contains(confirmTPin)) {
            return false;
        }
        int missTimes = 0;           // 相同密码次数
        int ascOneDifferTimes = 0;   // + 1 间隔次数
        int descOneDifferTimes = 0;  // - 1 间隔次数
        char[] pinArr = tPin.toCharArray();
        int length = tPin.length();
        // Counts equal neighbours from the start only and stops at the first change, so "1123"
        // gives 1 and "1211" gives 0.
        for (int i = 0; i < length - 1; i++) {
            if (pinArr[i] == pinArr[i + 1]) {
                missTimes = missTimes + 1;
            } else {
                break;
            }
        }
        // Only an exact count fails: with level 4, "1112" has 2 and passes, while "1111" has 3 and
        // fails.
        if (missTimes == pinConstraintLevel - 1) {
            return false;
        }

        for (int i = 0; i < length - 1; i++) {
            if (pinArr[i + 1] - pinArr[i] == 1) {
                ascOneDifferTimes = ascOneDifferTimes + 1;
            } else {
                break;
            }
        }
        // Counts a rising run from the start. With level 4, "1234" has 3 steps and fails, while
        // "1235" has 2 and passes. A level of 1 or less makes this check reject every PIN that
        // reaches it.
        if (ascOneDifferTimes >= pinConstraintLevel - 1) {
            return false;
        }

        for (int i = 0; i < length - 1; i++) {
            if (pinArr[i] - pinArr[i + 1] == 1) {
                descOneDifferTimes = descOneDifferTimes + 1;
            } else {
                break;
            }
        }
        // Counts a falling run from the start against the same limit: with level 4, "4321" fails
        // and "4320" passes.
        if (descOneDifferTimes >= pinConstraintLevel - 1) {
            return false;
        }

        return true;
    }
}
