/*
 * Attaches the four annotated view fields of MediaCategorylineItem to views found by id under the
 * source view, and detaches them again on unbind. Each lookup uses findRequiredViewAsType, which
 * throws when the id is absent or the view has another type, so the row layout must contain all
 * four ids.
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
import com.qualerix.mobile.appbase.widget.IconTextView;

public class MediaCategorylineItem_ViewBinding implements Unbinder {
  private MediaCategorylineItem target;

  @UiThread
  public MediaCategorylineItem_ViewBinding(MediaCategorylineItem target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_category_line_content, "field 'titleTxt'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.media_category_line_image, "field 'imageView'", SimpleImageView.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.media_category_line_next, "field 'backIcon'", IconTextView.class);
    target.countTxt = Utils.findRequiredViewAsType(source, R.id.media_category_line_count_txt, "field 'countTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so its views can still be
    // cleared; a second unbind then finds null and throws IllegalStateException.
    MediaCategorylineItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.imageView = null;
    target.backIcon = null;
    target.countTxt = null;
  }
}
