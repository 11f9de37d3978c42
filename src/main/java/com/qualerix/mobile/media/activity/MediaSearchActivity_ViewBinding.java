/*
 * Binds MediaSearchActivity's five view fields to views found under the given root view and clears
 * them again on unbind. Utils.findRequiredViewAsType throws, naming the field, if an id is missing
 * or its view has another type.
 */
package com.qualerix.mobile.media.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.FlowLayout;
import com.qualerix.mobile.appbase.widget.TitleBar;

public class MediaSearchActivity_ViewBinding implements Unbinder {
  private MediaSearchActivity target;

  @UiThread
  public MediaSearchActivity_ViewBinding(MediaSearchActivity target, View source) {
    this.target = target;

    target.searchRv = Utils.findRequiredViewAsType(source, R.id.media_search_rv, "field 'searchRv'", RecyclerView.class);
    target.historyLayer = Utils.findRequiredViewAsType(source, R.id.media_search_history_layer, "field 'historyLayer'", FlowLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.media_search_searchView, "field 'searchView'", SearchView.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.media_search_cancelText, "field 'cancelText'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.media_search_titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaSearchActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException;
    // afterwards the activity's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchRv = null;
    target.historyLayer = null;
    target.searchView = null;
    target.cancelText = null;
    target.titleBar = null;
  }
}
