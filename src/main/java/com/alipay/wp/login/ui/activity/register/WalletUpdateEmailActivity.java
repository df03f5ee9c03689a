/*
 * Validates an email with Patterns.EMAIL_ADDRESS and forwards it in the shared RegisterData to
 * WalletCreatePwdActivity. initData takes the RegisterData and route result that the phone-number
 * page sent. A valid tap stores the trimmed email and passes both objects on to the next page.
 */
package com.alipay.wp.login.ui.activity.register;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.wp.login.R;
import com.alipay.wp.login.manager.event.LoginEventConstants;
import com.alipay.wp.login.ui.activity.base.WalletLoginBaseActivity;
import com.alipay.wp.login.ui.model.RegisterData;
import com.alipay.wp.login.utils.LoginEventUtil;
import com.alipay.wp.login.utils.LoginUtils;
import com.iap.wallet.account.biz.result.RegisterRouteResult;

/**
 * Second sign-up page: the email of the new account, then the password page.
 */
public class WalletUpdateEmailActivity extends WalletLoginBaseActivity implements View.OnClickListener {

    public static final String TAG = LoginUtils.tag("WalletUpdateEmailActivity");

    public EditText mEmailEdt;
    public TextView mEmailTips;
    public RegisterData mRegisterData;
    public RegisterRouteResult mRegisterRouteResult;

    @Override
    public View getSubView() {
        View view = getLayoutInflater().inflate(R.layout.wallet_update_email_activity, null);
        mEmailEdt = view.findViewById(R.id.wallet_update_email_edt);
        mEmailTips = view.findViewById(R.id.wallet_update_email_tips);
        view.findViewById(R.id.wallet_update_email_continue_bt).setOnClickListener(this);
        return view;
    }

    @Override
    public String getWalletTitle() {
        return getString(R.string.wallet_sign_up_title);
    }

    @Override
    public int getThemeId() {
        return R.style.Wallet_Login_BackgroundTheme;
    }

    @Override
    public void initData(Intent intent) {
        // onClick writes into mRegisterData, so the registerData extra has to be present.
        mRegisterData = intent.getParcelableExtra("registerData");
        mRegisterRouteResult = (RegisterRouteResult) intent.getSerializableExtra("registerRouteResult");
    }

    @Override
    public void onClick(View v) {
        if (LoginUtils.isFastClick()) {
            return;
        }
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginEmailContinueClick);
        String email = mEmailEdt.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            LoginEventUtil.event(LoginEventConstants.kIAPWLoginEmailCheckFailedClick);
            mEmailTips.setVisibility(View.VISIBLE);
            return;
        }
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginEmailCheckSuccessfulClick);
        // Hiding the tip means coming back from the password page shows no stale error.
        mEmailTips.setVisibility(View.GONE);
        mRegisterData.email = email;
        Intent intent = new Intent(this, WalletCreatePwdActivity.class);
        intent.putExtra("registerData", mRegisterData);
        intent.putExtra("registerRouteResult", mRegisterRouteResult);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginEmailBackClick);
        super.onBackPressed();
    }
}
