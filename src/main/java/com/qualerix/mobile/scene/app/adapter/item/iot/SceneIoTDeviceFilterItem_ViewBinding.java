/*
 * Binds the content text and selection indicator of a SceneIoTDeviceFilterItem by id with type
 * checks, and clears both fields on unbind. A missing or wrongly typed view throws during
 * construction, and a second unbind throws because the stored target is nulled first.
 */
package com.qualerix.mobile.scene.app.adapter.item.iot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SceneIoTDeviceFilterItem_ViewBinding implements Unbinder {
  private SceneIoTDeviceFilterItem target;

  @UiThread
  public SceneIoTDeviceFilterItem_ViewBinding(SceneIoTDeviceFilterItem target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.scene_item_iot_device_filter_content, "field 'mContentView'", TextView.class);
    target.mSelectIndicator = Utils.findRequiredViewAsType(source, R.id.scene_item_iot_device_filter_indicator, "field 'mSelectIndicator'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneIoTDeviceFilterItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mSelectIndicator = null;
  }
}
