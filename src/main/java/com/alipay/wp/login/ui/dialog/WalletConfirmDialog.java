/*
 * Builds a Dialog from the wallet_confirm_dialog layout, with setters for the texts and for hiding
 * the title or the cancel button. Both buttons send taps to onClick, which passes the confirm
 * button to onConfirm and any other click to onCancel. With no listener set, taps do nothing and
 * the dialog stays open.
 */
package com.alipay.wp.login.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alipay.wp.login.R;

/**
 * Confirm dialog with a title, a message and confirm / cancel buttons; the buttons only tell the
 * listener, which decides whether to dismiss.
 */
public class WalletConfirmDialog extends Dialog implements View.OnClickListener {

    public TextView mTitleTxt;
    public TextView mSubTitleTxt;
    public TextView mConfirmBtn;
    public TextView mCancelBtn;
    public OnLoginConfirmListener mListener;

    public WalletConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content view and its buttons are set up in the constructor, so the setters work
        // right after construction, before show.
        setContentView(R.layout.wallet_confirm_dialog);
        mTitleTxt = findViewById(R.id.wallet_confirm_dialog_title);
        mSubTitleTxt = findViewById(R.id.wallet_confirm_dialog_sub_title);
        mConfirmBtn = findViewById(R.id.wallet_confirm_dialog_confirm);
        mCancelBtn = findViewById(R.id.wallet_confirm_dialog_cancel);
        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }

    /**
     * This overloads rather than overrides Dialog.setTitle(CharSequence): a String argument picks
     * this method, which fills the layout's title view and not the window title.
     */
    public void setTitle(String title) {
        mTitleTxt.setText(title);
    }

    public void setSubTitle(String subTitle) {
        mSubTitleTxt.setText(subTitle);
    }

    public void setConfirmButtonText(String text) {
        mConfirmBtn.setText(text);
    }

    public void setCancelButtonText(String text) {
        mCancelBtn.setText(text);
    }

    public void setCancelButtonVisible(boolean visible) {
        mCancelBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleVisible(boolean visible) {
        mTitleTxt.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnLoginConfirmListener(OnLoginConfirmListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // Only the two buttons are wired to this listener, so any view other than the confirm
        // button is the cancel button.
        if (v == mConfirmBtn) {
            mListener.onConfirm(v);
        } else {
            mListener.onCancel(v);
        }
    }

    /**
     * Both callbacks receive the tapped button view.
     */
    public interface OnLoginConfirmListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
