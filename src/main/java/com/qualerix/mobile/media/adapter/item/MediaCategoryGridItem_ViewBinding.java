/*
 * Binds MediaCategoryGridItem's cover image and title text by id in the constructor. Each lookup
 * throws if the view is missing or of another type. unbind drops the target first and then nulls
 * both fields, so a second call throws IllegalStateException.
 */
package com.qualerix.mobile.media.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class MediaCategoryGridItem_ViewBinding implements Unbinder {
  private MediaCategoryGridItem target;

  @UiThread
  public MediaCategoryGridItem_ViewBinding(MediaCategoryGridItem target, View source) {
    this.target = target;

    target.coverImg = Utils.findRequiredViewAsType(source, R.id.media_item_category_grid_image, "field 'coverImg'", SimpleImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_item_category_grid_txt, "field 'titleTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaCategoryGridItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImg = null;
    target.titleTxt = null;
  }
}
