/*
 * Connects a CategoryAppleItem to its layout. The constructor finds the image, the play count text
 * and icon, the title and the subtitle views by id and stores them in the item's fields. unbind
 * sets all five back to null, so the item stops referencing the views.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.R;

public class CategoryAppleItem_ViewBinding implements Unbinder {
  private CategoryAppleItem target;

  @UiThread
  public CategoryAppleItem_ViewBinding(CategoryAppleItem target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent from the inflated view or
    // the view has another type.
    target.mediaImg = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_apple_iv, "field 'mediaImg'", SimpleImageView.class);
    target.playCountTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_apple_playcount_tv, "field 'playCountTxt'", TextView.class);
    target.playCountIv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_apple_playcount_icon, "field 'playCountIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_apple_title_tv, "field 'titleTv'", TextView.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_apple_subtitle_tv, "field 'subtitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAppleItem target = this.target;
    // A repeated unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaImg = null;
    target.playCountTxt = null;
    target.playCountIv = null;
    target.titleTv = null;
    target.subtitleTv = null;
  }
}
