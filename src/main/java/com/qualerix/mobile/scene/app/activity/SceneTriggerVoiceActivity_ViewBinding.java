/*
 * Looks up the six views of SceneTriggerVoiceActivity by id, casts each to its declared type and
 * stores it in the matching field; unbind sets them back to null. The one-argument constructor
 * uses the activity window's decor view as the search root, while the two-argument form takes any
 * root containing these ids.
 */
package com.qualerix.mobile.scene.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.view.SceneLabelLayout;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;

public class SceneTriggerVoiceActivity_ViewBinding implements Unbinder {
  private SceneTriggerVoiceActivity target;

  @UiThread
  public SceneTriggerVoiceActivity_ViewBinding(SceneTriggerVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneTriggerVoiceActivity_ViewBinding(SceneTriggerVoiceActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is of
    // another class, so layout ids and field types must match.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.scene_title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mInputHint = Utils.findRequiredViewAsType(source, R.id.scene_trigger_voice_hint, "field 'mInputHint'", TextView.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.scene_trigger_voice_input, "field 'mInput'", MultiEditText.class);
    target.mInputLimit = Utils.findRequiredViewAsType(source, R.id.scene_trigger_voice_input_limit, "field 'mInputLimit'", TextView.class);
    target.mSampleTitleView = Utils.findRequiredViewAsType(source, R.id.scene_trigger_voice_sample_title, "field 'mSampleTitleView'", TextView.class);
    target.mSampleView = Utils.findRequiredViewAsType(source, R.id.scene_trigger_voice_sample, "field 'mSampleView'", SceneLabelLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneTriggerVoiceActivity target = this.target;
    // Only one unbind is allowed; clearing target before the fields makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mInputHint = null;
    target.mInput = null;
    target.mInputLimit = null;
    target.mSampleTitleView = null;
    target.mSampleView = null;
  }
}
