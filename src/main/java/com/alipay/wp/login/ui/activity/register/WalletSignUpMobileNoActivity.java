package com.alipay.wp.login.ui.activity.register;

import android.content.Intent;
import android.view.View;

import com.alipay.wp.login.R;
import com.alipay.wp.login.ui.activity.base.WalletLoginBaseActivity;

/**
 * Placeholder so that the pages naming this one compile and open it; its screen is not written
 * yet. Closing it goes through the base page like any other wallet page.
 */
public class WalletSignUpMobileNoActivity extends WalletLoginBaseActivity {

    @Override
    public View getSubView() {
        return new View(this);
    }

    @Override
    public String getWalletTitle() {
        return null;
    }

    @Override
    public int getThemeId() {
        return R.style.WalletError_BackgroundTheme;
    }

    @Override
    public void initData(Intent intent) {
    }
}
