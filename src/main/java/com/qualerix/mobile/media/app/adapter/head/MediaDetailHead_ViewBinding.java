/*
 * Connects a MediaDetailHead to its inflated layout. The constructor looks up the title text view
 * and the order button by id and stores them in the item's fields, and unbind clears those fields
 * again.
 */
package com.qualerix.mobile.media.app.adapter.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.view.MediaOrderButton;

public class MediaDetailHead_ViewBinding implements Unbinder {
  private MediaDetailHead target;

  @UiThread
  public MediaDetailHead_ViewBinding(MediaDetailHead target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when the id is absent or the view has
    // another type.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_head_detail_title_txt, "field 'titleTxt'", TextView.class);
    target.orderButton = Utils.findRequiredViewAsType(source, R.id.media_head_detail_order_btn, "field 'orderButton'", MediaOrderButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaDetailHead target = this.target;
    // A second unbind throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.orderButton = null;
  }
}
