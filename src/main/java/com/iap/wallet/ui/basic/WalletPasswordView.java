/*
 * Wraps a WalletPassword digit field and an error tip row, both inflated from a layout resource,
 * and passes text, password reads, listeners and soft-keyboard requests straight to the inner
 * field. Each constructor calls initView, which looks the two child views up once, so the
 * delegating methods depend on the layout supplying those ids.
 */
package com.iap.wallet.ui.basic;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iap.wallet.ui.R;
import com.iap.wallet.ui.util.UIUtils;

public class WalletPasswordView extends LinearLayout {

    public WalletPassword mPasswordView;

    public TextView mErrorTipsView;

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
        // Attaching to this LinearLayout makes the layout's views its children, so the
        // findViewById calls below must come after inflating.
        LayoutInflater.from(context).inflate(R.layout.internal_wallet_ui_password_view, this, true);
        mErrorTipsView = this.findViewById(R.id.error_tips);
        mPasswordView = this.findViewById(R.id.inner_password);
    }

    public void setText(CharSequence text) {
        mPasswordView.setText(text);
    }

    /**
     * Returns the inner field's text with surrounding whitespace trimmed.
     */
    public String getPassword() {
        return mPasswordView.getPassword();
    }

    /**
     * Null or empty hides the whole tip row with GONE, so it takes no space. The previous message
     * stays in mErrorTipsView, just unseen.
     */
    public void setErrorTip(@Nullable String errorTip) {
        LinearLayout errorTipLayout = findViewById(R.id.error_tip_layout);
        if (TextUtils.isEmpty(errorTip)) {
            errorTipLayout.setVisibility(GONE);
        } else {
            errorTipLayout.setVisibility(VISIBLE);
            mErrorTipsView.setText(errorTip);
        }
    }

    public void setOnCompleteListener(@NonNull WalletPassword.OnCompleteListener listener) {
        mPasswordView.setOnCompleteListener(listener);
    }

    public void addTextChangedListener(@NonNull TextWatcher watcher){
        mPasswordView.addTextChangedListener(watcher);
    }

    public void showSoftInput() {
        UIUtils.showSoftInput(getContext(), mPasswordView);
    }
}
