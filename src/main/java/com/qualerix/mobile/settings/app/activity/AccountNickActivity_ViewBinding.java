/*
 * Finds AccountNickActivity's title bar and edit box in a root view and stores them in the
 * activity. unbind nulls both fields, and any later call throws.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;

public class AccountNickActivity_ViewBinding implements Unbinder {
  private AccountNickActivity target;

  @UiThread
  public AccountNickActivity_ViewBinding(AccountNickActivity target) {
    // Searches the window decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountNickActivity_ViewBinding(AccountNickActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_account_nickname_titleBar, "field 'titleBar'", TitleBar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.settings_account_nickname_editText, "field 'editText'", MultiEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountNickActivity target = this.target;
    // A null target shows the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editText = null;
  }
}
