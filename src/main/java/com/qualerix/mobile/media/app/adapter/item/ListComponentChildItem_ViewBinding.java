/*
 * Connects a ListComponentChildItem to the views of an inflated row. The constructor looks up each
 * id in the source view and assigns the result to the target's matching field. unbind nulls those
 * fields again and can run only once per binding.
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

public class ListComponentChildItem_ViewBinding implements Unbinder {
  /**
   * Holds the bound item until unbind. A null value marks the binding as cleared.
   */
  private ListComponentChildItem target;

  @UiThread
  public ListComponentChildItem_ViewBinding(ListComponentChildItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the layout lacks this id or
    // the view has a different type, so a layout change shows up at bind time and not later as a
    // null field.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_child_list_title, "field 'titleTxt'", TextView.class);
    target.subtitleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_child_list_subtitle, "field 'subtitleTxt'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_child_list_iv, "field 'iv'", SimpleImageView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.media_v3_item_child_list_icon1, "field 'icon1'", SimpleImageView.class);
    target.infoTxt1 = Utils.findRequiredViewAsType(source, R.id.media_v3_item_child_list_info1_txt, "field 'infoTxt1'", TextView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.media_v3_item_child_list_icon2, "field 'icon2'", SimpleImageView.class);
    target.infoTxt2 = Utils.findRequiredViewAsType(source, R.id.media_v3_item_child_list_info2_txt, "field 'infoTxt2'", TextView.class);
    target.infoLayer = Utils.findRequiredViewAsType(source, R.id.media_v3_item_child_list_info_layer, "field 'infoLayer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListComponentChildItem target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any further unbind call fails the
    // check above.
    this.target = null;

    target.titleTxt = null;
    target.subtitleTxt = null;
    target.iv = null;
    target.icon1 = null;
    target.infoTxt1 = null;
    target.icon2 = null;
    target.infoTxt2 = null;
    target.infoLayer = null;
  }
}
