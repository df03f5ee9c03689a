/*
 * Combines a non-focusable area-code TextView and a WalletClearableEditText for the local number,
 * both inflated from a layout, and draws one underline background on this container instead of on
 * the field. A listener registered in init makes the container background follow the number
 * field's focus, switching between the focused and unfocused drawables and then notifying an
 * optional FocusChangeCallback. showError and setBackgroundResource(boolean) set the background
 * directly. Text size, clear icon and input-change callbacks are forwarded to the children, and
 * getPhoneNumber joins the area code and number text.
 */
package com.iap.wallet.ui.basic.combine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.ui.R;

/**
 * Mobile number input control
 */
public class WalletPhoneNumberInputView extends LinearLayout {

    public TextView mAreaCodeTxt;

    public WalletClearableEditText mPhoneNoEdt;

    /**
     * These ids are read each time the background switches, so reassigning one changes later
     * switches but not the background already shown.
     */
    public int mUnfocusedBgDrawableId = R.drawable.internal_wallet_ui_line_bg;

    public int mFocusedBgDrawableId = R.drawable.internal_wallet_ui_line_focused_bg;

    public int mErrorBgDrawableId = R.drawable.internal_wallet_ui_line_error_bg;

    public FocusChangeCallback mFocusChangeCallback;

    public WalletPhoneNumberInputView(Context context) {
        super(context);
        init();
    }

    public WalletPhoneNumberInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WalletPhoneNumberInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.internal_wallet_ui_phone_number_view,
                this,
                true);
        this.setBackgroundResource(mUnfocusedBgDrawableId);
        mAreaCodeTxt = this.findViewById(R.id.wallet_ui_area_code_txt);
        // With the area code unable to take focus, focus inside this row can only rest on the
        // number field, which drives the background.
        mAreaCodeTxt.setFocusable(false);
        mAreaCodeTxt.setFocusableInTouchMode(false);
        mPhoneNoEdt = this.findViewById(R.id.wallet_ui_phone_no);
        mPhoneNoEdt.setSingleLine(true);
        // The field's own background is removed and its showBackground is turned off, so its
        // showError draws nothing and only this container shows the underline.
        mPhoneNoEdt.setBackground(null);
        mPhoneNoEdt.setShowBackground(false);
        mPhoneNoEdt.setFocusable(true);
        mPhoneNoEdt.setFocusableInTouchMode(true);
        mPhoneNoEdt.requestFocus();
        // The whole view's background follows the phone number field's focus
        mPhoneNoEdt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ACLog.d("onFocusChanged", "WalletPhoneNumberInputView");
                // The background is updated before the callback runs, so the callback sees the new
                // drawable in place.
                WalletPhoneNumberInputView.this.setBackgroundResource(hasFocus ? mFocusedBgDrawableId : mUnfocusedBgDrawableId);
                if (mFocusChangeCallback != null) {
                    mFocusChangeCallback.onFocusChange(hasFocus);
                }
            }
        });
    }

    /**
     * Get the phone number (including or excluding the area code)
     *
     * @param withAreaCode whether to prefix the area code
     * @return the phone number
     */
    public String getPhoneNumber(boolean withAreaCode) {
        // Concatenates with no separator, and a missing view or text counts as empty. For example,
        // area code "12" and number "3456" give "123456" with true, and "3456" with false.
        return (withAreaCode && null != mAreaCodeTxt && null != mAreaCodeTxt.getText() ?
                mAreaCodeTxt.getText().toString() : "")
                + (null != mPhoneNoEdt && null != mPhoneNoEdt.getText() ? mPhoneNoEdt.getText().toString() : "");
    }


    /**
     * Show background error
     */
    public void showError() {
        // hasFocus is true while the number field inside holds focus, so the error drawable
        // appears only when focus is outside this view.
        WalletPhoneNumberInputView.this.setBackgroundResource(hasFocus() ? mFocusedBgDrawableId : mErrorBgDrawableId);
    }

    /**
     * Set the area code, the prefix of the country code
     */
    public void setAreaCode(String areaCode) {
        if (mAreaCodeTxt != null) {
            mAreaCodeTxt.setText(areaCode);
        }
    }

    /**
     * Set the mobile phone number number
     */
    public void setPhoneNo(String phoneNo) {
        if (mPhoneNoEdt != null) {
            mPhoneNoEdt.setText(phoneNo);
        }
    }

    /**
     * Set text size
     */
    public void setTextSize(int unit, float size) {
        if (mPhoneNoEdt != null) {
            mPhoneNoEdt.setTextSize(unit, size);
        }
        if (mAreaCodeTxt != null) {
            mAreaCodeTxt.setTextSize(unit, size);
        }
    }

    /**
     * Set text size
     */
    public void setTextSize(float size) {
        if (mPhoneNoEdt != null) {
            mPhoneNoEdt.setTextSize(size);
        }
        if (mAreaCodeTxt != null) {
            mAreaCodeTxt.setTextSize(size);
        }
    }

    /**
     * Set the background resource
     */
    public void setBackgroundResource(boolean isError) {
        // False selects the focused drawable, not the unfocused one, whatever the real focus
        // state.
        if (isError) {
            this.setBackgroundResource(mErrorBgDrawableId);
        } else {
            this.setBackgroundResource(mFocusedBgDrawableId);
        }
    }

    /**
     * Set delete icon
     */
    public void setClearIcon(int resId) {
        Drawable drawable = this.getResources().getDrawable(resId);
        if (null != drawable) {
            setClearIcon(drawable);
        }
    }

    /**
     * Set delete icon
     */
    public void setClearIcon(Drawable drawable) {
        if (null != mPhoneNoEdt) {
            // The field gives the icon its 20dp bounds.
            mPhoneNoEdt.setClearIcon(drawable);
        }
    }

    public void setFocusChangeCallback(FocusChangeCallback focusChangeCallback) {
        mFocusChangeCallback = focusChangeCallback;
    }

    public void setInputChangedCallback(InputChangedCallback inputChangedCallback) {
        if (mPhoneNoEdt != null) {
            // The field stores the callback and calls it only while it has focus.
            mPhoneNoEdt.setInputChangedCallback(inputChangedCallback);
        }
    }

    /**
     * Receives the number field's onTextChanged arguments unchanged.
     */
    public interface InputChangedCallback {
        public void onInputChanged(CharSequence text, int start, int lengthBefore, int lengthAfter);
    }

    /**
     * Receives the number field's new focus state.
     */
    public interface FocusChangeCallback {
        public void onFocusChange(boolean hasFocus);
    }
}
