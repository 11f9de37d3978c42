/*
 * Connects a VideoContactListHeadViewNodevice to its inflated layout. The constructor finds each
 * view by id in source and writes it into the target's package-visible fields, and unbind nulls
 * them again. The binding holds the target until unbind, and unbind can succeed only once.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;

public class VideoContactListHeadViewNodevice_ViewBinding implements Unbinder {

    private VideoContactListHeadViewNodevice target;

    @UiThread
    public VideoContactListHeadViewNodevice_ViewBinding(VideoContactListHeadViewNodevice target, View source) {
        this.target = target;

        // findRequiredViewAsType stops binding with an error naming bannerImg when the id is
        // missing or the view is not a SimpleImageView.
        target.bannerImg = Utils.findRequiredViewAsType(source, R.id.cloudphone_banner, "field 'bannerImg'", SimpleImageView.class);
        target.view = Utils.findRequiredView(source, R.id.cloudphone_guide_view, "field 'view'");
        target.videochat_device = Utils.findRequiredView(source, R.id.videochat_device, "field 'videochat_device'");
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoContactListHeadViewNodevice target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.bannerImg = null;
            target.view = null;
            target.videochat_device = null;
        }
    }
}
