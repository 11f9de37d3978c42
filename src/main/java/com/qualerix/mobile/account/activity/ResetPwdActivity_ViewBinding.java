/*
 * Connects ResetPwdActivity's view fields to the views under a given root. The constructor finds
 * each of the eight views by id in source, verifies its type and assigns it to the target. unbind
 * clears every one of those fields and drops the target reference. The constructor must run first,
 * and unbind can succeed only once per instance.
 */
package com.qualerix.mobile.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.account.R;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null afterwards marks the bindings as released.
   */
  private ResetPwdActivity target;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted field name appears in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.account_activity_common_titlebar, "field 'titleBar'", TitleBar.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.account_activity_common_title, "field 'tipsTv'", IconTextView.class);
    target.topEdit = Utils.findRequiredViewAsType(source, R.id.account_activity_common_top_edit, "field 'topEdit'", MultiEditText.class);
    target.bottomEdit = Utils.findRequiredViewAsType(source, R.id.account_activity_common_bottom_edit, "field 'bottomEdit'", MultiEditText.class);
    target.nextBt = Utils.findRequiredViewAsType(source, R.id.account_activity_common_fab, "field 'nextBt'", Button.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.account_activity_rootView, "field 'rootView'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.account_activity_common_sv, "field 'scrollView'", ScrollView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.account_activity_common_bottom_bar, "field 'bottomBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    // Calling unbind twice throws instead of being ignored, since the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the activity no longer holds the views after unbinding.
    target.titleBar = null;
    target.tipsTv = null;
    target.topEdit = null;
    target.bottomEdit = null;
    target.nextBt = null;
    target.rootView = null;
    target.scrollView = null;
    target.bottomBar = null;
  }
}
