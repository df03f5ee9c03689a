package com.alipay.wp.login.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alipay.wp.login.R;
import com.alipay.wp.login.ui.view.WalletCenterText;

/**
 * Holds its title and icon only in fields set by the constructor, so nothing survives if the
 * system recreates the fragment from saved state.
 */
public class WalletOnboardingFragment extends Fragment
{
    public String mTitle;

    public int mIconId;

    public WalletCenterText mTitleTxt;

    public ImageView mIconImg;

    public WalletOnboardingFragment(String str, int iconId)
    {
        this.mIconId = iconId;
        this.mTitle = str;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        // Passes false so the pager, not the inflater, attaches the view to the container.
        View rootView = inflater.inflate(R.layout.wallet_sign_onboarding_fragment, container, false);
        mTitleTxt = rootView.findViewById(R.id.wallet_onboarding_title);
        mTitleTxt.setText(mTitle);

        mIconImg = rootView.findViewById(R.id.wallet_onboarding_icon);
        // mIconId must be a drawable resource id; it is applied as is, with no check.
        mIconImg.setImageResource(mIconId);

        return rootView;
    }
}
