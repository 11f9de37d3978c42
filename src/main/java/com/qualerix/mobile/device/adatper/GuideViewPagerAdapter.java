/*
 * Pages a ViewPager through a fixed list of prebuilt views, using each view itself as the page
 * key. instantiateItem adds the view at a position to the container and returns it, destroyItem
 * removes it, and isViewFromObject matches by identity.
 */
package com.qualerix.mobile.device.adatper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public GuideViewPagerAdapter(List<View> views) {
        this.views = views;
    }



    @Override
    public int getCount() {
        // A null list reports zero pages.
        return views != null ? views.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup parent,final int position) {
        parent.addView(views.get(position));
        return views.get(position);
    }
}
