/*
 * Serves pages straight from a fixed fragment list and takes each title from a parallel list at
 * the same index. The page count comes from the fragment list, so the title list needs at least as
 * many entries.
 */
package cn.aldevia.workgo.modules.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.aldevia.workgo.modules.home.ParkPageFragment;

import java.util.List;

/**
 * The home service pager: one ParkPageFragment per tab, titled for the TabLayout.
 */
public class ParkServicePageAdapter extends FragmentPagerAdapter {
    private final List<ParkPageFragment> fragments;
    private final List<String> titles;

    public ParkServicePageAdapter(FragmentManager fm, Context context, List<ParkPageFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when it holds no fragment for that position
        // yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
