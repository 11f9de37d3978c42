/*
 * Connects a CategoryComponentChildItem to its layout. The constructor finds the cover image, the
 * mask image and the title text by id and assigns them to the item, and unbind nulls all three.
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

public class CategoryComponentChildItem_ViewBinding implements Unbinder {
  private CategoryComponentChildItem target;

  @UiThread
  public CategoryComponentChildItem_ViewBinding(CategoryComponentChildItem target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when the id is missing or the found
    // view has another type.
    target.mediaImg = Utils.findRequiredViewAsType(source, R.id.media_item_category_grid_image, "field 'mediaImg'", SimpleImageView.class);
    target.mediaMaskImg = Utils.findRequiredViewAsType(source, R.id.media_item_category_image_mask, "field 'mediaMaskImg'", SimpleImageView.class);
    target.mediaTxt = Utils.findRequiredViewAsType(source, R.id.media_item_category_grid_txt, "field 'mediaTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryComponentChildItem target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaImg = null;
    target.mediaMaskImg = null;
    target.mediaTxt = null;
  }
}
