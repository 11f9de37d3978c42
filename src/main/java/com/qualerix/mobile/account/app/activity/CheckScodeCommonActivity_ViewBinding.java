/*
 * Binds the six view fields of CheckScodeCommonActivity to their layout views by id, and clears
 * them again. Each lookup uses Butter Knife's findRequiredViewAsType, which fails if a view is
 * missing or of another type. unbind nulls the fields once and throws if it is called again.
 */
package com.qualerix.mobile.account.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.account.app.R;
import com.qualerix.mobile.appbase.widget.ScodeView;
import com.qualerix.mobile.viewcomponent.button.TimerButton;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class CheckScodeCommonActivity_ViewBinding implements Unbinder {
  private CheckScodeCommonActivity target;

  @UiThread
  public CheckScodeCommonActivity_ViewBinding(CheckScodeCommonActivity target) {
    // Searches the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckScodeCommonActivity_ViewBinding(CheckScodeCommonActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.account_activity_register_titleBar, "field 'titleBar'", TitleBar.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.account_activity_scode_tips, "field 'tipsTv'", IconTextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.account_activity_scode_tips_phone, "field 'phoneTv'", TextView.class);
    target.timerBtn = Utils.findRequiredViewAsType(source, R.id.account_activity_scode_timerbtn, "field 'timerBtn'", TimerButton.class);
    target.nextFab = Utils.findRequiredViewAsType(source, R.id.account_activity_next_fab, "field 'nextFab'", Button.class);
    target.scodeView = Utils.findRequiredViewAsType(source, R.id.account_activity_scode_view, "field 'scodeView'", ScodeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckScodeCommonActivity target = this.target;
    // target is cleared before the fields, so a second unbind call reaches this check and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once timerBtn is null, the activity's null checks make startTimerBtnTask and saveScodeInfo
    // do nothing.
    target.titleBar = null;
    target.tipsTv = null;
    target.phoneTv = null;
    target.timerBtn = null;
    target.nextFab = null;
    target.scodeView = null;
  }
}
