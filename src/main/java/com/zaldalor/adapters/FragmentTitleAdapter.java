/*
 * Backs a ViewPager with two parallel lists: fragments supply the pages and the page count, and
 * titles supply each page's label at the same index. The ViewPager.OnPageChangeListener methods
 * are empty, so registering this adapter as a page listener has no effect.
 */
package com.zaldalor.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentTitleAdapter extends android.support.v4.app.FragmentPagerAdapter implements ViewPager.OnPageChangeListener
{

    Context context;
    private List<String> titles = new ArrayList<String>();
    private List<Fragment> fragments;

    public FragmentTitleAdapter(Context context, FragmentManager fm, List<String> titles, List<Fragment> fragments)
    {
        super( fm );
        this.context = context;
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int getCount()
    {
        // The count comes from fragments alone, so titles must hold at least as many entries as
        // fragments.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // If titles is shorter than fragments, a page beyond the last title throws
        // IndexOutOfBoundsException here.
        return titles.get(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
