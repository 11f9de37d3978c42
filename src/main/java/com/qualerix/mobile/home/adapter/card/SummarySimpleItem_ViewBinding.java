/*
 * Binds the two TextViews of SummarySimpleItem by resource id after the CardHeadAndFootItem
 * bindings, and clears them again on unbind.
 */
package com.qualerix.mobile.home.adapter.card;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class SummarySimpleItem_ViewBinding extends CardHeadAndFootItem_ViewBinding {
    private SummarySimpleItem target;

    @UiThread
    public SummarySimpleItem_ViewBinding(SummarySimpleItem target, View source) {
        // The parent constructor runs first, so the inherited header and footer fields are bound
        // before this class's own fields.
        super(target, source);

        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.home_card_content_title_tv, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.home_card_content_tv, "field 'contentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SummarySimpleItem target = this.target;
        // A second unbind finds target null and throws. The child fields are nulled before
        // super.unbind clears the parent's fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
        target.contentTv = null;

        super.unbind();
    }
}
