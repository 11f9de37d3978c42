/*
 * Connects a MediaDetailIndexDefaultItem to its row layout. The constructor looks up each of the
 * four views in source by id and assigns it to the item's matching field, and unbind sets those
 * fields back to null. Each lookup must find a view of the stated type or the ButterKnife helper
 * throws, so the layout must contain all four ids.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class MediaDetailIndexDefaultItem_ViewBinding implements Unbinder {
  private MediaDetailIndexDefaultItem target;

  @UiThread
  public MediaDetailIndexDefaultItem_ViewBinding(MediaDetailIndexDefaultItem target, View source) {
    this.target = target;

    target.numTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_indexNumTxt, "field 'numTxt'", IconTextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_index_content, "field 'contentTxt'", TextView.class);
    target.subtitleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_index_subtitle, "field 'subtitleTxt'", TextView.class);
    target.moreTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_index_more, "field 'moreTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaDetailIndexDefaultItem target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numTxt = null;
    target.contentTxt = null;
    target.subtitleTxt = null;
    target.moreTxt = null;
  }
}
