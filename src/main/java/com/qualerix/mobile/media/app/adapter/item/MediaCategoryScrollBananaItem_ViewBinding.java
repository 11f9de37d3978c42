/*
 * Connects a MediaCategoryScrollBananaItem to its image and text views by id, and nulls both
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

public class MediaCategoryScrollBananaItem_ViewBinding implements Unbinder {
  private MediaCategoryScrollBananaItem target;

  @UiThread
  public MediaCategoryScrollBananaItem_ViewBinding(MediaCategoryScrollBananaItem target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is absent or the view is not of the expected
    // type.
    target.iv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_scroll_banana_iv, "field 'iv'", SimpleImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_scroll_banana_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaCategoryScrollBananaItem target = this.target;
    // unbind may run only once, because the target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
