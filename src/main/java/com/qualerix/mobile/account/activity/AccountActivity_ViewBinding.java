/*
 * Connects AccountActivity's annotated fields to views found under the source view and sends
 * clicks on the register layer to onRegisterBtnClick. The constructor looks up each required view
 * by id, and unbind undoes this by clearing the fields and the listener; calling unbind a second
 * time throws.
 */
package com.qualerix.mobile.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.account.R;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.TitleBar;

public class AccountActivity_ViewBinding implements Unbinder {
    private AccountActivity target;

    /**
     * Kept so unbind can remove the click listener set on the register layer.
     */
    private View registerLayerView;

    @UiThread
    public AccountActivity_ViewBinding(AccountActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.account_activity_titleBar, "field 'titleBar'", TitleBar.class);
        // The view is looked up once and serves both the field and the click handler, so the error
        // description names both.
        view = Utils.findRequiredView(source, R.id.account_main_register_layer, "field 'registerLayer' and method 'onRegisterBtnClick'");
        target.registerLayer = Utils.castView(view, R.id.account_main_register_layer, "field 'registerLayer'", RelativeLayout.class);
        registerLayerView = view;
        // The debouncing listener drops a click that follows too soon after the previous one, so
        // one tap does not start the register route twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onRegisterBtnClick(v);
                }
            });
        target.bottomTips = Utils.findRequiredViewAsType(source, R.id.account_activity_main_bottomTips, "field 'bottomTips'", IconTextView.class);
        target.topTips = Utils.findRequiredViewAsType(source, R.id.account_activity_main_topTips, "field 'topTips'", IconTextView.class);
        target.agreementTv = Utils.findRequiredViewAsType(source, R.id.account_main_agreement_tv, "field 'agreementTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind fails the check above.
        this.target = null;

        target.titleBar = null;
        target.registerLayer = null;
        target.bottomTips = null;
        target.topTips = null;
        target.agreementTv = null;

        registerLayerView.setOnClickListener(null);
        registerLayerView = null;
    }
}
