/*
 * Fills the three view fields of AlarmActivity from its layout by resource id, and clears them
 * again in unbind. The single-argument constructor uses the window's decor view as the root.
 */
package com.qualerix.mobile.skill.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class AlarmActivity_ViewBinding implements Unbinder {
    private AlarmActivity target;

    @UiThread
    public AlarmActivity_ViewBinding(AlarmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlarmActivity_ViewBinding(AlarmActivity target, View source) {
        this.target = target;

        // Each lookup must find a view with that id and type; the string argument names the field
        // in the error raised when it does not.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.skill_alarm_titleBar, "field 'titleBar'", TitleBar.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.skill_alarm_rv, "field 'rv'", RecyclerView.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.skill_alarm_bottomBar, "field 'bottomBar'", BottomBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmActivity target = this.target;
        // unbind can run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rv = null;
        target.bottomBar = null;
    }
}
