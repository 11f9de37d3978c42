/*
 * Assigns GuideItem's four view fields from the guide layout by id and clears them on unbind.
 * Every lookup is required and type-checked, so a layout missing one of these ids fails when the
 * binding is created; unbind may run only once, and a second call throws IllegalStateException.
 */
package com.qualerix.mobile.home.adapter.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class GuideItem_ViewBinding implements Unbinder
{
    private GuideItem target;

    @UiThread
    public GuideItem_ViewBinding(GuideItem target, View source)
    {
        this.target = target;

        target.headLayer = Utils.findRequiredViewAsType(source, R.id.home_card_guide_head_layer, "field 'headLayer'", LinearLayout.class);
        target.headIv = Utils.findRequiredViewAsType(source, R.id.home_card_guide_headIv, "field 'headIv'", SimpleImageView.class);
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.home_card_guide_headTitleTv, "field 'headTitle'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.home_card_guide_contentTv, "field 'contentTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        GuideItem target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields lets the null check above catch any later unbind.
        this.target = null;

        target.headLayer = null;
        target.headIv = null;
        target.headTitle = null;
        target.contentTv = null;
    }
}
