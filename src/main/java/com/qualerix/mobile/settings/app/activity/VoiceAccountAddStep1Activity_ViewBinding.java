/*
 * Wires the step-1 button to onAddBtnClick through a debouncing listener and removes that listener
 * on unbind. The button view is kept in a field only so that unbind can reach it again.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class VoiceAccountAddStep1Activity_ViewBinding implements Unbinder {
  private VoiceAccountAddStep1Activity target;

  /**
   * Holds the bound button from construction until unbind, which uses it to clear the click
   * listener.
   */
  private View view2131427834;

  @UiThread
  public VoiceAccountAddStep1Activity_ViewBinding(VoiceAccountAddStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceAccountAddStep1Activity_ViewBinding(final VoiceAccountAddStep1Activity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.settings_account_voice_add_step1_btn, "method 'onAddBtnClick'");
    view2131427834 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not open step 2 twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener drops the anonymous class's hold on the activity, which it captured
    // through the final target parameter.
    view2131427834.setOnClickListener(null);
    view2131427834 = null;
  }
}
