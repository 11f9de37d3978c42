/*
 * Binds the views of the reset-password layout to fields of a ResetPwdActivity, and clears those
 * fields again. Both constructors resolve every view by resource id and cast it to the field's
 * type, so a layout that lacks one of these ids or uses another view type fails at bind time, not
 * at first use. The field name in quotes appears in that error message. unbind releases every
 * reference and is valid exactly once per binding.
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

public class ResetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ResetPwdActivity target;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // The decor view is the window's root, so this searches the whole activity content; the
    // activity's content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;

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
    // The target is copied to a local and the field is cleared before the views are nulled, so a
    // second call finds null and throws instead of silently doing nothing.
    ResetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity stop holding on to its view hierarchy after
    // unbinding.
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
