/*
 * Connects each view field of EditPhoneNumCommonActivity to its view under a given root by id, and
 * clears those fields again on unbind.
 */
package com.qualerix.mobile.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.account.R;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.TitleBar;

public class EditPhoneNumCommonActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null once unbind has run.
   */
  private EditPhoneNumCommonActivity target;

  @UiThread
  public EditPhoneNumCommonActivity_ViewBinding(EditPhoneNumCommonActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.account_activity_register_titleBar, "field 'titleBar'", TitleBar.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.account_activity_register_tips, "field 'tipsTv'", IconTextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.account_activity_register_et, "field 'editText'", EditText.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.account_activity_register_areaTv, "field 'areaTv'", TextView.class);
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.account_activity_register_deleteIcon, "field 'deleteIcon'", IconTextView.class);
    target.nextFab = Utils.findRequiredViewAsType(source, R.id.account_activity_next_fab, "field 'nextFab'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhoneNumCommonActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tipsTv = null;
    target.editText = null;
    target.areaTv = null;
    target.deleteIcon = null;
    target.nextFab = null;
  }
}
