/*
 * Assigns SceneTimeRepeatItem's check-icon and name fields from the layout by ID, failing if
 * either view is missing or has the wrong type, and nulls both on unbind.
 */
package com.qualerix.mobile.scene.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SceneTimeRepeatItem_ViewBinding implements Unbinder {
  private SceneTimeRepeatItem target;

  @UiThread
  public SceneTimeRepeatItem_ViewBinding(SceneTimeRepeatItem target, View source) {
    this.target = target;

    target.chooseItv = Utils.findRequiredViewAsType(source, R.id.scene_item_repeat_select_chooseItv, "field 'chooseItv'", IconTextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.scene_item_repeat_select_nameTv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneTimeRepeatItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is rejected by the check above.
    this.target = null;

    target.chooseItv = null;
    target.contentTv = null;
  }
}
