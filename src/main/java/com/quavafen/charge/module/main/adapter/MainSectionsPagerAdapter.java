/*
 * Feeds the main page's ViewPager from a list of BaseFragments given by setFragments: page n is
 * the fragment at index n, and the page count is the list's size.
 */
package com.quavafen.charge.module.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quavafen.stepaward.business.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * The main page's tab pages.
 */
public class MainSectionsPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    public MainSectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(ArrayList<BaseFragment> fragments) {
        // Keeps the caller's list object, not a copy; it must not be null, since getCount reads
        // its size.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
