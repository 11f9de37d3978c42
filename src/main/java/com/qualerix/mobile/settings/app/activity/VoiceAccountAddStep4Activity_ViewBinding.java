/*
 * Wires step 4's bottom button to onBottomBtnClick through a debouncing listener and keeps the
 * button view so unbind can detach it. It binds only the click, and no fields of the activity.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class VoiceAccountAddStep4Activity_ViewBinding implements Unbinder {
  private VoiceAccountAddStep4Activity target;

  /**
   * Holds the button from construction until unbind, which uses it to clear the click listener.
   */
  private View bottomBtnView;

  @UiThread
  public VoiceAccountAddStep4Activity_ViewBinding(VoiceAccountAddStep4Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceAccountAddStep4Activity_ViewBinding(final VoiceAccountAddStep4Activity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.voice_account_step4_btn, "method 'onBottomBtnClick'");
    bottomBtnView = view;
    // Debouncing drops rapid repeat clicks, so one press does not start enrollment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbind may be called only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
  }
}
