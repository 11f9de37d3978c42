/*
 * Connects CardHeadAndFootItem's view fields to views under a card layout and clears them again.
 * The constructor looks up each view by id under source and assigns it to the target; unbind nulls
 * the same fields once and rejects a second call. An item must be bound before onSetViewsData or
 * onReleaseViews touch these fields, and after unbind they are null.
 */
package com.qualerix.mobile.home.adapter.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class CardHeadAndFootItem_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    private CardHeadAndFootItem target;

    @UiThread
    public CardHeadAndFootItem_ViewBinding(CardHeadAndFootItem target, View source)
    {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type makes construction
        // fail, with the quoted field name in the error message.
        target.cardIcon = Utils.findRequiredViewAsType(source, R.id.home_card_common_head_icon, "field 'cardIcon'", SimpleImageView.class);
        target.cardTitle = Utils.findRequiredViewAsType(source, R.id.home_card_common_head_title, "field 'cardTitle'", TextView.class);
        // Divider and layer fields are plain View, so only their presence is checked, not their
        // type.
        target.dividerLine1 = Utils.findRequiredView(source, R.id.home_card_common_foot_line1, "field 'dividerLine1'");
        target.footLayer1 = Utils.findRequiredView(source, R.id.home_card_common_foot_layer1, "field 'footLayer1'");
        target.footTitle1 = Utils.findRequiredViewAsType(source, R.id.home_card_common_foot_title1, "field 'footTitle1'", TextView.class);
        target.nextIcon1 = Utils.findRequiredViewAsType(source, R.id.home_card_common_foot_icon1, "field 'nextIcon1'", IconTextView.class);
        target.dividerLine2 = Utils.findRequiredView(source, R.id.home_card_common_foot_line2, "field 'dividerLine2'");
        target.footLayer2 = Utils.findRequiredView(source, R.id.home_card_common_foot_layer2, "field 'footLayer2'");
        target.footTitle2 = Utils.findRequiredViewAsType(source, R.id.home_card_common_foot_title2, "field 'footTitle2'", TextView.class);
        target.nextIcon2 = Utils.findRequiredViewAsType(source, R.id.home_card_common_foot_icon2, "field 'nextIcon2'", IconTextView.class);
        target.dividerLine3 = Utils.findRequiredView(source, R.id.home_card_common_foot_line3, "field 'dividerLine3'");
        target.footLayer3 = Utils.findRequiredView(source, R.id.home_card_common_foot_layer3, "field 'footLayer3'");
        target.footTitle3 = Utils.findRequiredViewAsType(source, R.id.home_card_common_foot_title3, "field 'footTitle3'", TextView.class);
        target.nextIcon3 = Utils.findRequiredViewAsType(source, R.id.home_card_common_foot_icon3, "field 'nextIcon3'", IconTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CardHeadAndFootItem target = this.target;
        if (target == null)
        {
            // A second unbind call fails here instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the binding counts as released; the local copy is still
        // used below.
        this.target = null;

        target.cardIcon = null;
        target.cardTitle = null;
        target.dividerLine1 = null;
        target.footLayer1 = null;
        target.footTitle1 = null;
        target.nextIcon1 = null;
        target.dividerLine2 = null;
        target.footLayer2 = null;
        target.footTitle2 = null;
        target.nextIcon2 = null;
        target.dividerLine3 = null;
        target.footLayer3 = null;
        target.footTitle3 = null;
        target.nextIcon3 = null;
    }
}
