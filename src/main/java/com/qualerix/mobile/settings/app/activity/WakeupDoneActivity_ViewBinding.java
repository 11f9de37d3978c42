/*
 * Connects WakeupDoneActivity to its layout. It binds the Lottie view, its background image and
 * the title bar, and attaches debounced click listeners that forward the again, save, play-text
 * and play-icon views to the activity's handlers. The four clicked views are kept so unbind can
 * detach their listeners as well as clear the fields.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class WakeupDoneActivity_ViewBinding implements Unbinder {
  private WakeupDoneActivity target;

  /**
   * These are held only so unbind can remove the click listeners from the same views.
   */
  private View viewAgainTxt;
  private View viewSaveTxt;
  private View viewPlayTxt;
  private View viewPlayIc;

  @UiThread
  public WakeupDoneActivity_ViewBinding(WakeupDoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WakeupDoneActivity_ViewBinding(final WakeupDoneActivity target, View source) {
    this.target = target;

    target.lottie = Utils.findRequiredViewAsType(source, R.id.settings_activity_wakeup_done_play_lottie, "field 'lottie'", LottieAnimationView.class);
    target.lottieBg = Utils.findRequiredViewAsType(source, R.id.settings_activity_wakeup_done_lottie_bg, "field 'lottieBg'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_activity_wakeup_done_titlebar, "field 'titleBar'", TitleBar.class);
    View view;
    // The description names the handler method, so a missing view's error says which click binding
    // failed.
    view = Utils.findRequiredView(source, R.id.settings_activity_wakeup_done_again_txt, "method 'againRecord'");
    viewAgainTxt = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.againRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_activity_wakeup_done_save_txt, "method 'saveRecord'");
    viewSaveTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_activity_wakeup_done_play_txt, "method 'onPlayTxtClick'");
    viewPlayTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_activity_wakeup_done_play_iv, "method 'onPlayIcClick'");
    viewPlayIc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayIcClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WakeupDoneActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottie = null;
    target.lottieBg = null;
    target.titleBar = null;

    // Detaching the listeners drops the views' references to the activity before the fields are
    // cleared.
    viewAgainTxt.setOnClickListener(null);
    viewAgainTxt = null;
    viewSaveTxt.setOnClickListener(null);
    viewSaveTxt = null;
    viewPlayTxt.setOnClickListener(null);
    viewPlayTxt = null;
    viewPlayIc.setOnClickListener(null);
    viewPlayIc = null;
  }
}
