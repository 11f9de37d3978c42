/*
 * Gives search-screen items either a left inset or left and right insets, chosen by each item's
 * view type, while types not named in the switch keep zero offsets.
 */
package com.qualerix.mobile.media.app.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.media.app.MediaAdapterConstants;

/**
 * 搜索分割线
 */
public class SearchV3Decoration extends RecyclerView.ItemDecoration {

    public SearchV3Decoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Case labels mix ItemType and ItemTypeV3 constants, and Java rejects duplicate case
        // values, so all of these constants must differ for this to compile.
        switch (parent.getChildViewHolder(view).getItemViewType()) {
            case MediaAdapterConstants.ItemType.SEARCH_RESULT_HEAD:
            case MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_COMMON:
            case MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_PLANA:
            case MediaAdapterConstants.ItemTypeV3.MEDIA_ALL_SEARCH_HISTORY:
            case MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_CIRCLE:
            case MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_PLANB:
            case MediaAdapterConstants.ItemTypeV3.MEDIA_COLLECTION_DEFAULT:
                outRect.left = SizeUtils.dp2px(24);
                break;
            // Hot-search items are inset 24 on both sides, unlike the types above, which get only
            // the left inset.
            case MediaAdapterConstants.ItemTypeV3.MEDIA_ALL_SEARCH_HOT:
                outRect.left = SizeUtils.dp2px(24);
                outRect.right = SizeUtils.dp2px(24);
                break;
        }
    }


}
