/*
 * Binds VoiceAccountAddStep2Activity's rv and nextTxt fields, sends clicks on the next button to
 * onAddBtnClick, and undoes all of it on unbind. One view serves as both the nextTxt field and the
 * click target, so it is looked up once and then cast.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class VoiceAccountAddStep2Activity_ViewBinding implements Unbinder {
  private VoiceAccountAddStep2Activity target;

  /**
   * Holds the button from construction until unbind, which uses it to clear the click listener.
   */
  private View nextBtnView;

  @UiThread
  public VoiceAccountAddStep2Activity_ViewBinding(VoiceAccountAddStep2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceAccountAddStep2Activity_ViewBinding(final VoiceAccountAddStep2Activity target,
      View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.settings_activity_voice_account_add_step2_rv, "field 'rv'", RecyclerView.class);
    // A single lookup serves both the field and the click handler, and the description string
    // names both in the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.voice_account_add_step2_btn, "field 'nextTxt' and method 'onAddBtnClick'");
    // castView fails if the view found is not a TextView.
    target.nextTxt = Utils.castView(view, R.id.voice_account_add_step2_btn, "field 'nextTxt'", TextView.class);
    nextBtnView = view;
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
    // target is copied into a local before the field is nulled, so the activity's fields can still
    // be cleared after the guard against a second unbind.
    VoiceAccountAddStep2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.nextTxt = null;

    // Clearing the listener releases the activity that the anonymous click listener captured.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
