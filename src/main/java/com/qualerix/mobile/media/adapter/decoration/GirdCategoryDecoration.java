package com.qualerix.mobile.media.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.media.app.MediaAdapterConstants;

public class GirdCategoryDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildViewHolder(view).getItemViewType() == MediaAdapterConstants.ItemType.COPYRIGHT_FOOT) {
            return;
        }
        // The three checks are separate ifs, but an item has only one view type, so at most one of
        // them applies.
        if (parent.getChildViewHolder(view).getItemViewType() == 9) {
            outRect.top = DensityUtils.dp2px(20.0F);
            outRect.left = DensityUtils.dp2px(5.0F);
            // With a negative right offset, a type 9 item reaches 3dp into the space on its right
            // instead of leaving a gap.
            outRect.right = -DensityUtils.dp2px(3.0F);
            outRect.bottom = DensityUtils.dp2px(10.0F);
        }
        if (parent.getChildViewHolder(view).getItemViewType() == 7) {
            outRect.left = DensityUtils.dp2px(5.0F);
            outRect.right = DensityUtils.dp2px(5.0F);
            outRect.bottom = DensityUtils.dp2px(20.0F);
        }
        // For type 10 only the right offset is set, and it is set to zero, so this branch adds no
        // spacing.
        if (parent.getChildViewHolder(view).getItemViewType() == 10) {
            outRect.right = 0;
        }
    }
}
