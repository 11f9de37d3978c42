/*
 * Looks up each view that AccentCustomActivity needs inside a given root view, casts it to the
 * field's type and stores it in the activity. It also attaches click listeners to the delete and
 * try buttons that forward to the activity's delete and tryListening methods. Both clicked views
 * are kept in fields so that unbind can detach their listeners later. unbind clears everything
 * once, and calling it a second time throws.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;

public class AccentCustomActivity_ViewBinding implements Unbinder {
  private AccentCustomActivity target;

  private View view7f080089;

  private View view7f080084;

  @UiThread
  public AccentCustomActivity_ViewBinding(AccentCustomActivity target) {
    // Searches the whole window decor view, so the activity's layout must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccentCustomActivity_ViewBinding(final AccentCustomActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_accent_titleBar, "field 'titleBar'", TitleBar.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.settings_accent_custom_name, "field 'nameEdit'", MultiEditText.class);
    target.speedSb = Utils.findRequiredViewAsType(source, R.id.settings_accent_custom_speed_sb, "field 'speedSb'", SeekBar.class);
    target.formantSb = Utils.findRequiredViewAsType(source, R.id.settings_accent_custom_formant_sb, "field 'formantSb'", SeekBar.class);
    target.toneSb = Utils.findRequiredViewAsType(source, R.id.settings_accent_custom_tone_sb, "field 'toneSb'", SeekBar.class);
    target.vibratoSb = Utils.findRequiredViewAsType(source, R.id.settings_accent_custom_vibrato_sb, "field 'vibratoSb'", SeekBar.class);
    // Looked up once as a plain View so the same instance serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.settings_accent_custom_delete_btn, "field 'deleteBtn' and method 'delete'");
    target.deleteBtn = Utils.castView(view, R.id.settings_accent_custom_delete_btn, "field 'deleteBtn'", Button.class);
    view7f080089 = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a double tap cannot call delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.delete(clickedView);
      }
    });
    // The try button has no field in the activity and is kept only here, so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.settings_accent_custom_try_btn, "method 'tryListening'");
    view7f080084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tryListening(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccentCustomActivity target = this.target;
    // The target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.nameEdit = null;
    target.speedSb = null;
    target.formantSb = null;
    target.toneSb = null;
    target.vibratoSb = null;
    target.deleteBtn = null;

    // Detaching the listeners drops the anonymous classes that hold the activity.
    view7f080089.setOnClickListener(null);
    view7f080089 = null;
    view7f080084.setOnClickListener(null);
    view7f080084 = null;
  }
}
