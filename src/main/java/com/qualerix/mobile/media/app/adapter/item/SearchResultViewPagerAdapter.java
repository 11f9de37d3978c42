/*
 * Feeds a ViewPager with fragments and tab titles taken from a list of Node pairs, where a node's
 * index in the list is its page index.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SearchResultViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds the caller's list object itself, and the count and every lookup read it on each call.
     */
    private List<Node> mList;

    public SearchResultViewPagerAdapter(FragmentManager fm,List<Node> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position).fragment;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).name;
    }

    /**
     * Pairs a page title with the fragment shown on that page.
     */
    public static class Node{
        String name;
        Fragment fragment;

        public Node(String name, Fragment fragment) {
            this.name = name;
            this.fragment = fragment;
        }
    }
}
