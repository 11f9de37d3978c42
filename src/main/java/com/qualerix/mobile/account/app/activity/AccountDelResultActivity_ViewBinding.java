/*
 * Fills AccountDelResultActivity's eight annotated view fields from a layout and nulls them again
 * on unbind, with no click listeners to wire. The one-argument constructor looks the views up in
 * the activity window's decor view. Every lookup is required, so a missing id or a view of the
 * wrong type throws an exception naming the field. Clicks are set in the activity itself with
 * plain listeners.
 */
package com.qualerix.mobile.account.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.account.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class AccountDelResultActivity_ViewBinding implements Unbinder {
  private AccountDelResultActivity target;

  @UiThread
  public AccountDelResultActivity_ViewBinding(AccountDelResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDelResultActivity_ViewBinding(AccountDelResultActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.account_activity_titleBar, "field 'titleBar'", TitleBar.class);
    // ll_bottom is declared as a plain View, so no type cast is needed.
    target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_result_title = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tv_result_title'", TextView.class);
    target.tv_result_content = Utils.findRequiredViewAsType(source, R.id.tv_result_content, "field 'tv_result_content'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.tv_fail_msg = Utils.findRequiredViewAsType(source, R.id.tv_fail_msg, "field 'tv_fail_msg'", TextView.class);
    target.tv_fail_reason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tv_fail_reason'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AccountDelResultActivity target = this.target;
    // A second call to unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ll_bottom = null;
    target.iv_icon = null;
    target.tv_result_title = null;
    target.tv_result_content = null;
    target.tv_ok = null;
    target.tv_fail_msg = null;
    target.tv_fail_reason = null;
  }
}
