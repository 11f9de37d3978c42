/*
 * Connects a LeftMenuItem to its inflated views. The constructor finds the title TextView and the
 * SimpleImageView by id in source and stores them in the item's fields, and unbind later drops
 * those references.
 */
package com.qualerix.mobile.home.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class LeftMenuItem_ViewBinding implements Unbinder {
  private LeftMenuItem target;

  @UiThread
  public LeftMenuItem_ViewBinding(LeftMenuItem target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another class; the quoted
    // field name goes into that failure message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.home_item_left_menu_name, "field 'textView'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.home_item_left_menu_image, "field 'image'", SimpleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftMenuItem target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.image = null;
  }
}
