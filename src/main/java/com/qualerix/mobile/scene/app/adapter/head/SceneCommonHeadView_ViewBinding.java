/*
 * Binds SceneCommonHeadView's headTxt field to the scene_head_common_txt view of an inflated
 * header, and sets it back to null on unbind.
 */
package com.qualerix.mobile.scene.app.adapter.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;

public class SceneCommonHeadView_ViewBinding implements Unbinder {
  private SceneCommonHeadView target;

  @UiThread
  public SceneCommonHeadView_ViewBinding(SceneCommonHeadView target, View source) {
    this.target = target;

    // This throws if the view is missing or is not a TextView, and names the field in the message.
    target.headTxt = Utils.findRequiredViewAsType(source, R.id.scene_head_common_txt, "field 'headTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneCommonHeadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail at the check above instead of running
    // twice.
    this.target = null;

    target.headTxt = null;
  }
}
