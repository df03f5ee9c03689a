/*
 * Shows a login failure screen with no title, hidden action bar and the error background theme.
 * Both its button and the back key simply close the screen, passing no result back.
 */
package com.alipay.wp.login.vn.app.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alipay.wp.login.ui.activity.base.WalletLoginBaseActivity;
import com.alipay.wp.login.utils.LoginUtils;
import com.alipay.wp.login.vn.app.R;

public class WalletLoginFailureActivity extends WalletLoginBaseActivity implements View.OnClickListener {

    @Override
    public String getWalletTitle() {
        return null;
    }

    @Override
    public int getThemeId() {
        return com.alipay.wp.login.R.style.WalletError_BackgroundTheme;
    }

    @Override
    public View getSubView() {
        // The layout is inflated with a null parent, and the base activity places the returned
        // view itself.
        return getLayoutInflater().inflate(R.layout.wallet_login_failure_activity, null);
    }

    @Override
    public void initData(Intent intent) {}

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button's clicks go to this activity's onClick; this must run after super.onCreate so
        // the layout exists for findViewById.
        findViewById(R.id.wallet_login_failed_btn).setOnClickListener(this);
        hideActionBar();
    }

    @Override
    public void onClick(View v) {
        // Taps that LoginUtils.isFastClick flags as too quick are ignored, which prevents repeated
        // taps from calling finish again.
        if(LoginUtils.isFastClick()){
            return;
        }
        if (v.getId() == R.id.wallet_login_failed_btn) {
            finish();
        }
    }
}
