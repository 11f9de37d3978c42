/*
 * Binds BTSearchActivity's list, progress bar and three texts by id. It also sets debouncing click
 * listeners on the help text and the refresh view, which call onBthelpClick and onRefreshClick.
 * The help text is both a field and a click target, so it is found once as a plain View, cast to
 * TextView and kept for unbinding. unbind nulls every field, removes both listeners and throws if
 * called twice.
 */
package com.qualerix.mobile.binder.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.R;

public class BTSearchActivity_ViewBinding implements Unbinder {
    private BTSearchActivity target;

    /**
     * Both views are held only so unbind can remove the listeners set on them.
     */
    private View helpView;
    private View refreshView;

    @UiThread
    public BTSearchActivity_ViewBinding(BTSearchActivity target, View source) {
        this.target = target;

        target.btSearchTitleTxt = Utils.findRequiredViewAsType(source, R.id.binder_btSearch_txt, "field 'btSearchTitleTxt'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.binder_bt_help, "field 'btHelpTv' and method 'onBthelpClick'");
        // castView checks the type of the view already found, so the field and the listener share
        // one lookup, and a wrong type fails with the field's name.
        target.btHelpTv = Utils.castView(view, R.id.binder_bt_help, "field 'btHelpTv'", TextView.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBthelpClick();
            }
        });
        target.btSearchRv = Utils.findRequiredViewAsType(source, R.id.binder_btSearch_rv, "field 'btSearchRv'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.binder_btSearch_progress, "field 'progressBar'", ProgressBar.class);
        target.sysTipsTxt = Utils.findRequiredViewAsType(source, R.id.binder_btSearch_tips, "field 'sysTipsTxt'", TextView.class);
        View view1;
        // The refresh view has no field in the activity, only a click method, so it is kept here
        // alone.
        view1 = Utils.findRequiredView(source, R.id.binder_btSearch_refresh, "method 'onRefreshClick'");
        refreshView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRefreshClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BTSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes a second unbind fail fast instead of touching cleared
        // views.
        this.target = null;

        target.btSearchTitleTxt = null;
        target.btHelpTv = null;
        target.btSearchRv = null;
        target.progressBar = null;
        target.sysTipsTxt = null;

        // Removing both listeners stops the views from keeping the activity reachable after
        // unbinding.
        helpView.setOnClickListener(null);
        helpView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
