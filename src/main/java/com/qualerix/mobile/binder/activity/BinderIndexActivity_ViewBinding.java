/*
 * Connects BinderIndexActivity's titleBar and appVersionTxt fields to views found under a root
 * view, and sends clicks on five views to the activity's handlers. The constructor looks up each
 * view by id and fails if one is missing. It wraps each handler in a DebouncingOnClickListener and
 * keeps its own reference to each clickable view. unbind uses those references to remove the
 * listeners and null the activity's fields. It may succeed only once; a second call throws
 * IllegalStateException.
 */
package com.qualerix.mobile.binder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.binder.R;

public class BinderIndexActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which marks the bindings as cleared.
     */
    private BinderIndexActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners. The four image and
     * button views have no field on the activity.
     */
    private View appVersionTxtView;
    private View addAlienView;
    private View addPebbleView;
    private View addMiniView;
    private View buyBtnView;

    @UiThread
    public BinderIndexActivity_ViewBinding(final BinderIndexActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the view is missing or
        // has the wrong type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.binder_add_titleBar, "field 'titleBar'", TitleBar.class);
        // The version text is both a field and a click source, so it is looked up once, cast for
        // the field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.binder_appVersion_txt, "field 'appVersionTxt' and method 'onVersionTxtClick'");
        target.appVersionTxt = Utils.castView(view, R.id.binder_appVersion_txt, "field 'appVersionTxt'", TextView.class);
        appVersionTxtView = view;
        // The debouncing wrapper drops rapid repeat clicks, so only taps that pass it count toward
        // the five taps in onVersionTxtClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVersionTxtClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.binder_add_alien_image, "method 'onAddAlienClick'");
        addAlienView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddAlienClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.binder_add_pebble_image, "method 'onAddPebbleClick'");
        addPebbleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddPebbleClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.binder_add_mini_image, "method 'onAddMiniClick'");
        addMiniView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddMiniClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.binder_buy_btn, "method 'onBottomBarClick'");
        buyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomBarClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BinderIndexActivity target = this.target;
        // Stops a second unbind from touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released, so any later call fails the check above.
        this.target = null;

        target.titleBar = null;
        target.appVersionTxt = null;

        // Removing each listener drops the anonymous class, which holds the activity.
        appVersionTxtView.setOnClickListener(null);
        appVersionTxtView = null;
        addAlienView.setOnClickListener(null);
        addAlienView = null;
        addPebbleView.setOnClickListener(null);
        addPebbleView = null;
        addMiniView.setOnClickListener(null);
        addMiniView = null;
        buyBtnView.setOnClickListener(null);
        buyBtnView = null;
    }
}
