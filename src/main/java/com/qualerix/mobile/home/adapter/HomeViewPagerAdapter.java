/*
 * Supplies a fragment pager from a list of Node pairs, each holding a page title and its fragment;
 * getItem, getCount and getPageTitle all read that one list by position, so the list's order is
 * the page order.
 */
package com.qualerix.mobile.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, not copied, so later changes to the caller's list change what the adapter
     * reports.
     */
    private List<Node> mList;

    public HomeViewPagerAdapter(FragmentManager fm, List<Node> list) {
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

    public static class Node {

        Fragment fragment;
        String name;

        public Node(String name, Fragment fragment){
            this.name = name;
            this.fragment = fragment;
        }
    }
}
