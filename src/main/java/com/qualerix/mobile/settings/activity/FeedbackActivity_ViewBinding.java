/*
 * Connects FeedbackActivity's six view fields to the views of an inflated layout and later clears
 * them. The constructor looks each view up by id in source. unbind drops the references, so the
 * bound views are no longer held through the activity's fields.
 */
package com.qualerix.mobile.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.settings.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.settings_feedback_titlebar, "field 'titlebar'", TitleBar.class);
    target.typeTxt = Utils.findRequiredViewAsType(source, R.id.settings_feedback_type_txt, "field 'typeTxt'", TextView.class);
    target.typeRl = Utils.findRequiredViewAsType(source, R.id.settings_feedback_type_rl, "field 'typeRl'", RelativeLayout.class);
    target.deviceTxt = Utils.findRequiredViewAsType(source, R.id.settings_feedback_device_txt, "field 'deviceTxt'", TextView.class);
    target.deviceRl = Utils.findRequiredViewAsType(source, R.id.settings_feedback_device_rl, "field 'deviceRl'", RelativeLayout.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.settings_feedback_content_edit, "field 'contentEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.typeTxt = null;
    target.typeRl = null;
    target.deviceTxt = null;
    target.deviceRl = null;
    target.contentEdit = null;
  }
}
