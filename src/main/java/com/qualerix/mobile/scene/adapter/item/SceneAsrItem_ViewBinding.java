/*
 * Binds SceneAsrItem's main, left and right text views from the shared row layout and releases all
 * three on unbind.
 */
package com.qualerix.mobile.scene.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.R;

public class SceneAsrItem_ViewBinding implements Unbinder {
  private SceneAsrItem target;

  @UiThread
  public SceneAsrItem_ViewBinding(SceneAsrItem target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not a TextView, so the layout
    // must provide all three.
    target.asrTxt = Utils.findRequiredViewAsType(source, R.id.scene_common_txt, "field 'asrTxt'", TextView.class);
    target.leftTxt = Utils.findRequiredViewAsType(source, R.id.scene_common_left_txt, "field 'leftTxt'", TextView.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.scene_common_right_txt, "field 'rightTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneAsrItem target = this.target;
    // Clearing the target before the fields means a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.asrTxt = null;
    target.leftTxt = null;
    target.rightTxt = null;
  }
}
