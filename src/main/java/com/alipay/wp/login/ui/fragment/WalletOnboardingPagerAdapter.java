/*
 * Feeds a caller-supplied list of onboarding fragments to a view pager, with only the visible page
 * resumed.
 */
package com.alipay.wp.login.ui.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class WalletOnboardingPagerAdapter extends FragmentPagerAdapter
{
    public List<Fragment> fragments;

    public WalletOnboardingPagerAdapter(@NonNull FragmentManager fm)
    {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list change what getCount and
     * getItem return.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // Until setFragments is called, the pager reports zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }
}
