/*
 * Binds each view field of MediaSearchV3Activity to the view with the matching id under the given
 * root, and unbind sets those fields back to null. Binding one target happens once per instance
 * and unbinding is allowed only once.
 */
package com.qualerix.mobile.media.v3.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.FlowLayout;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.media.R;

public class MediaSearchV3Activity_ViewBinding implements Unbinder {
  private MediaSearchV3Activity target;

  @UiThread
  public MediaSearchV3Activity_ViewBinding(MediaSearchV3Activity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // a different type.
    target.searchRv = Utils.findRequiredViewAsType(source, R.id.media_search_rv, "field 'searchRv'", RecyclerView.class);
    target.historyLayer = Utils.findRequiredViewAsType(source, R.id.media_search_history_layer, "field 'historyLayer'", FlowLayout.class);
    target.historyScroller = Utils.findRequiredViewAsType(source, R.id.media_search_history_scroller, "field 'historyScroller'", ScrollView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.media_search_searchView, "field 'searchView'", SearchView.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.media_search_cancelText, "field 'cancelText'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.media_search_titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaSearchV3Activity target = this.target;
    // target is cleared before the fields, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchRv = null;
    target.historyLayer = null;
    target.historyScroller = null;
    target.searchView = null;
    target.cancelText = null;
    target.titleBar = null;
  }
}
