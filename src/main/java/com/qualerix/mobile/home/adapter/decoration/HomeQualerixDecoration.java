/*
 * Sets the spacing around each RecyclerView item from its view type and adapter position,
 * converting dp values to pixels and writing them into the rect that RecyclerView adds around the
 * child.
 */
package com.qualerix.mobile.home.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.lib.base.util.DensityUtils;

public class HomeQualerixDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        int itemType = viewHolder.getItemViewType();
        // Items of view type 31000 sit flush and overlap the item below them
        if (31000 == itemType) {
            outRect.top = DensityUtils.dpToPx(0f);
            outRect.left = DensityUtils.dpToPx(0f);
            outRect.right = DensityUtils.dpToPx(0f);
            // A negative bottom of 21dp pulls the following item up by that amount, so it draws
            // over this item's lower edge.
            outRect.bottom = -DensityUtils.dpToPx(21f);
        } else {
            int position = parent.getChildAdapterPosition(view);
            // The first item gets 10dp above it. Every later item gets -7dp, overlapping the item
            // above by 7dp. Both cases keep 3dp on each side.
            if (position == 0) {
                outRect.top = DensityUtils.dpToPx(10f);
            } else {
                outRect.top = -DensityUtils.dpToPx(7f);
            }
            outRect.left = DensityUtils.dpToPx(3f);
            outRect.right = (DensityUtils.dpToPx(3f));
        }
    }
}
