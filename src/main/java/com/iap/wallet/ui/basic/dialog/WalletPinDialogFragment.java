/*
 * Shows a PIN entry dialog whose digits come from a number keyboard inside the layout rather than
 * from the system soft keyboard. Keyboard key presses rewrite the PIN field, appending or dropping
 * a character, and a text watcher on that field calls the OnPinListenter once the text reaches the
 * field's maximum length. A phone number given before the views exist is stored and added to the
 * subtitle when initViews runs. The listener must be set before the last digit is typed, or that
 * PIN is not reported.
 */
package com.iap.wallet.ui.basic.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.iap.wallet.ui.R;
import com.iap.wallet.ui.basic.keyboard.WalletNumberKeyboardView;
import com.iap.wallet.ui.basic.pin.WalletPinEditText;

/**
 * 输入pin码使用
 */
public class WalletPinDialogFragment extends WalletBaseDialogFragment implements View.OnClickListener {
    public WalletPinEditText mPinEdt;
    public TextView mSubTitleTxt;
    public TextView mForgotTxt;
    public String mPhoneNo;
    public OnPinListenter listenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View initViews(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.internal_wallet_ui_pin_login_dialog, null);
        mPinEdt = contentView.findViewById(R.id.wallet_ui_pin_login_edt);
        mSubTitleTxt = contentView.findViewById(R.id.pin_login_subtitle_txt);
        // The subtitle lookup just above must come first, so setPhoneNo finds a non-null view and
        // writes into it.
        if (mPhoneNo != null) {
            setPhoneNo(mPhoneNo);
        }
        // Hides the system soft keyboard so the PIN field is filled only through the in-layout
        // number keyboard below.
        Activity activity = getActivity();
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPinEdt.getWindowToken(), 0);
        WalletNumberKeyboardView walletNumberKeyboardView =
                contentView.findViewById(R.id.wallet_ui_pin_login_keyboard);

        walletNumberKeyboardView.setOnKeyListener(new WalletNumberKeyboardView.OnKeyListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onInput(String number) {
                // The whole field is replaced with the old text plus the key, so each press fires
                // the text watcher once.
                mPinEdt.setText(mPinEdt.getText() + number);
            }

            @Override
            public void onDelete() {
                // Drops the last character, e.g. "123" becomes "12"; on an empty field nothing
                // changes and the watcher is not fired.
                String totalText = mPinEdt.getText().toString();
                if (totalText.length() > 0) {
                    totalText = totalText.substring(0, totalText.length() - 1);
                    mPinEdt.setText(totalText);
                }
            }
        });

        mPinEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With a maximum length of 6, the sixth digit makes the length 6 and the listener
                // fires; deleting one digit and typing another fires it again with the new PIN.
                if (mPinEdt.getMaxLenth() == s.length()) {
                    if (listenter != null) {
                        // Sends the full field text, or an empty string if the field reference is
                        // null.
                        listenter.getPin(mPinEdt != null ? mPinEdt.getText().toString() : "");
                    }
                }
            }
        });
        return contentView;
    }

    public void setOnPinListenter(OnPinListenter listenter) {
        this.listenter = listenter;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Called with the complete PIN each time the field becomes full.
     */
    public interface OnPinListenter {
        void getPin(String pin);
    }

    /**
     * Appends the number to the current subtitle text, so each call adds it once more. If the
     * subtitle view is null, the number is only stored, and initViews appends it.
     */
    public void setPhoneNo(String phoneNo) {
        mPhoneNo = phoneNo;
        if (mSubTitleTxt != null) {
            mSubTitleTxt.setText(mSubTitleTxt.getText() + phoneNo);
        }
    }
}
