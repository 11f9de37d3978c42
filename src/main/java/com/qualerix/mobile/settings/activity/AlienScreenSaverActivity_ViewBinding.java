/*
 * Connects the title bar and list fields of AlienScreenSaverActivity to their views in the given
 * layout, and sets them back to null on unbind.
 */
package com.qualerix.mobile.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.settings.R;

public class AlienScreenSaverActivity_ViewBinding implements Unbinder {
    private AlienScreenSaverActivity target;

    @UiThread
    public AlienScreenSaverActivity_ViewBinding(AlienScreenSaverActivity target, View source) {
        this.target = target;

        // Both lookups are required, so a missing view or a view of the wrong type fails binding
        // with the field name in the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_activity_screensaver_titleBar, "field 'titleBar'", TitleBar.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.settings_activity_screensaver_rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlienScreenSaverActivity target = this.target;
        // Unbind works only once, because target is cleared before the fields. A second call finds
        // it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rv = null;
    }
}
