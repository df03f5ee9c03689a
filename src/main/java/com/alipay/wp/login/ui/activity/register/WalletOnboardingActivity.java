/*
 * Shows introduction slides built from the static resource arrays and sends the user on to sign-up
 * or phone login. initData reads whether to show the log-in button, plus a storage token and phone
 * number that the Sign up button passes to WalletSignUpMobileNoActivity. onCreate records that the
 * introduction has been shown. Each selected slide logs its exposure event. After either button
 * the page finishes only when WalletUIConfigManager asks for it, and the same manager decides how
 * back is handled.
 */
package com.alipay.wp.login.ui.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alipay.wp.login.R;
import com.alipay.wp.login.custom.WalletUIConfigManager;
import com.alipay.wp.login.manager.ActivityOpener;
import com.alipay.wp.login.manager.LoginStatusManager;
import com.alipay.wp.login.manager.action.WalletPageStackManager;
import com.alipay.wp.login.manager.event.LoginEventConstants;
import com.alipay.wp.login.ui.activity.base.WalletLoginBaseActivity;
import com.alipay.wp.login.ui.fragment.WalletOnboardingFragment;
import com.alipay.wp.login.ui.fragment.WalletOnboardingPagerAdapter;
import com.alipay.wp.login.utils.LoginEventUtil;
import com.alipay.wp.login.utils.LoginUtils;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.core.mgr.WalletEncryptStorageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Introduction slides shown before the first login, with Sign up and (when asked for) Log in.
 */
public class WalletOnboardingActivity extends WalletLoginBaseActivity implements View.OnClickListener {

    public static final String TAG = LoginUtils.tag("WalletOnboardingActivity");

    /**
     * Exposure events indexed by slide position; only the first three positions have an event.
     */
    public static final String[] SLIDE_EXPOSURE_EVENTS = {
            LoginEventConstants.kIAPWLoginIntroduceOneExposure,
            LoginEventConstants.kIAPWLoginIntroduceTwoExposure,
            LoginEventConstants.kIAPWLoginIntroduceThreeExposure};

    /**
     * Title strings and icons of the slides, one pair per slide; the embedding app sets them.
     */
    public static int[] sTitleResIds = new int[0];
    public static int[] sIconResIds = new int[0];

    public boolean mShowSignIn;
    public String mStorageToken;
    public String mMobileNo;

    /**
     * Must be called before the page builds its view, because getSubView reads the arrays once;
     * they are stored as given, not copied.
     */
    public static void setOnBoardingResIds(int[] titleResIds, int[] iconResIds) {
        sTitleResIds = titleResIds;
        sIconResIds = iconResIds;
    }

    @Override
    public View getSubView() {
        View view = getLayoutInflater().inflate(R.layout.wallet_onboarding_activity, null);
        List<Fragment> fragments = new ArrayList<>();
        // The slide count is the shorter of the two arrays; for example, 3 titles and 2 icons give
        // 2 slides, and empty arrays give a pager with no slides.
        for (int i = 0; i < sTitleResIds.length && i < sIconResIds.length; i++) {
            fragments.add(new WalletOnboardingFragment(getString(sTitleResIds[i]), sIconResIds[i]));
        }
        WalletOnboardingPagerAdapter adapter = new WalletOnboardingPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        ViewPager pager = view.findViewById(R.id.wallet_onboarding_pager);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                logSlideExposure(position);
            }
        });
        // Slide 0 is logged directly, since the listener only reports later selections.
        logSlideExposure(0);
        view.findViewById(R.id.wallet_onboarding_sign_up_bt).setOnClickListener(this);
        View logInBtn = view.findViewById(R.id.wallet_onboarding_log_in_bt);
        logInBtn.setOnClickListener(this);
        // mShowSignIn comes from initData, so the log-in button stays hidden unless the showSignIn
        // extra was true.
        logInBtn.setVisibility(mShowSignIn ? View.VISIBLE : View.GONE);
        return view;
    }

    private void logSlideExposure(int position) {
        // Slides beyond the event array log nothing instead of indexing out of range.
        if (position < SLIDE_EXPOSURE_EVENTS.length) {
            LoginEventUtil.event(SLIDE_EXPOSURE_EVENTS[position]);
        }
    }

    @Override
    public String getWalletTitle() {
        // No title is set, and onCreate hides the action bar.
        return null;
    }

    @Override
    public int getThemeId() {
        return R.style.Wallet_Onboarding_BackgroundTheme;
    }

    @Override
    public void initData(Intent intent) {
        // If the extra is missing, the log-in button is hidden; the token and number may be null
        // and are passed on as they are.
        mShowSignIn = intent.getBooleanExtra("showSignIn", false);
        mStorageToken = intent.getStringExtra("storageToken");
        mMobileNo = intent.getStringExtra("mobileNo");
    }

    /**
     * Both check-login paths read their own key, so the shown flag is stored under both.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        LoginStatusManager.getInstance().setBoardingShowed();
        WalletEncryptStorageManager.getInstance().save("isIntroduceShowed", "true");
    }

    @Override
    public void onClick(View v) {
        if (LoginUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.wallet_onboarding_sign_up_bt) {
            LoginEventUtil.event(LoginEventConstants.kIAPWLoginIntroduceSignUpClick);
            Intent intent = new Intent(this, WalletSignUpMobileNoActivity.class);
            intent.putExtra("storageToken", mStorageToken);
            intent.putExtra("mobileNo", mMobileNo);
            startActivity(intent);
        } else if (v.getId() == R.id.wallet_onboarding_log_in_bt) {
            LoginEventUtil.event(LoginEventConstants.kIAPWLoginIntroduceLoginInClick);
            ActivityOpener.getInstance().openPhoneLoginPage(this, true);
        }
        // Checked after either branch. With the flag off, this page stays below the opened page,
        // so back returns to the slides.
        if (WalletUIConfigManager.getInstance().isNeedFinishOnboardingPage()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        ACLog.d(TAG, "onBackPressed: ");
        // With isExitAppWhenBlock set, the page stack manager handles the press; otherwise the
        // normal back closes this page.
        if (WalletUIConfigManager.getInstance().isExitAppWhenBlock()) {
            WalletPageStackManager.getInstance().onBackPress(this, null);
        } else {
            super.onBackPressed();
        }
    }
}
