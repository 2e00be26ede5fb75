/*
 * Pages a ViewPager through a caller-supplied list of fragments and titles each page from a
 * parallel list of titles. Both lists are kept by reference, and getCount follows the fragments
 * list alone, so the titles list needs at least as many entries or getPageTitle fails for the
 * later pages. The page-change callbacks are implemented with empty bodies.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.List;

public class FragmentTabAdapter extends android.support.v4.app.FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
    Context context;
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentTabAdapter(Context context, FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Looks up the title by the same index as the fragment, so entry i of titles labels entry
        // i of fragments.
        return titles.get(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
