/*
 * Connects a MediaAllSearchHistoryItem to its history text and delete icon views. The constructor
 * looks up both ids in the source view, and unbind nulls both fields once.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class MediaAllSearchHistoryItem_ViewBinding implements Unbinder {
  private MediaAllSearchHistoryItem target;

  @UiThread
  public MediaAllSearchHistoryItem_ViewBinding(MediaAllSearchHistoryItem target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the stated type.
    target.historyTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_allsearch_history_tv, "field 'historyTxt'", TextView.class);
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.media_v3_item_allsearch_history_delete_icon, "field 'deleteIcon'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaAllSearchHistoryItem target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyTxt = null;
    target.deleteIcon = null;
  }
}
