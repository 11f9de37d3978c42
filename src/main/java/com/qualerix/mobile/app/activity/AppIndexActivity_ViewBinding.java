/*
 * ButterKnife binder for AppIndexActivity. The constructor finds the TitleBar and the app list
 * RecyclerView under the root view and stores them in the activity's bound fields, failing on a
 * missing id or wrong type. unbind nulls both fields.
 */
package com.qualerix.mobile.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.TitleBar;

public class AppIndexActivity_ViewBinding implements Unbinder {
    private AppIndexActivity target;

    @UiThread
    public AppIndexActivity_ViewBinding(AppIndexActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.app_index_titleBar, "field 'titleBar'", TitleBar.class);
        target.appListRv = Utils.findRequiredViewAsType(source, R.id.app_index_list_rv, "field 'appListRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppIndexActivity target = this.target;
        // A repeated unbind throws, because the first call already released the target.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.titleBar = null;
            target.appListRv = null;
        }
    }
}
