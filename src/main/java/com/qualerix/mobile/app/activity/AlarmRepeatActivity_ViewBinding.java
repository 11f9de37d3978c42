/*
 * ButterKnife binder for AlarmRepeatActivity. The constructor looks up the RecyclerView and
 * TitleBar in the given root view and assigns them to the activity's @BindView fields, failing if
 * either id is absent or of another type. unbind clears both fields again.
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

public class AlarmRepeatActivity_ViewBinding implements Unbinder {
    private AlarmRepeatActivity target;

    @UiThread
    public AlarmRepeatActivity_ViewBinding(AlarmRepeatActivity target, View source) {
        this.target = target;
        target.rv = Utils.findRequiredViewAsType(source, R.id.app_alarm_theme_rv, "field 'rv'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.app_alarm_theme_titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmRepeatActivity target = this.target;
        // A second unbind call throws instead of doing nothing, because the first call already
        // dropped the target reference.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rv = null;
            target.titleBar = null;
        }
    }
}
