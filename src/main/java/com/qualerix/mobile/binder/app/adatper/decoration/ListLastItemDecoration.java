/*
 * Item decoration that adds bottom space under only the last adapter item, leaving every other
 * item's offsets at zero.
 */
package com.qualerix.mobile.binder.app.adatper.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.base.utils.SizeUtils;

public class ListLastItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing = 0;

    public ListLastItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            // spacing is in dp and converted on each call; with 5 items, only position 4 receives
            // it.
            outRect.bottom = SizeUtils.dp2px(spacing);
        }
    }
}
