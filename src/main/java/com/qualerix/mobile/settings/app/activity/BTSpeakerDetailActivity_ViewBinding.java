/*
 * Binds BTSpeakerDetailActivity's titleBar and sends clicks on the settings_ble_action_cell view
 * to its onClick method. A DebouncingOnClickListener drops further clicks that arrive in quick
 * succession, so the disconnect request is not sent repeatedly. The cell view is kept in a field
 * so unbind can detach its listener. unbind also clears the title bar and the target, and throws
 * IllegalStateException if called twice.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class BTSpeakerDetailActivity_ViewBinding implements Unbinder {
  private BTSpeakerDetailActivity target;

  private View bleActionCellView;

  @UiThread
  public BTSpeakerDetailActivity_ViewBinding(BTSpeakerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BTSpeakerDetailActivity_ViewBinding(final BTSpeakerDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_soundbox_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.settings_ble_action_cell, "method 'onClick'");
    bleActionCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BTSpeakerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    bleActionCellView.setOnClickListener(null);
    bleActionCellView = null;
  }
}
