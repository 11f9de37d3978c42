/*
 * Serves a fixed list of ready-made views as ViewPager pages, using each view itself as the page
 * key.
 */
package com.qualerix.mobile.binder.adatper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 欢迎界面的ViewPagerAdapter
 */
public class GuideViewPagerAdapter extends PagerAdapter {

  /**
   * 界面列表
   */
  private List<View> views;


  public GuideViewPagerAdapter(List<View> views) {
    this.views = views;
  }

  @Override
  public int getCount() {
    // A null list yields zero pages instead of an exception.
    return views != null ? views.size() : 0;
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView(views.get(position));
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  /**
   * Adds the list's view and returns that same instance, which is why isViewFromObject can compare
   * by identity; a view that already has a parent cannot be added.
   */
  @Override public Object instantiateItem(ViewGroup container, int position) {
    container.addView(views.get(position));
    return views.get(position);
  }
}
