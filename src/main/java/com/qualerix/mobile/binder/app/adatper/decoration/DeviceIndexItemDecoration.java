/*
 * Item decoration for a grid of spanCount columns that adds top spacing to every item after the
 * first row, and extra bottom space under the last item.
 */
package com.qualerix.mobile.binder.app.adatper.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.base.utils.SizeUtils;

public class DeviceIndexItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount = 0;
    private int horizontalSpacing = 0;

    public DeviceIndexItemDecoration(int spanCount, int spacing){
        this.spanCount = spanCount;
        // The dp spacing is converted to pixels once here, so it does not follow later density
        // changes.
        this.horizontalSpacing = SizeUtils.dp2px(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions 0 to spanCount-1 form the first row and get no offset; with spanCount 3, items
        // 0–2 are left alone and item 3 gets the top spacing. NO_POSITION (-1) also returns here.
        if(position < spanCount ){
            return;
        }
        outRect.top = horizontalSpacing;
        if(position == parent.getAdapter().getItemCount() - 1){
            // Fixed 25dp bottom for the last item, independent of the constructor spacing.
            outRect.bottom = SizeUtils.dp2px(25);
        }
    }
}
