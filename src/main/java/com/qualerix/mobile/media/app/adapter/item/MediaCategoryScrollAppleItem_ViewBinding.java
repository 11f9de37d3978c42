/*
 * Connects a MediaCategoryScrollAppleItem to its image and text views by id, and clears both
 * fields on unbind.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.R;

public class MediaCategoryScrollAppleItem_ViewBinding implements Unbinder {
  private MediaCategoryScrollAppleItem target;

  @UiThread
  public MediaCategoryScrollAppleItem_ViewBinding(MediaCategoryScrollAppleItem target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is missing or the view has another type.
    target.iv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_scroll_apple_iv, "field 'iv'", SimpleImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_scroll_apple_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaCategoryScrollAppleItem target = this.target;
    // A second unbind throws, because the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
