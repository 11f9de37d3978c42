/*
 * Binds the icon, name, home and room views of a SceneIoTDeviceItem by resource id with type
 * checks, and clears all four fields on unbind. ButterKnife throws during construction if any of
 * the views is missing or of the wrong class, and a second unbind throws because the stored target
 * is nulled before the fields.
 */
package com.qualerix.mobile.scene.app.adapter.item.iot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.scene.app.R;

public class SceneIoTDeviceItem_ViewBinding implements Unbinder {
  private SceneIoTDeviceItem target;

  @UiThread
  public SceneIoTDeviceItem_ViewBinding(SceneIoTDeviceItem target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.scene_iot_device_icon, "field 'iconView'", SimpleImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.scene_iot_device_name, "field 'nameView'", TextView.class);
    target.homeView = Utils.findRequiredViewAsType(source, R.id.scene_iot_device_home, "field 'homeView'", TextView.class);
    target.roomView = Utils.findRequiredViewAsType(source, R.id.scene_iot_device_room, "field 'roomView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneIoTDeviceItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.nameView = null;
    target.homeView = null;
    target.roomView = null;
  }
}
