/*
 * ButterKnife binding for HomeSearchItem that finds the hint text, the three icon buttons and the
 * hint container by id in source and stores them in the item's fields. unbind nulls every field
 * and drops the target reference, so calling it twice throws IllegalStateException.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.R;

public class HomeSearchItem_ViewBinding implements Unbinder {
  private HomeSearchItem target;

  @UiThread
  public HomeSearchItem_ViewBinding(HomeSearchItem target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks the id or the view is not of the stated
    // class. Every layout returned by HomeSearchItem.getLayoutRes must therefore contain all five
    // views.
    target.hintTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_template_home_search_hint_txt, "field 'hintTxt'", TextView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.media_v3_template_home_search_button1, "field 'button1'", SimpleImageView.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.media_v3_template_home_search_button2, "field 'button2'", SimpleImageView.class);
    target.button3 = Utils.findRequiredViewAsType(source, R.id.media_v3_template_home_search_button3, "field 'button3'", SimpleImageView.class);
    target.hintLayer = Utils.findRequiredViewAsType(source, R.id.media_v3_template_hint_layer, "field 'hintLayer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchItem target = this.target;
    // The target reference doubles as the bound flag, and clearing it before the fields makes a
    // repeat call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintTxt = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.hintLayer = null;
  }
}
