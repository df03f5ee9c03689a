package com.iap.wallet.ui.basic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Loading dialog handed to the verify-identity SDK, which shows and dismisses it around its
 * requests: a centred spinner on a transparent window, not closed by a touch outside it.
 */
public class WalletLoadingDialog extends Dialog {

    public WalletLoadingDialog(Context context) {
        super(context);
        // Must come before setContentView: Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        FrameLayout root = new FrameLayout(context);
        root.addView(progressBar, lp);
        setContentView(root);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // Transparent window background leaves only the spinner visible, without the dialog
            // frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
