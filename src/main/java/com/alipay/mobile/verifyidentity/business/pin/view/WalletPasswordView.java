/*
 * Composite view that inflates a layout holding a WalletPassword and an error tip area, and
 * forwards text, listener, password and keyboard calls to that inner field. The inner views are
 * looked up once in initView, so the layout must contain the ids inner_password and error_tips.
 * setErrorTip also needs error_tip_layout. A null or empty tip hides the tip container, and any
 * other text shows it with that message.
 */
package com.alipay.mobile.verifyidentity.business.pin.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.mobile.verifyidentity.business.pin.R;
import com.alipay.mobile.verifyidentity.business.pin.util.UIUtils;

/**
 * 密码框
 *
 */
public class WalletPasswordView extends LinearLayout {
	public TextView mErrorTipsView;
	public WalletPassword mPasswordView;

	public WalletPasswordView(Context context) {
		super(context);
		initView(context);
	}

	public WalletPasswordView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public WalletPasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.uap_ui_password_view, this, true);
		mErrorTipsView = findViewById(R.id.error_tips);
		mPasswordView = findViewById(R.id.inner_password);
	}

	public void setText(CharSequence text) {
		mPasswordView.setText(text);
	}

	/**
	 * 输入框内输入完成监听
	 *
	 * @param listener listener
	 */
	public void setOnCompleteListener(@NonNull WalletPassword.OnCompleteListener listener) {
		// The inner field holds a single listener, so this replaces any earlier one.
		mPasswordView.setOnCompleteListener(listener);
	}

	/**
	 * 设置错误提示
	 *
	 * @param errorTip errorTip
	 */
	public void setErrorTip(@Nullable String errorTip) {
		// The container is looked up on every call rather than cached, and a missing id here would
		// throw on the next line.
		LinearLayout errorTipLayout = findViewById(R.id.error_tip_layout);
		if (TextUtils.isEmpty(errorTip)) {
			errorTipLayout.setVisibility(GONE);
		} else {
			errorTipLayout.setVisibility(VISIBLE);
			mErrorTipsView.setText(errorTip);
		}
	}

	public String getPassword() {
		return mPasswordView.getPassword();
	}

	public void addTextChangedListener(@NonNull TextWatcher watcher) {
		// Watchers see every change of the inner field, including the one that fills it.
		mPasswordView.addTextChangedListener(watcher);
	}

	public void showSoftInput() {
		UIUtils.showSoftInput(getContext(), mPasswordView);
	}
}
