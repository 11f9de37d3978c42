/*
 * Binds each view field of SummaryGridItem to the view with the matching id in the inflated card
 * layout, and clears those fields on unbind. The constructor calls the superclass first, so the
 * header and footer fields are bound as well, then looks up the fifteen views below. unbind
 * reverses the process, releasing this class's fields before handing over to the base binding.
 */
package com.qualerix.mobile.home.adapter.card;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class SummaryGridItem_ViewBinding extends CardHeadAndFootItem_ViewBinding {
    private SummaryGridItem target;

    @UiThread
    public SummaryGridItem_ViewBinding(SummaryGridItem target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class, so every id here must exist in the grid card layout. The quoted field name
        // appears only in that error message.
        target.mediaRl = Utils.findRequiredViewAsType(source, R.id.home_summary_card_grid_media_info_rl, "field 'mediaRl'", RelativeLayout.class);
        target.mediaImg = Utils.findRequiredViewAsType(source, R.id.home_summary_card_gird_media_img, "field 'mediaImg'", SimpleImageView.class);
        target.mediaTitle = Utils.findRequiredViewAsType(source, R.id.home_summary_card_grid_media_title, "field 'mediaTitle'", TextView.class);
        target.mediaSubtitle = Utils.findRequiredViewAsType(source, R.id.home_card_media_subtitle, "field 'mediaSubtitle'", TextView.class);
        // gridMainRl and moreTitle are bound like the others even though the bind paths only hide
        // or clear them.
        target.gridMainRl = Utils.findRequiredViewAsType(source, R.id.home_card_grid_main_layer, "field 'gridMainRl'", RelativeLayout.class);
        target.moreTitle = Utils.findRequiredViewAsType(source, R.id.home_summary_card_grid_more_title, "field 'moreTitle'", TextView.class);
        target.grid1Layer = Utils.findRequiredViewAsType(source, R.id.home_summary_card_grid1_layer, "field 'grid1Layer'", RelativeLayout.class);
        target.grid1Image = Utils.findRequiredViewAsType(source, R.id.home_summary_card_grid1_image, "field 'grid1Image'", SimpleImageView.class);
        target.grid1Title = Utils.findRequiredViewAsType(source, R.id.home_summary_card_grid1_title, "field 'grid1Title'", TextView.class);
        target.grid2Layer = Utils.findRequiredViewAsType(source, R.id.home_summary_card_grid2_layer, "field 'grid2Layer'", RelativeLayout.class);
        target.grid2Image = Utils.findRequiredViewAsType(source, R.id.home_summary_card_grid2_image, "field 'grid2Image'", SimpleImageView.class);
        target.grid2Title = Utils.findRequiredViewAsType(source, R.id.home_summary_card_grid2_title, "field 'grid2Title'", TextView.class);
        target.grid3Layer = Utils.findRequiredViewAsType(source, R.id.home_summary_card_grid3_layer, "field 'grid3Layer'", RelativeLayout.class);
        target.grid3Image = Utils.findRequiredViewAsType(source, R.id.home_summary_card_grid3_image, "field 'grid3Image'", SimpleImageView.class);
        target.grid3Title = Utils.findRequiredViewAsType(source, R.id.home_summary_card_grid3_title, "field 'grid3Title'", TextView.class);
    }

    @Override
    public void unbind() {
        SummaryGridItem target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mediaRl = null;
        target.mediaImg = null;
        target.mediaTitle = null;
        target.mediaSubtitle = null;
        target.gridMainRl = null;
        target.moreTitle = null;

        target.grid1Layer = null;
        target.grid1Image = null;
        target.grid1Title = null;
        target.grid2Layer = null;
        target.grid2Image = null;
        target.grid2Title = null;
        target.grid3Layer = null;
        target.grid3Image = null;
        target.grid3Title = null;

        // The base unbind runs last, after this class's fields are released.
        super.unbind();
    }
}
