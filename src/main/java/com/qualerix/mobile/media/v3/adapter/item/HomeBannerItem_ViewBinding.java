/*
 * Connects a HomeBannerItem to its inflated view. The constructor finds the banner view by id and
 * assigns it to the item, and unbind clears that field and the target. A second unbind throws
 * IllegalStateException, since the target is already null.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.banner.Banner;
import com.qualerix.mobile.media.R;

public class HomeBannerItem_ViewBinding implements Unbinder {
    private HomeBannerItem target;

    @UiThread
    public HomeBannerItem_ViewBinding(HomeBannerItem target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.media_v3_item_banner, "field 'banner'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeBannerItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
    }
}
