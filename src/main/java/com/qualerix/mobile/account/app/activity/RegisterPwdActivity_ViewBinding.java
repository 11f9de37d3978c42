/*
 * Connects each view field of RegisterPwdActivity to its view in the layout, and later clears
 * those fields. The one-argument constructor searches from the window's decor view. The
 * two-argument constructor looks up every field by id with Utils.findRequiredViewAsType, whose
 * description string names the field in the error raised when a view is missing or of the wrong
 * type. unbind nulls the same fields and may succeed only once.
 */
package com.qualerix.mobile.account.app.activity;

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

import com.qualerix.mobile.account.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class RegisterPwdActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while its fields are bound; it is set to null in unbind, and a second
   * unbind call is detected that way.
   */
  private RegisterPwdActivity target;

  @UiThread
  public RegisterPwdActivity_ViewBinding(RegisterPwdActivity target) {
    // The decor view is the window's top view, so every id in the activity's content can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterPwdActivity_ViewBinding(RegisterPwdActivity target, View source) {
    this.target = target;

    // Each lookup must succeed before the next one runs; if one view is absent, the constructor
    // stops with an exception, and fields after it stay unset.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.account_activity_common_titlebar, "field 'titleBar'", TitleBar.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.account_activity_common_title, "field 'tipsTv'", IconTextView.class);
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.account_activity_couple_common_top_title, "field 'topTitleTv'", TextView.class);
    target.topEdit = Utils.findRequiredViewAsType(source, R.id.account_activity_common_top_edit, "field 'topEdit'", MultiEditText.class);
    target.bottomTitleTv = Utils.findRequiredViewAsType(source, R.id.account_activity_couple_common_bottom_title, "field 'bottomTitleTv'", TextView.class);
    target.bottomEdit = Utils.findRequiredViewAsType(source, R.id.account_activity_common_bottom_edit, "field 'bottomEdit'", MultiEditText.class);
    target.nextBt = Utils.findRequiredViewAsType(source, R.id.account_activity_login_btn, "field 'nextBt'", Button.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.account_activity_rootView, "field 'rootView'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.account_activity_common_sv, "field 'scrollView'", ScrollView.class);
    target.agreementTxt = Utils.findRequiredViewAsType(source, R.id.account_activity_agreement, "field 'agreementTxt'", TextView.class);
    target.registerTv = Utils.findRequiredViewAsType(source, R.id.account_activity_register_tv, "field 'registerTv'", TextView.class);
    target.forgetPwd = Utils.findRequiredViewAsType(source, R.id.account_activity_forget_pwd, "field 'forgetPwd'", TextView.class);
    target.account_activity_register_checkbox_layer = Utils.findRequiredViewAsType(source, R.id.account_activity_register_checkbox_layer, "field 'account_activity_register_checkbox_layer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPwdActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every view reference lets the views be collected even while the activity object
    // itself lives on.
    target.titleBar = null;
    target.tipsTv = null;
    target.topTitleTv = null;
    target.topEdit = null;
    target.bottomTitleTv = null;
    target.bottomEdit = null;
    target.nextBt = null;
    target.rootView = null;
    target.scrollView = null;
    target.agreementTxt = null;
    target.registerTv = null;
    target.forgetPwd = null;
    target.account_activity_register_checkbox_layer = null;
  }
}
