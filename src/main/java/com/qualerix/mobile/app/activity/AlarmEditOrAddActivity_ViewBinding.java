/*
 * Binds AlarmEditOrAddActivity's title bar, time picker, repeat title and content texts, and
 * bottom bar by id from a source view, and unbind releases them.
 */
package com.qualerix.mobile.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.BottomBar;
import com.qualerix.mobile.appbase.widget.TitleBar;

public class AlarmEditOrAddActivity_ViewBinding implements Unbinder {
    private AlarmEditOrAddActivity target;

    @UiThread
    public AlarmEditOrAddActivity_ViewBinding(AlarmEditOrAddActivity target, View source) {
        this.target = target;

        // Lookups throw, naming the field, when an id is absent from source or its view has
        // another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.app_alarm_edit_titleBar, "field 'titleBar'", TitleBar.class);
        target.timePicker = Utils.findRequiredViewAsType(source, R.id.app_alarm_edit_timepicker, "field 'timePicker'", TimePicker.class);
        target.repeatTitleTv = Utils.findRequiredViewAsType(source, R.id.app_item_alarm_single_title, "field 'repeatTitleTv'", TextView.class);
        target.repeatContentTv = Utils.findRequiredViewAsType(source, R.id.app_item_alarm_single_content, "field 'repeatContentTv'", TextView.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.app_alarm_edit_bottomBar, "field 'bottomBar'", BottomBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmEditOrAddActivity target = this.target;
        // Unbinding twice throws, because target is cleared to null before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling all five fields removes the activity's references to these views.
        target.titleBar = null;
        target.timePicker = null;
        target.repeatTitleTv = null;
        target.repeatContentTv = null;
        target.bottomBar = null;
    }
}
