/*
 * Shared frame of the wallet login pages. attachBaseContext applies the current wallet type's
 * language. onCreate sets the subclass theme, reads its intent, then places the subclass view
 * under a title bar. The helpers reuse one loading dialog and show toasts and the expired-session
 * dialog. onDestroy answers waiting check-login callers when the last wallet page finishes without
 * a result.
 */
package com.alipay.wp.login.ui.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alipay.wp.login.R;
import com.alipay.wp.login.callback.CheckLoginCallbackManager;
import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.manager.ActivityContainerManager;
import com.alipay.wp.login.manager.language.LanguageUtil;
import com.alipay.wp.login.ui.dialog.WalletConfirmDialog;
import com.alipay.wp.login.utils.LoginUtils;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.ui.basic.WalletLoadingDialog;

/**
 * Base of every wallet login page: theme, a title bar above the page's own view, loading, toasts
 * and the session-expired dialog.
 */
public abstract class WalletLoginBaseActivity extends AppCompatActivity {

    public static final String TAG = LoginUtils.tag("WalletLoginBaseActivity");

    public View mTitleBar;
    public TextView mTitleTxt;
    public ImageView mBackImg;
    /**
     * Created on the first startLoading call and reused afterwards; null until then.
     */
    public Dialog mLoadingDialog;

    /**
     * Called once from onCreate, after initData, so the view may use the intent's data.
     */
    public abstract View getSubView();

    /**
     * Null or "" leaves the title bar without text.
     */
    public abstract String getWalletTitle();

    public abstract int getThemeId();

    public abstract void initData(Intent intent);

    @Override
    protected void attachBaseContext(Context newBase) {
        // Without a config for the current wallet type, the context is used unchanged.
        FoundationCommonConfig commonConfig = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
        super.attachBaseContext(commonConfig == null ? newBase
                : LanguageUtil.attachBaseContext(newBase, commonConfig.getLanguage()));
    }

    /**
     * The intent is read before the content is built, and the content exists when this returns,
     * so subclasses can use both right after super.onCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and before any view is inflated for it to
        // apply to them.
        setTheme(getThemeId());
        super.onCreate(savedInstanceState);
        initData(getIntent());
        setContentView(R.layout.wallet_login_base_activity);
        mTitleBar = findViewById(R.id.wallet_login_title_bar);
        mTitleTxt = findViewById(R.id.wallet_login_title);
        mBackImg = findViewById(R.id.wallet_login_back);
        mTitleTxt.setText(getWalletTitle());
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed gives the back icon the same fast-click filter and
                // any subclass override.
                onBackPressed();
            }
        });
        ((ViewGroup) findViewById(R.id.wallet_login_content)).addView(getSubView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * True filters back presses that come within a second of another guarded click.
     */
    public boolean isBackPressAntiFastClick() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Subclasses that return false from isBackPressAntiFastClick let every press through.
        if (isBackPressAntiFastClick() && LoginUtils.isFastClick()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Waiting check-login callers get their answer only from a result sent by a page, so when the
     * last wallet page closes without one they are told the user cancelled ("1100").
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its window.
        stopLoading();
        // A destroy that is not a finish, such as a configuration change, and an empty waiting
        // list both leave the callers alone.
        if (!isFinishing() || CheckLoginCallbackManager.getInstance().getList().isEmpty()) {
            return;
        }
        // Any wallet login page still in the container's stack can still send the result, so the
        // callers keep waiting.
        for (Activity activity : ActivityContainerManager.getInstance().getStackActivities()) {
            if (activity instanceof WalletLoginBaseActivity) {
                return;
            }
        }
        ACLog.i(TAG, "onDestroy: last wallet page closed without a result");
        CheckLoginCallbackManager.getInstance().sendCheckLoginResult(new CheckLoginResult("1100"));
    }

    /**
     * The title views are set in onCreate, so these helpers work only after it has run.
     */
    public void hideActionBar() {
        mTitleBar.setVisibility(View.GONE);
    }

    public void setTitleTextColor(int color) {
        mTitleTxt.setTextColor(color);
    }

    public void setBackIcon(int drawableRes) {
        mBackImg.setImageResource(drawableRes);
    }

    public void startLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new WalletLoadingDialog(this);
        }
        // The dialog is not shown on a finishing page, and repeated calls keep a single dialog on
        // screen.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void stopLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void toast(@Nullable String message) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tells the user the session of this flow has expired; confirming hands over to the page.
     */
    public void showStorageTokenInvalidDialog(final StorageTokenInvalidCallback callback) {
        final WalletConfirmDialog confirmDialog = new WalletConfirmDialog(this, R.style.SignUpConfirmDialogTheme);
        confirmDialog.setTitleVisible(false);
        confirmDialog.setSubTitle(getString(R.string.wallet_login_tip_storage_token_invalid));
        confirmDialog.setConfirmButtonText(getString(R.string.wallet_login_tip_confirm));
        confirmDialog.setCancelButtonVisible(false);
        // With no cancel button and back-cancel turned off, confirm is the only way out of the
        // dialog.
        confirmDialog.setCancelable(false);
        confirmDialog.setOnLoginConfirmListener(new WalletConfirmDialog.OnLoginConfirmListener() {
            @Override
            public void onConfirm(View view) {
                confirmDialog.dismiss();
                callback.onConfirm();
            }

            @Override
            public void onCancel(View view) {
                confirmDialog.dismiss();
            }
        });
        // On a finishing page the dialog is skipped and the callback never runs.
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }

    public interface StorageTokenInvalidCallback {
        void onConfirm();
    }
}
