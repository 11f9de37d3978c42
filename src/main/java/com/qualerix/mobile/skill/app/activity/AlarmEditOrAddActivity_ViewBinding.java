/*
 * Fills the five view fields of AlarmEditOrAddActivity from the edit layout and clears them in
 * unbind. The repeat title and content fields come from the ids skill_item_alarm_single_title and
 * skill_item_alarm_single_content, which the layout must contain.
 */
package com.qualerix.mobile.skill.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class AlarmEditOrAddActivity_ViewBinding implements Unbinder {
    private AlarmEditOrAddActivity target;

    @UiThread
    public AlarmEditOrAddActivity_ViewBinding(AlarmEditOrAddActivity target) {
        // With no root given, the lookups search the activity window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlarmEditOrAddActivity_ViewBinding(AlarmEditOrAddActivity target, View source) {
        this.target = target;

        // Each lookup must find a view with that id and the given type, or the binding fails with
        // the field name in its message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.skill_alarm_edit_titleBar, "field 'titleBar'", TitleBar.class);
        target.timePicker = Utils.findRequiredViewAsType(source, R.id.skill_alarm_edit_timepicker, "field 'timePicker'", TimePicker.class);
        target.repeatTitleTv = Utils.findRequiredViewAsType(source, R.id.skill_item_alarm_single_title, "field 'repeatTitleTv'", TextView.class);
        target.repeatContentTv = Utils.findRequiredViewAsType(source, R.id.skill_item_alarm_single_content, "field 'repeatContentTv'", TextView.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.skill_alarm_edit_bottomBar, "field 'bottomBar'", BottomBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmEditOrAddActivity target = this.target;
        // A binding can be cleared only once; after that target is null and any further call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's view references once unbound, so later
        // code must not use them.
        target.titleBar = null;
        target.timePicker = null;
        target.repeatTitleTv = null;
        target.repeatContentTv = null;
        target.bottomBar = null;
    }
}
