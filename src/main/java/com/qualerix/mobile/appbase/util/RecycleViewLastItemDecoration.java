/*
 * Adds bottom spacing, given in dp, below only the adapter's last item.
 */
package com.qualerix.mobile.appbase.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.base.utils.SizeUtils;

public class RecycleViewLastItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public RecycleViewLastItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Requires the RecyclerView to have an adapter, since getAdapter() is dereferenced without
        // a null check.
        if(itemPosition == parent.getAdapter().getItemCount()-1) {
            outRect.bottom = SizeUtils.dp2px(spacing);
        }
    }
}
