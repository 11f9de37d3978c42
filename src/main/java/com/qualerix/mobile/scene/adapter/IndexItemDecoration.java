/*
 * Adds fixed spacing around each index grid cell: 10dp on the right, 20dp below, and 20dp on top
 * only for the first four adapter positions.
 */
package com.qualerix.mobile.scene.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.lib.base.util.DensityUtils;

public class IndexItemDecoration extends RecyclerView.ItemDecoration{

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = DensityUtils.dp2px(10.0F);
        outRect.bottom = DensityUtils.dp2px(20.0F);

        // Positions 0 to 3 get the top gap, and NO_POSITION (-1) also passes this check.
        if (parent.getChildAdapterPosition(view) < 4) {
            outRect.top = DensityUtils.dp2px(20.0F);
        }
    }
}
