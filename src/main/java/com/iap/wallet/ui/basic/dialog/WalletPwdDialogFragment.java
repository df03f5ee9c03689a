/*
 * Shows a password login dialog with a clearable text field, a confirm button and a
 * forgot-password link, whose clicks both go to the fragment's onClick. Only the confirm button
 * passes the typed text to the OnPwdListenter. A phone number set before the views exist is stored
 * and added to the subtitle when initViews runs.
 */
package com.iap.wallet.ui.basic.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.iap.wallet.ui.R;
import com.iap.wallet.ui.basic.combine.WalletClearableEditText;

/**
 * 输密码使用
 */
public class WalletPwdDialogFragment extends WalletBaseDialogFragment implements View.OnClickListener {
    public WalletClearableEditText mPwdEdt;
    public Button mLoginBtn;
    public TextView mSubTitleTxt;
    public TextView mForgotTxt;
    public OnPwdListenter listenter;
    public String mPhoneNo;

    @Override
    public View initViews(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.internal_wallet_ui_pwd_login_dialog, null);
        mForgotTxt = contentView.findViewById(R.id.forgot_pwd_txt);
        mSubTitleTxt = contentView.findViewById(R.id.pwd_login_subtitle_txt);
        // Runs after the subtitle lookup, so the stored number lands in the view that was just
        // found.
        if (mPhoneNo != null) {
            setPhoneNo(mPhoneNo);
        }
        mPwdEdt = contentView.findViewById(R.id.pwd_login_input_edt);
        mLoginBtn = contentView.findViewById(R.id.pwd_login_confirm_btn);

        mForgotTxt.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        return contentView;
    }

    public void setPwdListenter(OnPwdListenter listenter) {
        this.listenter = listenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This condition holds only for the confirm button; a click on the forgot link matches no
        // branch and does nothing.
        if (id != R.id.forgot_pwd_txt && id == R.id.pwd_login_confirm_btn) {
            if (listenter != null) {
                // Passes the field's current text, or an empty string if the field reference is
                // null; the listener must be set before the click.
                listenter.getPwd(mPwdEdt != null ? mPwdEdt.getText().toString() : "");
            }
        }
    }

    public interface OnPwdListenter {
        void getPwd(String pwd);
    }

    /**
     * Appends the number to the current subtitle text, so repeated calls add it repeatedly. Before
     * the views are built, the number is only stored, and initViews appends it.
     */
    public void setPhoneNo(String phoneNo) {
        mPhoneNo = phoneNo;
        if (mSubTitleTxt != null) {
            mSubTitleTxt.setText(mSubTitleTxt.getText() + phoneNo);
        }
    }
}
