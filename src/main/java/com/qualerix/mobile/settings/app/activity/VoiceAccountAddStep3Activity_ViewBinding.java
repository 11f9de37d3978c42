/*
 * Extends the base info-screen binding with step 3's next button and wires it to onNextClick. The
 * superclass binds the inherited fields, and this class binds only what step 3 adds.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;

public class VoiceAccountAddStep3Activity_ViewBinding extends VoiceAccountInfoBaseActivity_ViewBinding {
  /**
   * Kept apart from the superclass's own target, so each level guards and nulls its own reference.
   */
  private VoiceAccountAddStep3Activity target;

  private View nextBtnView;

  @UiThread
  public VoiceAccountAddStep3Activity_ViewBinding(VoiceAccountAddStep3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceAccountAddStep3Activity_ViewBinding(final VoiceAccountAddStep3Activity target,
                                                  View source) {
    // The superclass binds the base activity's views first, from the same source view.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.voice_account_step3_btn, "field 'nextBtn' and method 'onNextClick'");
    target.nextBtn = Utils.castView(view, R.id.voice_account_step3_btn, "field 'nextBtn'", TextView.class);
    // Holds the button until unbind, which uses it to clear the click listener.
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    VoiceAccountAddStep3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;

    // The superclass is unbound last, after this level's fields are cleared; a second call throws
    // above before it reaches super.
    super.unbind();
  }
}
