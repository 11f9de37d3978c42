/*
 * Binds FeedbackActivity's title bar, type and device labels, their two row containers and the
 * content editor from a root view. unbind nulls all six fields and throws if it is called a second
 * time.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // When no root is given, the window's decor view is used, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    // Kept so that unbind can clear the activity's fields later.
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.settings_feedback_titlebar, "field 'titlebar'", TitleBar.class);
    target.typeTxt = Utils.findRequiredViewAsType(source, R.id.settings_feedback_type_txt, "field 'typeTxt'", TextView.class);
    target.typeRl = Utils.findRequiredViewAsType(source, R.id.settings_feedback_type_rl, "field 'typeRl'", RelativeLayout.class);
    target.deviceTxt = Utils.findRequiredViewAsType(source, R.id.settings_feedback_device_txt, "field 'deviceTxt'", TextView.class);
    target.deviceRl = Utils.findRequiredViewAsType(source, R.id.settings_feedback_device_rl, "field 'deviceRl'", RelativeLayout.class);
    // Each lookup fails at once, naming the quoted field, if the id is missing or belongs to a
    // view of another class.
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.settings_feedback_content_edit, "field 'contentEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is cleared first, so this check catches a repeated unbind.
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
