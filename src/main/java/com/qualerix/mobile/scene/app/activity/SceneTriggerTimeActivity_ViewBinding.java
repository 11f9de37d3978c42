/*
 * Looks up the five views that SceneTriggerTimeActivity declares with @BindView and assigns them
 * straight into its package-visible fields, then clears them again on unbind. The one-argument
 * constructor searches the window's decor view, while the two-argument form accepts any root view
 * holding those ids.
 */
package com.qualerix.mobile.scene.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class SceneTriggerTimeActivity_ViewBinding implements Unbinder {
  private SceneTriggerTimeActivity target;

  @UiThread
  public SceneTriggerTimeActivity_ViewBinding(SceneTriggerTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneTriggerTimeActivity_ViewBinding(SceneTriggerTimeActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws an exception naming the field when the id is
    // missing or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.scene_title_bar, "field 'titleBar'", TitleBar.class);
    target.repeatLayer = Utils.findRequiredViewAsType(source, R.id.scene_choose_trigger_repeat_layer, "field 'repeatLayer'", RelativeLayout.class);
    target.repeatModeTxt = Utils.findRequiredViewAsType(source, R.id.scene_time_trigger_repeat_mode, "field 'repeatModeTxt'", TextView.class);
    target.timeLayer = Utils.findRequiredViewAsType(source, R.id.scene_choose_trigger_time_layer, "field 'timeLayer'", RelativeLayout.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.scene_time_trigger_time_value, "field 'timeTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneTriggerTimeActivity target = this.target;
    // unbind may run only once; the target reference is dropped first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.repeatLayer = null;
    target.repeatModeTxt = null;
    target.timeLayer = null;
    target.timeTxt = null;
  }
}
