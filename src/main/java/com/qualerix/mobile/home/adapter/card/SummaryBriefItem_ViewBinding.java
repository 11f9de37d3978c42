/*
 * Connects SummaryBriefItem's two text fields to the views with matching ids after the base
 * binding has bound its own fields, and disconnects them in unbind before the base binding does
 * the same.
 */
package com.qualerix.mobile.home.adapter.card;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class SummaryBriefItem_ViewBinding extends CardHeadAndFootItem_ViewBinding {
    private SummaryBriefItem target;

    @UiThread
    public SummaryBriefItem_ViewBinding(SummaryBriefItem target, View source) {
        super(target, source);

        this.target = target;

        target.contentTv = Utils.findRequiredViewAsType(source, R.id.home_card_reminder_content_tv, "field 'contentTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.home_card_reminder_time_tv, "field 'timeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SummaryBriefItem target = this.target;
        // Nulling target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTv = null;
        target.timeTv = null;

        super.unbind();
    }
}
