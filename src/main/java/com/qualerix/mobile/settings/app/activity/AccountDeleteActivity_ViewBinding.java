/*
 * Finds the five required views of AccountDeleteActivity in a root view and stores them in the
 * activity's fields. unbind nulls those fields and marks the binding as cleared, and any later
 * call throws.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class AccountDeleteActivity_ViewBinding implements Unbinder {
  private AccountDeleteActivity target;

  @UiThread
  public AccountDeleteActivity_ViewBinding(AccountDeleteActivity target) {
    // Uses the window decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDeleteActivity_ViewBinding(AccountDeleteActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_delete_account_titleBar, "field 'titleBar'", TitleBar.class);
    target.rcv_content_list = Utils.findRequiredViewAsType(source, R.id.rcv_content_list, "field 'rcv_content_list'", RecyclerView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.account_delete_checkbox, "field 'checkBox'", CheckBox.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.account_activity_agreement, "field 'agreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDeleteActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released once the binding is cleared.
    target.titleBar = null;
    target.rcv_content_list = null;
    target.checkBox = null;
    target.tvDelete = null;
    target.agreement = null;
  }
}
