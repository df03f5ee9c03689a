/*
 * Converts dp sizes to pixels with the display density and hides or shows the system soft keyboard
 * for a view. The int and float overloads and the dip2px aliases all end in the same float
 * conversion.
 */
package com.iap.wallet.ui.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Size conversion and soft keyboard helpers for the wallet widgets.
 */
public class UIUtils {

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive sizes to the nearest pixel. For example, 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.0, which is 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dip2px is only another name for dp2px, in both the int and the float form.
     */
    public static int dip2px(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Also called from views still inside their super() constructor, so every part may be null.
     */
    public static void hideSoftInput(Context context, View view) {
        // A view with no window token is not attached to a window, so there is no keyboard to hide
        // for it.
        if (context == null || view == null || view.getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Unlike hideSoftInput, this does not check for a window token. It only requires a context and
     * a view.
     */
    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The view is focused first, because the input method shows the keyboard for the focused
        // view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
