/*
 * Binds AlienActivity's three views and wires the bottom bar to onNextBtnClick; unbind undoes
 * both. The bottom bar view is stored only so unbind can detach its listener.
 */
package com.qualerix.mobile.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class AlienActivity_ViewBinding implements Unbinder {
  private AlienActivity target;

  private View bottomBarView;

  @UiThread
  public AlienActivity_ViewBinding(final AlienActivity target, View source) {
    this.target = target;

    View view;
    target.powerTxt = Utils.findRequiredViewAsType(source, R.id.device_alien_power_txt, "field 'powerTxt'", TextView.class);
    target.powerTips = Utils.findRequiredViewAsType(source, R.id.device_alien_power_tips, "field 'powerTips'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.device_alien_image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.device_alien_bottomBar, "method 'onNextBtnClick'");
    bottomBarView = view;
    // ButterKnife's debouncing listener suppresses repeated clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextBtnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlienActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind fails with IllegalStateException.
    this.target = null;

    target.powerTxt = null;
    target.powerTips = null;
    target.image = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    bottomBarView.setOnClickListener(null);
    bottomBarView = null;
  }
}
