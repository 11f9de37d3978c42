/*
 * Binds a HomeBannerHead's Banner field to the view with the banner id inside the source view, and
 * sets it back to null on unbind. The lookup throws if that view is missing or is not a Banner. A
 * second unbind throws because the first clears the target.
 */
package com.qualerix.mobile.home.adapter.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.banner.Banner;

public class HomeBannerHead_ViewBinding implements Unbinder {
    private HomeBannerHead target;

    @UiThread
    public HomeBannerHead_ViewBinding(HomeBannerHead target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.home_head_banner, "field 'banner'", Banner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeBannerHead target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.banner = null;
        }
    }
}
