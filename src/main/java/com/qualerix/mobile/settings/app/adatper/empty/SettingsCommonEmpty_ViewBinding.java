/*
 * Looks up the three views of a SettingsCommonEmpty row, stores them in its package-visible
 * fields, and nulls them on unbind. A binding serves one target and unbinds once.
 */
package com.qualerix.mobile.settings.app.adatper.empty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;

public class SettingsCommonEmpty_ViewBinding implements Unbinder {
    private SettingsCommonEmpty target;

    /**
     * Runs on the main thread because it reads views from the given row.
     */
    @UiThread
    public SettingsCommonEmpty_ViewBinding(SettingsCommonEmpty target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, so a layout that
        // drops one of these ids fails at bind time.
        target.topTipsText = Utils.findRequiredViewAsType(source, R.id.settings_item_common_empty_topTipText, "field 'topTipsText'", TextView.class);
        target.bottomTipsText = Utils.findRequiredViewAsType(source, R.id.settings_item_common_empty_bottomTipText, "field 'bottomTipsText'", TextView.class);
        target.emptyImg = Utils.findRequiredViewAsType(source, R.id.settings_item_common_empty_img, "field 'emptyImg'", SimpleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsCommonEmpty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call hits the check above.
        this.target = null;

        target.topTipsText = null;
        target.bottomTipsText = null;
        target.emptyImg = null;
    }
}
