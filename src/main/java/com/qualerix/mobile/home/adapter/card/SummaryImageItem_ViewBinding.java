/*
 * Binds SummaryImageItem's container, image and two text fields to the views with matching ids
 * after the base binding has bound its own fields. unbind releases them before the base binding
 * releases its own.
 */
package com.qualerix.mobile.home.adapter.card;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class SummaryImageItem_ViewBinding extends CardHeadAndFootItem_ViewBinding {
    private SummaryImageItem target;

    @UiThread
    public SummaryImageItem_ViewBinding(SummaryImageItem target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another class, so these ids must
        // be present in the image card layout.
        target.mediaRl = Utils.findRequiredViewAsType(source, R.id.home_card_media_info_rl, "field 'mediaRl'", RelativeLayout.class);
        target.mediaImg = Utils.findRequiredViewAsType(source, R.id.home_card_media_img, "field 'mediaImg'", SimpleImageView.class);
        target.mediaTitle = Utils.findRequiredViewAsType(source, R.id.home_card_media_title, "field 'mediaTitle'", TextView.class);
        target.mediaSubtitle = Utils.findRequiredViewAsType(source, R.id.home_card_media_subtitle, "field 'mediaSubtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SummaryImageItem target = this.target;
        // Nulling target first makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mediaRl = null;
        target.mediaImg = null;
        target.mediaTitle = null;
        target.mediaSubtitle = null;

        super.unbind();
    }
}
