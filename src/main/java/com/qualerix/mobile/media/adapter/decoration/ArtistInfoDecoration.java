/*
 * Sets the spacing around each item of a RecyclerView. Every item gets a 25dp right gap. The first
 * item also gets a 29dp top gap, and later items get a 15dp left gap.
 */
package com.qualerix.mobile.media.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.lib.base.util.DensityUtils;

public class ArtistInfoDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = DensityUtils.dp2px(25.0F);
        // A view that is being removed reports NO_POSITION (-1), so it takes the else branch and
        // gets the 15dp left gap.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            // A first item of view type 6 gets the same 15dp left gap as later items and no bottom
            // gap. Any other first item gets 25dp on the left and 29dp below.
            if (parent.getChildViewHolder(view).getItemViewType() == 6) {
                outRect.top = DensityUtils.dp2px(29.0F);
                outRect.left = DensityUtils.dp2px(15.0F);
            } else {
                outRect.left = DensityUtils.dp2px(25.0F);
                outRect.top = DensityUtils.dp2px(29.0F);
                outRect.bottom = DensityUtils.dp2px(29.0F);
            }

        } else {
            outRect.left = DensityUtils.dp2px(15.0F);
        }
    }
}
