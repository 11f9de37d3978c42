/*
 * Binds MediaCategoryListItem's title, subtitle and cover views by id when constructed. The cover
 * must be a SimpleImageView, and every lookup throws if its id is missing from the source layout.
 * unbind clears the target reference and then all three fields. Calling it again throws
 * IllegalStateException because the target is already null.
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

public class MediaCategoryListItem_ViewBinding implements Unbinder {
  private MediaCategoryListItem target;

  @UiThread
  public MediaCategoryListItem_ViewBinding(MediaCategoryListItem target, View source) {
    this.target = target;

    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.media_item_trackinfo_title, "field 'nameTxt'", TextView.class);
    target.singerTxt = Utils.findRequiredViewAsType(source, R.id.media_item_trackinfo_subtitle, "field 'singerTxt'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.media_item_trackinfo_coverIv, "field 'imageView'", SimpleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaCategoryListItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTxt = null;
    target.singerTxt = null;
    target.imageView = null;
  }
}
