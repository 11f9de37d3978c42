/*
 * Fills AccountActivity's annotated view fields from a layout and wires the register area's click
 * to onRegisterBtnClick; unbind undoes both. The one-argument constructor looks the views up in
 * the activity window's decor view. Every lookup is required, so a missing id or a view of the
 * wrong type throws an exception naming the field described in the quoted text.
 */
package com.qualerix.mobile.account.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.account.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.text.QualerixTextView;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's field has been cleared.
   */
  private View registerLayerView;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.account_activity_titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.account_main_register_layer, "field 'registerLayer' and method 'onRegisterBtnClick'");
    target.registerLayer = Utils.castView(view, R.id.account_main_register_layer, "field 'registerLayer'", RelativeLayout.class);
    registerLayerView = view;
    // DebouncingOnClickListener drops quick repeat clicks, so a double tap starts the register
    // route once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRegisterBtnClick(clicked);
      }
    });
    target.bottomTips = Utils.findRequiredViewAsType(source, R.id.account_activity_main_bottomTips, "field 'bottomTips'", QualerixTextView.class);
    target.topTips = Utils.findRequiredViewAsType(source, R.id.account_activity_main_topTips, "field 'topTips'", QualerixTextView.class);
    target.agreementTv = Utils.findRequiredViewAsType(source, R.id.account_main_agreement_tv, "field 'agreementTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // A second call to unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.registerLayer = null;
    target.bottomTips = null;
    target.topTips = null;
    target.agreementTv = null;

    // Detaching the listener drops the reference it holds to the activity.
    registerLayerView.setOnClickListener(null);
    registerLayerView = null;
  }
}
