package com.zaldalor.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of the store screens: the map first, then the list. The tabs show icons, not titles.
 */
public class MapListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    Context context;
    private List<Fragment> fragments;

    public MapListPagerAdapter(Context context, FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.context = context;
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
