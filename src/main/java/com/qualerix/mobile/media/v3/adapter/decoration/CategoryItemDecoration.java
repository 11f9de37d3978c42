/*
 * Spaces grid items: getItemOffsets takes each item's column from its adapter position and splits
 * the horizontal gap between neighbours. It adds the vertical gap between rows and, with
 * includeEdge set, along the outer border as well.
 */
package com.qualerix.mobile.media.v3.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.lib.base.util.DensityUtils;

public class CategoryItemDecoration extends RecyclerView.ItemDecoration {

    private int     spanCount;
    private int     horizontalSpacing;
    private int     verticalSpacing;
    private boolean includeEdge;
    public CategoryItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = DensityUtils.dpToPx(horizontalSpacing);
        this.verticalSpacing = DensityUtils.dpToPx(verticalSpacing);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // For example, with spanCount 3 and a 30px gap, columns 0, 1, 2 get left 30, 20, 10
            // and right 10, 20, 30, so every inner gap and both outer edges total 30px.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;

            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing; // item bottom
        } else {
            // In the same example without edges, left is 0, 10, 20 and right is 20, 10, 0, which
            // keeps 30px inner gaps and leaves the outer edges at zero.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpacing; // item top
            }
        }
    }
}
