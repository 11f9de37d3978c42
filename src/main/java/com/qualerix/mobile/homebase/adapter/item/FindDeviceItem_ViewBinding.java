/*
 * Resolves the four views of a find-device row by id into FindDeviceItem's fields and clears them
 * again on unbind. Each lookup is required, so it fails at construction if the layout lacks one of
 * these ids or holds the wrong view type. unbind nulls the target before the fields, so a repeated
 * call throws instead of passing silently.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.homebase.R;

public class FindDeviceItem_ViewBinding implements Unbinder {
  private FindDeviceItem target;

  @UiThread
  public FindDeviceItem_ViewBinding(FindDeviceItem target, View source) {
    this.target = target;

    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.homebase_find_device_name_tv, "field 'nameTxt'", TextView.class);
    target.brandTxt = Utils.findRequiredViewAsType(source, R.id.homebase_find_device_brand_tv, "field 'brandTxt'", TextView.class);
    target.roomTxt = Utils.findRequiredViewAsType(source, R.id.homebase_find_device_room_tv, "field 'roomTxt'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.homebase_find_device_Iv, "field 'iconIv'", SimpleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDeviceItem target = this.target;
    // Rejects a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTxt = null;
    target.brandTxt = null;
    target.roomTxt = null;
    target.iconIv = null;
  }
}
