/*
 * Keeps the fragment list and the title array it is given, without copying them, and serves both
 * by position.
 */
package com.fentadex.mg.mogu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments; titles and fragments are paired by index, and the
 * titles are what a tab strip shows through getPageTitle.
 */
public class BaseFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    protected String[] titles;
    protected List<T> fragments;

    public BaseFragmentPagerAdapter(FragmentManager fm, String[] titles, List<T> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have an entry for every fragment index; a shorter array fails at the first
        // position it lacks.
        return titles[position];
    }
}
