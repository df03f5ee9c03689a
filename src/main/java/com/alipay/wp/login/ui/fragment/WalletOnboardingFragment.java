/*
 * Displays one onboarding slide made of a title and an icon. Values given to the two-argument
 * constructor go into both the fields and an arguments bundle. onCreateView then reads them back
 * from that bundle before it inflates the layout and binds the title text view and the icon image.
 */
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
 * Keeps its title and icon in its arguments too, so a fragment the system recreates from saved
 * state (through the no-argument constructor) shows the same slide.
 */
public class WalletOnboardingFragment extends Fragment
{
    public String mTitle;

    public int mIconId;

    public WalletCenterText mTitleTxt;

    public ImageView mIconImg;

    public WalletOnboardingFragment()
    {
    }

    public WalletOnboardingFragment(String title, int iconId)
    {
        this.mIconId = iconId;
        this.mTitle = title;
        Bundle args = new Bundle();
        // The keys "title" and "iconId" must match the ones read back in onCreateView, or the
        // slide comes up blank after recreation.
        args.putString("title", title);
        args.putInt("iconId", iconId);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        // When arguments exist they replace the fields. Without them, mTitle and mIconId keep
        // their current values, which are null and 0 for a fragment built with the no-argument
        // constructor.
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            mIconId = getArguments().getInt("iconId");
        }
        View rootView = inflater.inflate(R.layout.wallet_sign_onboarding_fragment, container, false);
        mTitleTxt = rootView.findViewById(R.id.wallet_onboarding_title);
        mTitleTxt.setText(mTitle);

        mIconImg = rootView.findViewById(R.id.wallet_onboarding_icon);
        mIconImg.setImageResource(mIconId);

        return rootView;
    }
}
