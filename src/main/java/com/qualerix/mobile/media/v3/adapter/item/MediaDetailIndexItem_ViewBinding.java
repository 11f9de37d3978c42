/*
 * Assigns the four annotated TextViews of MediaDetailIndexItem from views found by id under the
 * source view, and nulls them on unbind. findRequiredViewAsType throws if an id is absent or the
 * view is not a TextView. unbind clears the stored target before touching the fields, so a
 * repeated call throws IllegalStateException.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class MediaDetailIndexItem_ViewBinding implements Unbinder {
  private MediaDetailIndexItem target;

  @UiThread
  public MediaDetailIndexItem_ViewBinding(MediaDetailIndexItem target, View source) {
    this.target = target;

    target.numTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_indexNumTxt, "field 'numTxt'", TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_index_content, "field 'contentTxt'", TextView.class);
    target.subtitleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_index_subtitle, "field 'subtitleTxt'", TextView.class);
    target.moreTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_index_more, "field 'moreTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaDetailIndexItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numTxt = null;
    target.contentTxt = null;
    target.subtitleTxt = null;
    target.moreTxt = null;
  }
}
