/*
 * Binds the searchLayer FlowLayout of MediaSearchHotItem from a row view by id, and clears it on
 * unbind.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.FlowLayout;
import com.qualerix.mobile.media.app.R;

public class MediaSearchHotItem_ViewBinding implements Unbinder {
  private MediaSearchHotItem target;

  @UiThread
  public MediaSearchHotItem_ViewBinding(MediaSearchHotItem target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a FlowLayout.
    target.searchLayer = Utils.findRequiredViewAsType(source, R.id.media_v3_item_search_flowlayer, "field 'searchLayer'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaSearchHotItem target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayer = null;
  }
}
