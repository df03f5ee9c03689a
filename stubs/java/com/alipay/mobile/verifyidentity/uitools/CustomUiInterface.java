/*
 * Stand-in for CustomUiInterface of the outside identity-verification SDK (not this project's
 * code): the UI hooks a page may take over; true means the hook handled it.
 */
package com.alipay.mobile.verifyidentity.uitools;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;

import com.alipay.mobile.verifyidentity.uitools.dialog.ModalInterface;

public interface CustomUiInterface {
    boolean showCommonDialog(Activity activity, String title, String content, String rightBtn, String leftBtn,
                             int iconType, boolean bCancelBtn, ModalInterface modalClick);

    boolean showCommonDialog(Activity activity, String title, String content, int iconType, boolean bCancelBtn,
                             ModalInterface modalClick);

    boolean showCenterToast(Activity activity, String tipInfo);

    boolean showCenterToast(Activity activity, String tipInfo, int gravity);

    boolean showCenterToast(Activity activity, String tipInfo, int gravity, int duration);

    boolean showTipToast(Activity activity, int iconType, String tipInfo);

    Typeface titleTextType();

    Typeface bodyTitleTextType();

    Typeface bodyContentTextType();

    Dialog createLoadingDialog(Activity activity);
}
