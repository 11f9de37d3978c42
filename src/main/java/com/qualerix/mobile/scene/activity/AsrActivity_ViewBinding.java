/*
 * Connects AsrActivity's three view fields to the views with matching ids under a given root view,
 * and clears those fields again on unbind.
 */
package com.qualerix.mobile.scene.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.scene.R;

public class AsrActivity_ViewBinding implements Unbinder {
  private AsrActivity target;

  @UiThread
  public AsrActivity_ViewBinding(AsrActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.scene_title_bar, "field 'titleBar'", TitleBar.class);
    target.asrTxtEdit = Utils.findRequiredViewAsType(source, R.id.scene_asr_txt_edit, "field 'asrTxtEdit'", MultiEditText.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.scene_asr_bottom_bar, "field 'bottomBar'", BottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AsrActivity target = this.target;
    // A second unbind call throws; target is cleared before the fields, so that check holds for
    // every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.asrTxtEdit = null;
    target.bottomBar = null;
  }
}
