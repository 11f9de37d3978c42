/*
 * Assigns CheckScodeCommonActivity's five annotated view fields from views found under the source
 * view, with no click handlers, and clears them again in unbind. If a required view is missing,
 * the constructor throws with the field named in its message; unbind throws if the bindings are
 * already cleared.
 */
package com.qualerix.mobile.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.account.R;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.TimerButton;
import com.qualerix.mobile.appbase.widget.TitleBar;

public class CheckScodeCommonActivity_ViewBinding implements Unbinder {
  private CheckScodeCommonActivity target;

  @UiThread
  public CheckScodeCommonActivity_ViewBinding(CheckScodeCommonActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.account_activity_register_titleBar, "field 'titleBar'", TitleBar.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.account_activity_scode_tips, "field 'tipsTv'", IconTextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.account_activity_scode_et, "field 'editText'", EditText.class);
    target.timerBtn = Utils.findRequiredViewAsType(source, R.id.account_activity_scode_timerbtn, "field 'timerBtn'", TimerButton.class);
    target.nextFab = Utils.findRequiredViewAsType(source, R.id.account_activity_next_fab, "field 'nextFab'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckScodeCommonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields are cleared, so any later unbind fails the null check instead of
    // clearing twice.
    this.target = null;

    target.titleBar = null;
    target.tipsTv = null;
    target.editText = null;
    target.timerBtn = null;
    target.nextFab = null;
  }
}
