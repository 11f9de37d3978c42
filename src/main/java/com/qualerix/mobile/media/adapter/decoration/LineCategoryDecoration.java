package com.qualerix.mobile.media.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.media.app.MediaAdapterConstants;

public class LineCategoryDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildViewHolder(view).getItemViewType() == MediaAdapterConstants.ItemType.COPYRIGHT_FOOT) {
            return;
        }
        if (parent.getChildViewHolder(view).getItemViewType() == 9) {
            outRect.bottom = DensityUtils.dp2px(40.0F);
            outRect.top = DensityUtils.dp2px(22.0F);
        }
        if (parent.getChildViewHolder(view).getItemViewType() == 10) {
            outRect.right = DensityUtils.dp2px(18.0F);
        }
        // This runs after the type checks, so every item except the footer gets the left gap,
        // whatever its type.
        outRect.left = DensityUtils.dp2px(18.0F);
    }
}
