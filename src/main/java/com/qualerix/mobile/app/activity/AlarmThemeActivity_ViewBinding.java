/*
 * ButterKnife binder for AlarmThemeActivity. It assigns the RecyclerView and TitleBar found under
 * the root view to the activity's fields, requiring both ids with matching types, and unbind
 * resets them to null.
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

public class AlarmThemeActivity_ViewBinding implements Unbinder {
    private AlarmThemeActivity target;

    @UiThread
    public AlarmThemeActivity_ViewBinding(AlarmThemeActivity target, View source) {
        this.target = target;
        target.rv = Utils.findRequiredViewAsType(source, R.id.app_alarm_theme_rv, "field 'rv'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.app_alarm_theme_titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmThemeActivity target = this.target;
        // Unbinding twice throws, because the first call already released the target.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rv = null;
            target.titleBar = null;
        }
    }
}
