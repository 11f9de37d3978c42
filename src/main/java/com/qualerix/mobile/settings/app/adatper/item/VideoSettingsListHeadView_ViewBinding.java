/*
 * Fills the three bound fields of VideoSettingsListHeadView from the inflated layout and clears
 * them in unbind. The ids used here come from R while the target's annotations use R2, so both
 * must name the same views.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;

public class VideoSettingsListHeadView_ViewBinding implements Unbinder {

    private VideoSettingsListHeadView target;

    @UiThread
    public VideoSettingsListHeadView_ViewBinding(VideoSettingsListHeadView target, View source) {
        this.target = target;

        // A missing id, or a view that is not a SimpleImageView, stops binding with an error
        // naming bannerImg.
        target.bannerImg = Utils.findRequiredViewAsType(source, R.id.cloudphone_banner, "field 'bannerImg'", SimpleImageView.class);
        target.view = Utils.findRequiredView(source, R.id.cloudphone_guide_view, "field 'view'");
        target.videochat_view = Utils.findRequiredView(source, R.id.videochat_view, "field 'videochat_view'");
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoSettingsListHeadView target = this.target;
        // Throws when unbind is called a second time, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.bannerImg = null;
            target.view = null;
            target.videochat_view = null;
        }
    }
}
