/*
 * Finds the icon image, the icon text and the dot inside an inflated button view and assigns them
 * to the HeadButtonItem fields. unbind nulls all three and can run only once.
 */
package com.qualerix.mobile.homebase.adapter.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.homebase.R;

public class HeadButtonItem_ViewBinding implements Unbinder {
  private HeadButtonItem target;

  @UiThread
  public HeadButtonItem_ViewBinding(HeadButtonItem target, View source) {
    this.target = target;

    // Each required lookup fails if its id is missing or, for the typed ones, if the view has
    // another class. The quoted field name goes into the error.
    target.iconImgView = Utils.findRequiredViewAsType(source, R.id.homebase_head_button_siv, "field 'iconImgView'", SimpleImageView.class);
    target.iconText = Utils.findRequiredViewAsType(source, R.id.homebase_head_button_txt, "field 'iconText'", IconTextView.class);
    // The dot is looked up as a plain View, so no type check is made.
    target.dotView = Utils.findRequiredView(source, R.id.homebase_head_button_dot, "field 'dotView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadButtonItem target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImgView = null;
    target.iconText = null;
    target.dotView = null;
  }
}
