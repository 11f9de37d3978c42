/*
 * Sets left and right insets by adapter position: 24 before the first item, 15 after each item,
 * and 24 after the last, with each value passed through SizeUtils.dp2px.
 */
package com.qualerix.mobile.media.app.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.base.utils.SizeUtils;

public class CategoryScrollBananaDecoration extends RecyclerView.ItemDecoration {


    public CategoryScrollBananaDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        //recyclerView的数据 位置
        int position = parent.getChildAdapterPosition(view);
        int maxCount = parent.getAdapter().getItemCount() - 1;

        // With a single item, position 0 equals maxCount, and this branch returns first, so that
        // item ends with right 15 rather than 24.
        if (position == 0) {
            outRect.left = SizeUtils.dp2px(24);
            outRect.right = SizeUtils.dp2px(15);
            return;
        }

        if (position == maxCount) {
            outRect.right = SizeUtils.dp2px(24);
            return;
        }
        outRect.right = SizeUtils.dp2px(15);
    }
}
