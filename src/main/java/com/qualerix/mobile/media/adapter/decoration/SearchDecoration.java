/*
 * Offsets search list items by view type. Types 3 and 4 get a 20dp left gap, with 15dp or 6dp
 * below. A search result header gets only the left gap, and any other type keeps zero offsets.
 */
package com.qualerix.mobile.media.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.media.app.MediaAdapterConstants;

public class SearchDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (parent.getChildViewHolder(view).getItemViewType()) {
            case 3:
                outRect.bottom = DensityUtils.dp2px(15.0F);
                outRect.left = DensityUtils.dp2px(20.0F);
                break;
            case 4:
                outRect.bottom = DensityUtils.dp2px(6.0F);
                outRect.left = DensityUtils.dp2px(20.0F);
                break;
            // As a case label, SEARCH_RESULT_HEAD must be a compile-time int constant whose value
            // differs from 3 and 4.
            case MediaAdapterConstants.ItemType.SEARCH_RESULT_HEAD:
                outRect.left = DensityUtils.dp2px(20.0F);
                break;
            // Any other type, such as an empty or error row, is left with zero offsets.
            default:
                break;
        }
    }
}
