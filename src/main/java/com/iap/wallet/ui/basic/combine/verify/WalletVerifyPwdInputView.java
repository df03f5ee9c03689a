package com.iap.wallet.ui.basic.combine.verify;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iap.wallet.ui.R;
import com.iap.wallet.ui.basic.combine.WalletPwdInputView;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class WalletVerifyPwdInputView extends RelativeLayout {
    public WalletPwdInputView mConfirmPwdEdit, mRawPwdEdit;
    public RecyclerView mTipsView;
    public TextView mConfirmTipsView;

    /**
     * mobile phone number that the password must not contain
     */
    public String mMobileNo;

    /**
     * pwd can verify callback
     */
    public PwdCanVerifyCallback mPwdCanVerifyCallback;
    public String[] mPwdRegList;
    public WalletPwdRuleViewAdapter mPwdRuleViewAdapter;

    public WalletVerifyPwdInputView(Context context) {
        super(context);
    }

    public WalletVerifyPwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WalletVerifyPwdInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout is inflated on the first attach only, so rules set through setPwdRegList
        // before then are used, but later ones are not; a later attach keeps the same views.
        if (mTipsView == null) {
            init();
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.internal_wallet_ui_verify_pwd_view, this, true);
        mTipsView = findViewById(R.id.wallet_ui_verify_rule_rv);
        mConfirmTipsView = findViewById(R.id.wallet_ui_confirm_pwd_tips);
        mConfirmTipsView.setVisibility(GONE);
        mRawPwdEdit = findViewById(R.id.wallet_ui_raw_pwd_edt);
        mRawPwdEdit.setFocusable(true);
        mRawPwdEdit.setFocusableInTouchMode(true);
        // The raw field takes focus first, so losing it later moves the adapter into warning mode.
        mRawPwdEdit.requestFocus();
        mConfirmPwdEdit = findViewById(R.id.wallet_ui_confirm_pwd_edt);
        setEditOnFocusChangeListener();
        setBackground(null);

        Resources resources = getContext().getResources();
        // Default rules, in the same order as the adapter's warnings: length, uppercase,
        // lowercase, digit, allowed characters.
        if (mPwdRegList == null || mPwdRegList.length == 0) {
            // default rules: length, uppercase, lowercase, digit, allowed characters
            mPwdRegList = new String[]{"^.{8,14}", ".*[A-Z]+.*", ".*[a-z]+.*", ".*[0-9]+.*",
                    "[a-zA-Z0-9-_*.%!#?/+=&]{8,14}"};
        }

        mTipsView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPwdRuleViewAdapter = new WalletPwdRuleViewAdapter(mPwdRegList, resources);
        mPwdRuleViewAdapter.setVerifyRuleHandle(new IWalletVerifyRuleHandle() {

            @Override
            public boolean verifyRule(String pwdRegRule) {
                // Pattern.matches needs the whole text to match, which is why the middle rules are
                // wrapped in ".*" and the last one bounds the length to 8–14.
                return Pattern.matches(pwdRegRule, mRawPwdEdit.getEditableText().toString());
            }

            @Override
            public boolean verifyRule4MobileNo() {
                String content = mRawPwdEdit.getEditableText().toString().trim();
                // mMobileNo must be set before this runs on non-empty text, because
                // String.contains throws on null.
                return !TextUtils.isEmpty(content) && content.contains(mMobileNo);
            }

            @Override
            public boolean hasContent() {
                String content = mRawPwdEdit.getEditableText().toString().trim();
                return !TextUtils.isEmpty(content);
            }
        });

        mTipsView.setAdapter(mPwdRuleViewAdapter);
    }

    /**
     * set Mobile Number
     *
     * @param mobileNo mobile phone number that the password must not contain
     */
    public void setMobileNo(String mobileNo) {
        // Only read during validation, so it can be set before or after attaching.
        mMobileNo = mobileNo;
    }

    /**
     * set password can verify callback
     *
     * @param pwdCanVerifyCallback can verify callback
     */
    public void setPwdCanVerifyCallback(PwdCanVerifyCallback pwdCanVerifyCallback) {
        mPwdCanVerifyCallback = pwdCanVerifyCallback;
    }

    /**
     * show tips OK in WalletPwdInputView
     */
    public void showInputViewOK() {
        mRawPwdEdit.showOk();
        mConfirmPwdEdit.showOk();
    }

    /**
     * get the content input raw pwd edit
     *
     * @return raw content string
     */
    public String getRawContent() {
        // The fields are null until onAttachedToWindow runs, so this returns "" before then.
        if (mRawPwdEdit != null) {
            return mRawPwdEdit.getText().toString();
        }
        return "";
    }

    /**
     * get the content input confirm pwd edit
     *
     * @return confirm content string
     */
    public String getConfirmContent() {
        if (mConfirmPwdEdit != null) {
            return mConfirmPwdEdit.getText().toString();
        }
        return "";
    }

    /**
     * control tips is showing or not
     *
     * @param visible , set tips invisible or visible
     */
    public void setConfirmTipsViewVisible(boolean visible) {
        if (visible) {
            mConfirmTipsView.setVisibility(VISIBLE);
            mConfirmPwdEdit.setBackgroundResource(true);
        } else {
            mConfirmTipsView.setVisibility(GONE);
            mConfirmPwdEdit.setBackgroundResource(false);
        }
    }

    /**
     * set Pwd Reg List to verify the password which you will create
     *
     * @param pwdRegList the Pwd Reg List match the password rule
     */
    public void setPwdRegList(String[] pwdRegList) {
        // Has effect only if called before the view is attached, because init copies the list into
        // the adapter.
        mPwdRegList = pwdRegList;
    }

    /**
     * set editor focus state listener
     */
    private void setEditOnFocusChangeListener() {
        mRawPwdEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Tips stay visible from the first focus change on; only their mode switches.
                mTipsView.setVisibility(View.VISIBLE);
                if (!hasFocus) {
                    // On leaving the raw field the rows switch from the rule list to the failed
                    // rules, and the notify call is needed because changeItemType does not refresh
                    // the view.
                    mPwdRuleViewAdapter.changeItemType(WalletPwdRuleViewAdapter.ItemType.TYPE_WARN);
                    mPwdRuleViewAdapter.notifyDataSetChanged();

                    ArrayList<String> validWarnList = mPwdRuleViewAdapter.getValidWarningList();
                    // An empty warning list means every rule passed and the mobile number was
                    // absent, so the field shows OK; otherwise it shows the error background.
                    if (validWarnList != null && validWarnList.size() == 0) {
                        mRawPwdEdit.showOk();
                    } else {
                        mRawPwdEdit.setBackgroundResource(true);
                    }
                } else {
                    mPwdRuleViewAdapter.changeItemType(WalletPwdRuleViewAdapter.ItemType.TYPE_NORMAL);
                    mPwdRuleViewAdapter.notifyDataSetChanged();
                }
                canVerify();
            }
        });

        mConfirmPwdEdit.setOnPwdContentChangedListener(new WalletPwdInputView.OnPwdContentChangedListener() {
            @Override
            public void onPwdContentChanged() {
                // Any edit of the confirm field hides the mismatch tip until the next check.
                setConfirmTipsViewVisible(false);
                canVerify();
            }
        });
    }

    /**
     * callback to decide can verify password or not
     */
    private void canVerify() {
        // Sends false first, then true only when the confirm field has text and the raw field's
        // icon type is TYPE_OK, so a callback may get two calls in a row; the callback must be set
        // before any focus or content change, because it is used without a null check.
        mPwdCanVerifyCallback.canVerify(false);
        if (!TextUtils.isEmpty(getConfirmContent()) && mRawPwdEdit.getmEditInputType() == WalletPwdInputView.IconType.TYPE_OK) {
            mPwdCanVerifyCallback.canVerify(true);
        }
    }

    public interface PwdCanVerifyCallback {
        /**
         * callback when the ui module can verify pwd now
         *
         * @param canVerify decide the confirm button state , enable or false
         */
        void canVerify(boolean canVerify);
    }
}
