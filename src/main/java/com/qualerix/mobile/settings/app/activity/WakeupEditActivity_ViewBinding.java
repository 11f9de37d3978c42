/*
 * Looks up the record button text view and the Lottie animation view of a WakeupEditActivity by id
 * in its view tree and stores them in the activity's fields; unbind sets both back to null.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.mobile.settings.app.R;

public class WakeupEditActivity_ViewBinding implements Unbinder {
  private WakeupEditActivity target;

  @UiThread
  public WakeupEditActivity_ViewBinding(WakeupEditActivity target) {
    // With no source view given, the decor view of the activity's window is searched, so the
    // content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WakeupEditActivity_ViewBinding(WakeupEditActivity target, View source) {
    this.target = target;

    target.recordTxt = Utils.findRequiredViewAsType(source, R.id.settings_activity_wakeup_edit_record_btn, "field 'recordTxt'", TextView.class);
    target.lottie = Utils.findRequiredViewAsType(source, R.id.settings_activity_wakeup_edit_record_lottie, "field 'lottie'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WakeupEditActivity target = this.target;
    // The first unbind nulls target, so a second call ends here with an exception instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordTxt = null;
    target.lottie = null;
  }
}
