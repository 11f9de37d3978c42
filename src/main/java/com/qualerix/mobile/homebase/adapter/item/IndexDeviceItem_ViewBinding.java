/*
 * Attaches the five views of a device tile to IndexDeviceItem's fields by id and detaches them on
 * unbind. The constructor requires every id to be present with the stated type, and the dot is
 * kept as a plain View because only its visibility changes. unbind first clears the stored target,
 * so a second call raises IllegalStateException, and then nulls all five fields.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.homebase.R;

public class IndexDeviceItem_ViewBinding implements Unbinder {
  private IndexDeviceItem target;

  @UiThread
  public IndexDeviceItem_ViewBinding(IndexDeviceItem target, View source) {
    this.target = target;

    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.homebase_item_index_device_name_tv, "field 'nameTxt'", TextView.class);
    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.homebase_item_index_device_status_tv, "field 'statusTxt'", TextView.class);
    // The layout must hold an IconTextView under this id, or the lookup fails.
    target.muteIcon = Utils.findRequiredViewAsType(source, R.id.homebase_item_index_device_mute_Icon, "field 'muteIcon'", IconTextView.class);
    target.deviceIcon = Utils.findRequiredViewAsType(source, R.id.homebase_item_index_device_Icon, "field 'deviceIcon'", SimpleImageView.class);
    target.dot = Utils.findRequiredView(source, R.id.homebase_item_index_device_dot, "field 'dot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexDeviceItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTxt = null;
    target.statusTxt = null;
    target.muteIcon = null;
    target.deviceIcon = null;
    target.dot = null;
  }
}
