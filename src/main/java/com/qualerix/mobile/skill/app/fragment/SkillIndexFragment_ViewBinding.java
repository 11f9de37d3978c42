/*
 * Connects SkillIndexFragment to its layout by looking up three views by id in the constructor and
 * storing them in the fragment's fields, then clearing those fields again in unbind.
 */
package com.qualerix.mobile.skill.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.BetterRecyclerView;
import com.qualerix.mobile.appbase.widget.switchview.SwitchDeviceView;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class SkillIndexFragment_ViewBinding implements Unbinder {
    private SkillIndexFragment target;

    @UiThread
    public SkillIndexFragment_ViewBinding(SkillIndexFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist and to have the expected type; the quoted field
        // name identifies the field being bound.
        target.rv = Utils.findRequiredViewAsType(source, R.id.skill_fragment_index_rv, "field 'rv'", BetterRecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.skill_fragment_index_titlebar, "field 'titleBar'", TitleBar.class);
        target.switchDeviceView = Utils.findRequiredViewAsType(source, R.id.skill_fragment_index_switchDevice, "field 'switchDeviceView'", SwitchDeviceView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SkillIndexFragment target = this.target;
        // Clearing target on the first call makes any second unbind fail with
        // IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.titleBar = null;
        target.switchDeviceView = null;
    }
}
