/*
 * Adds a 4dp right gap after every card, and gives cards of view type 200 a negative 5dp bottom
 * offset.
 */
package com.qualerix.mobile.homebase.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.lib.base.util.DensityUtils;

/**
 * <p> 设备卡片 DecorationView </p>
 */
public class DeviceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.right = DensityUtils.dp2px(4.0F);

        if (200 == parent.getChildViewHolder(view).getItemViewType()) {
            // A negative bottom offset pulls the next item up by 5dp, so it overlaps this card.
            outRect.bottom = -DensityUtils.dp2px(5.0F);
        }
    }

}
