/*
 * Binds BTSpeakerActivity's titleBar and detailRv to the views with ids settings_ble_bar and
 * settings_ble_rv, found under the given root or, by default, the window's decor view.
 * findRequiredViewAsType fails when a view is missing or of the wrong type, and its message names
 * the field. unbind clears both fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class BTSpeakerActivity_ViewBinding implements Unbinder {
  private BTSpeakerActivity target;

  @UiThread
  public BTSpeakerActivity_ViewBinding(BTSpeakerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BTSpeakerActivity_ViewBinding(BTSpeakerActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_ble_bar, "field 'titleBar'", TitleBar.class);
    target.detailRv = Utils.findRequiredViewAsType(source, R.id.settings_ble_rv, "field 'detailRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BTSpeakerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.detailRv = null;
  }
}
