/*
 * Links a VideoContactListHeadView to its layout by looking up four views by id and storing them
 * in the target's fields. unbind releases the target and nulls those fields. Binding happens first
 * and unbinding second, each once, and the constructor is marked for the UI thread.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;

public class VideoContactListHeadView_ViewBinding implements Unbinder {

    private VideoContactListHeadView target;

    @UiThread
    public VideoContactListHeadView_ViewBinding(VideoContactListHeadView target, View source) {
        this.target = target;

        target.bannerImg = Utils.findRequiredViewAsType(source, R.id.cloudphone_banner, "field 'bannerImg'", SimpleImageView.class);
        target.view = Utils.findRequiredView(source, R.id.cloudphone_guide_view, "field 'view'");
        // videochat_view and videochat_device are both required lookups, so the layout behind
        // source must contain both ids or binding fails with an error naming the field.
        target.videochat_view = Utils.findRequiredView(source, R.id.videochat_view, "field 'videochat_view'");
        target.videochat_device = Utils.findRequiredView(source, R.id.videochat_device, "field 'videochat_device'");
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoContactListHeadView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The stored reference is dropped before the fields are nulled, so any later unbind
            // sees null and throws.
            this.target = null;

            target.bannerImg = null;
            target.view = null;
            target.videochat_view = null;
            target.videochat_device = null;
        }
    }
}
