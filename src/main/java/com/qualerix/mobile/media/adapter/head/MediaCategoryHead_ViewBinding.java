/*
 * Binds the three text views of a MediaCategoryHead by id in its constructor and clears them in
 * unbind. Each lookup throws if its view is missing from the source layout, so the layout must
 * contain all three ids. After unbind the binding holds no target, and a repeated unbind throws
 * IllegalStateException.
 */
package com.qualerix.mobile.media.adapter.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class MediaCategoryHead_ViewBinding implements Unbinder {
  private MediaCategoryHead target;

  @UiThread
  public MediaCategoryHead_ViewBinding(MediaCategoryHead target, View source) {
    this.target = target;

    target.topTxt = Utils.findRequiredViewAsType(source, R.id.media_category_header_top_txt, "field 'topTxt'", TextView.class);
    target.bottomTxt = Utils.findRequiredViewAsType(source, R.id.media_category_header_bottom_tv, "field 'bottomTxt'", TextView.class);
    target.moreTxt = Utils.findRequiredViewAsType(source, R.id.media_category_more_txt, "field 'moreTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaCategoryHead target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind fails the check
    // above.
    this.target = null;

    target.topTxt = null;
    target.bottomTxt = null;
    target.moreTxt = null;
  }
}
