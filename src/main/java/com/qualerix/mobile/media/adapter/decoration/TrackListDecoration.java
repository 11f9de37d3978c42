/*
 * Indents every track item 20dp from the left and adds a 6dp gap above the first one. When the
 * first item is the empty-list placeholder, it gets no padding at all.
 */
package com.qualerix.mobile.media.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.media.app.MediaAdapterConstants;

public class TrackListDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view that is being removed reports NO_POSITION (-1), so it takes the else branch and
        // keeps its left indent.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            // no offset when the list shows the empty item (view type 90)
            if (parent.getAdapter().getItemViewType(0) != MediaAdapterConstants.ItemType.EMPTY_LIST) {
                outRect.top = DensityUtils.dp2px(6.0F);
                outRect.left = DensityUtils.dp2px(20.0F);
            }
        } else {
            outRect.left = DensityUtils.dp2px(20.0F);
        }
    }
}
