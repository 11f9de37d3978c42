/*
 * Binds the five views SceneCmdItem drives (command text, time, left and right labels, and the
 * move icon) and nulls each on unbind. SceneAsrItem and SceneNameItem bind subsets of these same
 * ids.
 */
package com.qualerix.mobile.scene.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.scene.R;

public class SceneCmdItem_ViewBinding implements Unbinder {
  private SceneCmdItem target;

  @UiThread
  public SceneCmdItem_ViewBinding(SceneCmdItem target, View source) {
    this.target = target;

    target.cmdTxt = Utils.findRequiredViewAsType(source, R.id.scene_common_txt, "field 'cmdTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.scene_common_time_txt, "field 'timeTxt'", TextView.class);
    target.leftTxt = Utils.findRequiredViewAsType(source, R.id.scene_common_left_txt, "field 'leftTxt'", TextView.class);
    target.rightTxt = Utils.findRequiredViewAsType(source, R.id.scene_common_right_txt, "field 'rightTxt'", TextView.class);
    // The layout must contain an IconTextView with this id, or binding throws here.
    target.moveIcon = Utils.findRequiredViewAsType(source, R.id.scene_move_icon, "field 'moveIcon'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneCmdItem target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cmdTxt = null;
    target.timeTxt = null;
    target.leftTxt = null;
    target.rightTxt = null;
    target.moveIcon = null;
  }
}
