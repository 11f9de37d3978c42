/*
 * Binds the title bar, the meeting switch and the device name label of VideoCallSettingActivity to
 * its fields by id, and clears them again in unbind.
 */
package com.qualerix.mobile.settings.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.view.SwitchButton;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class VideoCallSettingActivity_ViewBinding implements Unbinder {
    private VideoCallSettingActivity target;

    @UiThread
    public VideoCallSettingActivity_ViewBinding(VideoCallSettingActivity target) {
        // The decor view is the search root, so the lookups only work once the layout is in the
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoCallSettingActivity_ViewBinding(VideoCallSettingActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.video_call_setting_bar, "field 'titleBar'", TitleBar.class);
        target.chat_call_checkbox = Utils.findRequiredViewAsType(source, R.id.cbTill, "field 'chat_call_checkbox'", SwitchButton.class);
        // Each lookup throws if the id is absent or the view has another type, so a layout change
        // breaks the screen when binding.
        target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCallSettingActivity target = this.target;
        // The stored target is nulled first, so any later unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.chat_call_checkbox = null;
        target.tv_device_name = null;

    }
}
