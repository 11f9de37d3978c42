/*
 * Adds bottom space under only the final adapter item of a RecyclerView.
 */
package com.qualerix.mobile.media.app.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.base.utils.SizeUtils;

public class ListLastItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Kept as given and passed through SizeUtils.dp2px on every getItemOffsets call, not once in
     * the constructor.
     */
    private int spacing;

    public ListLastItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int maxCount = parent.getAdapter().getItemCount() - 1;

        // With 5 items maxCount is 4, so position 4 alone gets the bottom inset.
        if (position == maxCount) {
            outRect.bottom = SizeUtils.dp2px(spacing);
        }
    }
}
