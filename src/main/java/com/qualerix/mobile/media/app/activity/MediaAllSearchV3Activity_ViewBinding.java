/*
 * Connects the all-search activity's view fields to views found by id under a root view, and
 * clears them again on unbind. The constructor looks up seven required views and casts each one to
 * its field's type. unbind nulls the same seven fields and works only once, because a second call
 * finds no target and throws.
 */
package com.qualerix.mobile.media.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.app.R;

public class MediaAllSearchV3Activity_ViewBinding implements Unbinder {
  /**
   * Holds the activity so unbind can reach its fields; a null value means the bindings were
   * already cleared.
   */
  private MediaAllSearchV3Activity target;

  @UiThread
  public MediaAllSearchV3Activity_ViewBinding(MediaAllSearchV3Activity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaAllSearchV3Activity_ViewBinding(MediaAllSearchV3Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.media_allsearch_searchView, "field 'searchView'", SearchView.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.media_allsearch_cancelText, "field 'cancelText'", TextView.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.media_allsearch_history_rv, "field 'historyRv'", RecyclerView.class);
    target.historyLayer = Utils.findRequiredViewAsType(source, R.id.media_allsearch_history_layer, "field 'historyLayer'", LinearLayout.class);
    target.searchResultLayer = Utils.findRequiredViewAsType(source, R.id.media_allsearch_result_layout, "field 'searchResultLayer'", LinearLayout.class);
    target.searchResultTab = Utils.findRequiredViewAsType(source, R.id.media_v3_search_result_tab_layout, "field 'searchResultTab'", TabLayout.class);
    target.searchResultVP = Utils.findRequiredViewAsType(source, R.id.media_allsearch_result_viewPager, "field 'searchResultVP'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaAllSearchV3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind stops at the null check above.
    this.target = null;

    target.searchView = null;
    target.cancelText = null;
    target.historyRv = null;
    target.historyLayer = null;
    target.searchResultLayer = null;
    target.searchResultTab = null;
    target.searchResultVP = null;
  }
}
