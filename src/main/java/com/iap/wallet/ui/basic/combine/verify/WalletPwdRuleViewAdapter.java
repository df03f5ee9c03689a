/*
 * Feeds a RecyclerView with either the fixed password-rule instructions or the warnings that the
 * current input fails, switching on mItemType. changeItemType sets the mode and rebuilds
 * mValidWarningList by asking the IWalletVerifyRuleHandle about each regex; getItemCount and
 * onBindViewHolder then read whichever list or array matches the mode. The adapter never calls
 * notifyDataSetChanged itself, so the caller must do so after changeItemType. Warnings are paired
 * with regexes by index, so mWarningList needs at least as many entries as mPwdRegList.
 */
package com.iap.wallet.ui.basic.combine.verify;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iap.wallet.ui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class WalletPwdRuleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * password warning info is about to show
     */
    public ArrayList<String> mValidWarningList = new ArrayList<>();

    @IntDef({ItemType.TYPE_NORMAL, ItemType.TYPE_WARN})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ItemType {
        /**
         * the view is showing rules for user
         */
        int TYPE_NORMAL = 0;
        /**
         * the view is showing warnings for user to update password
         */
        int TYPE_WARN = 1;
    }

    /**
     * regex list of password rule
     */
    public String[] mPwdRegList;
    /**
     * rule list : Rule List , Warning List
     */
    public String[] mRuleList, mWarningList;
    /**
     * verify rule handle
     */
    public IWalletVerifyRuleHandle mVerifyRuleHandle;
    /**
     * item type ,default vale is ItemType.TYPE_NORMAL
     */
    @ItemType
    public int mItemType = ItemType.TYPE_NORMAL;
    /**
     * resources used to load the rule and warning texts
     */
    public Resources mResources;

    /**
     * Leaves the regex, rule and warning arrays null, so normal mode shows zero rows.
     */
    public WalletPwdRuleViewAdapter(Resources resources) {
        mResources = resources;
    }

    public WalletPwdRuleViewAdapter(String[] pwdRegRule, Resources resources) {
        mResources = resources;
        mPwdRegList = pwdRegRule;
        // Normal mode always shows exactly these three rows, however many regexes mPwdRegList
        // holds.
        mRuleList = new String[]{
                mResources.getString(R.string.wallet_ui_create_password_input_instruction_1),
                mResources.getString(R.string.wallet_ui_create_password_input_instruction_2),
                mResources.getString(R.string.wallet_ui_create_password_input_instruction_3),
        };

        // Entry i is the warning for mPwdRegList[i], so the regex list must not be longer than
        // these five entries.
        mWarningList = new String[]{
                mResources.getString(R.string.wallet_ui_create_password_error_length),
                mResources.getString(R.string.wallet_ui_create_password_error_uppercase),
                mResources.getString(R.string.wallet_ui_create_password_error_lowercase),
                mResources.getString(R.string.wallet_ui_create_password_error_no_number),
                mResources.getString(R.string.wallet_ui_create_password_error_special_characters),
        };
    }

    public void setVerifyRuleHandle(IWalletVerifyRuleHandle verifyRuleHandle) {
        mVerifyRuleHandle = verifyRuleHandle;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.internal_wallet_ui_pwd_rule_item, parent, false);
        return new PwdRuleItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PwdRuleItemHolder ruleHolder = (PwdRuleItemHolder) holder;
        // Warn rows hide the icon and use the warn color; each branch sets both, so recycled
        // holders never keep the other mode's look.
        if (mItemType == ItemType.TYPE_WARN) {
            ruleHolder.tipsIcon.setVisibility(View.GONE);
            ruleHolder.tipsTv.setTextColor(mResources.getColor(R.color.wallet_ui_pwd_rule_tips_warn_color));
            // Position indexes the list built by the last changeItemType call; it is not
            // recomputed on bind.
            ruleHolder.tipsTv.setText(mValidWarningList.get(position));
        } else {
            ruleHolder.tipsIcon.setVisibility(View.VISIBLE);
            ruleHolder.tipsTv.setTextColor(mResources.getColor(R.color.wallet_ui_pwd_rule_tips_color));
            ruleHolder.tipsTv.setText(mRuleList[position]);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the mode, matching the source that onBindViewHolder reads.
        if (mItemType == ItemType.TYPE_WARN) {
            return mValidWarningList != null ? mValidWarningList.size() : 0;
        } else {
            return mRuleList != null ? mRuleList.length : 0;
        }
    }

    /**
     * change item type for controlling showing normal rule or warnings
     *
     * @param itemType type you want to change
     */
    public void changeItemType(@ItemType int itemType) {
        mItemType = itemType;
        // Rebuilding on every switch also empties the warning list when switching back to
        // TYPE_NORMAL.
        buildValidWarnList();
    }

    /**
     * get warning list which will show for users
     *
     * @return warning list
     */
    public ArrayList<String> getValidWarningList() {
        return mValidWarningList;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares the current mode as its view type; onCreateViewHolder inflates the same
        // layout for either.
        return mItemType;
    }

    /**
     * build warning list if password doesn't match the rule
     */
    private void buildValidWarnList() {
        // Cleared first so warnings from an earlier check never carry over, including when no
        // handler is set.
        mValidWarningList.clear();
        if (mItemType == ItemType.TYPE_WARN && mVerifyRuleHandle != null) {
            // A match on the mobile number wins: only that single warning is shown and no regex is
            // checked.
            if (mVerifyRuleHandle.verifyRule4MobileNo()) {
                mValidWarningList.add(mResources.getString(R.string.wallet_ui_create_password_error_part_of_account));
            } else {
                // With the default five rules, "abc" fails rule 0 (length 8 to 14), adds warning 0
                // and stops; "abcdefgh1" passes rule 0, fails rule 1 (uppercase) and passes the
                // rest, giving one warning.
                for (int i = 0; i < mPwdRegList.length; i++) {
                    if (!mVerifyRuleHandle.verifyRule(mPwdRegList[i]) ) {
                        mValidWarningList.add(mWarningList[i]);
                        // if the first (length) rule fails, no further warnings are shown
                        if (i == 0) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the icon and text views once per inflated row so binding does not search the tree
     * again.
     */
    public static class PwdRuleItemHolder extends RecyclerView.ViewHolder {

        public TextView tipsTv;
        public ImageView tipsIcon;

        public PwdRuleItemHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(@NonNull View itemView) {
            tipsIcon = itemView.findViewById(R.id.wallet_ui_pwd_rule_icon);
            tipsTv = itemView.findViewById(R.id.wallet_ui_pwd_rule_tips);
        }
    }
}
