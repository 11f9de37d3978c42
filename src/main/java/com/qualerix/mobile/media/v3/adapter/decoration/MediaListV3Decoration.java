/*
 * Indents items of two specific view types by 20dp on the left, with a larger top gap when the
 * item is at adapter position 0.
 */
package com.qualerix.mobile.media.v3.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.lib.base.util.DensityUtils;

public class MediaListV3Decoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (126 == parent.getChildViewHolder(view).getItemViewType() ||
                134 == parent.getChildViewHolder(view).getItemViewType()) {
            // Position 0 gets 20dp of top space and later matching items get 5dp; items of other
            // view types keep zero offsets.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = DensityUtils.dpToPx(20f);
                outRect.left = DensityUtils.dpToPx(20f);
            } else {
                outRect.top = DensityUtils.dpToPx(5f);
                outRect.left = DensityUtils.dpToPx(20f);
            }
        }
    }
}
