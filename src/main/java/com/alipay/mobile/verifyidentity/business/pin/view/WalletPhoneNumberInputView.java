/*
 * Composite phone number row that inflates an area-code label and a WalletClearableEditText, and
 * draws its own underline background according to focus. The inner field's background is removed,
 * and a focus listener on it swaps this container's background between the focused and unfocused
 * drawables. showError uses the error drawable only while neither the container nor a child holds
 * focus. Text size and clear-icon calls are forwarded to the inner views. getPhoneNumber joins
 * label text and typed number with no separator.
 */
package com.alipay.mobile.verifyidentity.business.pin.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alipay.mobile.verifyidentity.business.pin.R;

public class WalletPhoneNumberInputView extends LinearLayout {
	public TextView mAreaCodeTxt;
	public WalletClearableEditText mPhoneNoEdt;
	/**
	 * These ids are public and are read on each focus change or showError call, so a new value
	 * applies from the next such call.
	 */
	public int mUnfocusedBgDrawableId = R.drawable.uap_ui_line_bg;
	public int mFocusedBgDrawableId = R.drawable.uap_ui_line_focused_bg;
	public int mErrorBgDrawableId = R.drawable.uap_ui_line_error_bg;

	public WalletPhoneNumberInputView(Context context) {
		super(context);
		init();
	}

	public WalletPhoneNumberInputView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WalletPhoneNumberInputView(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.uap_ui_phone_number_view, this, true);
		mAreaCodeTxt = findViewById(R.id.wallet_ui_area_code_txt);
		// Keeping the label out of the focus chain leaves the number field as the only child whose
		// focus drives the background.
		mAreaCodeTxt.setFocusable(false);
		mAreaCodeTxt.setFocusableInTouchMode(false);
		mPhoneNoEdt = findViewById(R.id.wallet_ui_phone_no);
		mPhoneNoEdt.setSingleLine(true);
		// Removing the field's own underline selector, set in its init, avoids drawing it
		// alongside the container's background.
		mPhoneNoEdt.setBackground(null);
		mPhoneNoEdt.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				setBackgroundResource(hasFocus ? mFocusedBgDrawableId : mUnfocusedBgDrawableId);
			}
		});
		// The container can hold focus itself, which hasFocus in showError also counts.
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setAreaCode(String areaCode) {
		if (mAreaCodeTxt != null) {
			mAreaCodeTxt.setText(areaCode);
		}
	}

	public void setClearIcon(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		if (drawable != null) {
			setClearIcon(drawable);
		}
	}

	public void setClearIcon(Drawable drawable) {
		if (mPhoneNoEdt != null) {
			mPhoneNoEdt.setClearIcon(drawable);
		}
	}

	public void setTextSize(float size) {
		if (mPhoneNoEdt != null) {
			mPhoneNoEdt.setTextSize(size);
		}
		if (mAreaCodeTxt != null) {
			mAreaCodeTxt.setTextSize(size);
		}
	}

	public void setTextSize(int unit, float size) {
		if (mPhoneNoEdt != null) {
			mPhoneNoEdt.setTextSize(unit, size);
		}
		if (mAreaCodeTxt != null) {
			mAreaCodeTxt.setTextSize(unit, size);
		}
	}

	/**
	 * 手机号码包含地区前缀
	 *
	 * @param hasAreaCode true ： 地域区号+手机号 ，false：仅手机号
	 * @return 手机号码
	 */
	public String getPhoneNumber(boolean hasAreaCode) {
		String areaCode = "";
		// With hasAreaCode false, only the typed number is returned; with true, label "+44" and
		// input "1234" give "+441234".
		if (hasAreaCode && mAreaCodeTxt != null && mAreaCodeTxt.getText() != null) {
			areaCode = mAreaCodeTxt.getText().toString();
		}

		String phoneNo = "";
		if (mPhoneNoEdt != null && mPhoneNoEdt.getText() != null) {
			phoneNo = mPhoneNoEdt.getText().toString();
		}
		return areaCode + phoneNo;
	}

	public void showError() {
		// hasFocus is true when this container or any descendant is focused, so typing keeps the
		// focused look.
		setBackgroundResource(hasFocus() ? mFocusedBgDrawableId : mErrorBgDrawableId);
	}
}
