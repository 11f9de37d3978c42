/*
 * Adds space below only the final adapter item and leaves the offsets of all other items
 * unchanged.
 */
package com.qualerix.mobile.media.v3.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.lib.base.util.DensityUtils;

public class ListLastItemDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpace;

    /**
     * bottomSpace is in dp and is converted to pixels on each offsets call.
     */
    public ListLastItemDecoration(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // The check uses the current item count, so the space follows whichever item is last at
        // layout time.
        if(position == parent.getAdapter().getItemCount()-1) {
            outRect.bottom = DensityUtils.dpToPx(bottomSpace);
        }
    }
}
