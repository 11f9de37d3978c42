/*
 * Spaces the items of a list: each item gets a 20dp left gap and a 6dp bottom gap. When the
 * adapter's first item is the empty-list placeholder, that item gets no offset.
 */
package com.qualerix.mobile.media.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.media.app.MediaAdapterConstants;

public class CategoryListDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // For position 0 the adapter's type at index 0 is this item's own type. getAdapter() must
        // be non-null here.
        if (position == 0 && parent.getAdapter().getItemViewType(0) == MediaAdapterConstants.ItemType.EMPTY_LIST) {
            outRect.top = 0;
            outRect.left = 0;
            outRect.bottom = 0;
        } else {
            // A first item of view type 8 also gets a 20dp top gap, on top of the usual left and
            // bottom gaps.
            if (position == 0 && parent.getAdapter().getItemViewType(0) == 8) {
                outRect.top = DensityUtils.dp2px(20.0F);
            }
            outRect.left = DensityUtils.dp2px(20.0F);
            outRect.bottom = DensityUtils.dp2px(6.0F);
        }
    }
}
