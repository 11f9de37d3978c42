/*
 * Connects a MediaIndexItem to its row layout. The constructor looks up the root layout, image,
 * name, tips and divider views in source by id and assigns them to the item. unbind clears the
 * item reference and nulls those fields. A missing id makes the ButterKnife helper throw, so the
 * layout must contain all five.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.R;

public class MediaIndexItem_ViewBinding implements Unbinder {
  private MediaIndexItem target;

  @UiThread
  public MediaIndexItem_ViewBinding(MediaIndexItem target, View source) {
    this.target = target;

    target.rootLayer = Utils.findRequiredViewAsType(source, R.id.media_item_rootLayer, "field 'rootLayer'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.media_item_image, "field 'image'", SimpleImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.media_item_name_txt, "field 'nameTxt'", TextView.class);
    target.tipsTxt = Utils.findRequiredViewAsType(source, R.id.media_item_tips_txt, "field 'tipsTxt'", TextView.class);
    // The divider needs no specific type, so it is looked up as a plain View.
    target.line = Utils.findRequiredView(source, R.id.media_item_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaIndexItem target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayer = null;
    target.image = null;
    target.nameTxt = null;
    target.tipsTxt = null;
    target.line = null;
  }
}
