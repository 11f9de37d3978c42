/*
 * Ties each LoginActivity view field to its view under a given root by id, and releases those
 * fields in unbind.
 */
package com.qualerix.mobile.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.account.R;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; null once unbind has run.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.account_activity_common_titlebar, "field 'titleBar'", TitleBar.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.account_activity_common_title, "field 'tipsTv'", IconTextView.class);
    target.topEdit = Utils.findRequiredViewAsType(source, R.id.account_activity_common_top_edit, "field 'topEdit'", MultiEditText.class);
    target.bottomEdit = Utils.findRequiredViewAsType(source, R.id.account_activity_common_bottom_edit, "field 'bottomEdit'", MultiEditText.class);
    target.nextBt = Utils.findRequiredViewAsType(source, R.id.account_activity_common_fab, "field 'nextBt'", Button.class);
    target.goRegisterTv = Utils.findRequiredViewAsType(source, R.id.account_activity_common_signup_tv, "field 'goRegisterTv'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.account_activity_rootView, "field 'rootView'", RelativeLayout.class);
    target.edit_layer = Utils.findRequiredViewAsType(source, R.id.account_activity_couple_common_edit_layer, "field 'edit_layer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.account_activity_common_sv, "field 'scrollView'", ScrollView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.account_activity_common_bottom_bar, "field 'bottomBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled before the fields so a repeated unbind throws rather than clearing a second
    // time; afterwards every bound view field of the activity is null, and any later access to
    // them from the activity would hit null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tipsTv = null;
    target.topEdit = null;
    target.bottomEdit = null;
    target.nextBt = null;
    target.goRegisterTv = null;
    target.rootView = null;
    target.edit_layer = null;
    target.scrollView = null;
    target.bottomBar = null;
  }
}
