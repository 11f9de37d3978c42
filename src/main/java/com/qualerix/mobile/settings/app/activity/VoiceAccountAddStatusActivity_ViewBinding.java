/*
 * Connects VoiceAccountAddStatusActivity's lottie field to its view in the layout and clears it
 * again on unbind. Construct it only after the layout has been set, so the view exists, and unbind
 * it only once.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.mobile.settings.app.R;

public class VoiceAccountAddStatusActivity_ViewBinding implements Unbinder {
  private VoiceAccountAddStatusActivity target;

  @UiThread
  public VoiceAccountAddStatusActivity_ViewBinding(VoiceAccountAddStatusActivity target) {
    // The window's decor view is the search root, so setContentView must already have run, or the
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceAccountAddStatusActivity_ViewBinding(VoiceAccountAddStatusActivity target,
      View source) {
    this.target = target;

    target.lottie = Utils.findRequiredViewAsType(source, R.id.settings_activity_voice_account_add_status_lav, "field 'lottie'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceAccountAddStatusActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottie = null;
  }
}
