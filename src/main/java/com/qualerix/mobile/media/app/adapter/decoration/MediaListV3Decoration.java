/*
 * Indents and spaces out items whose view type is MEDIA_LIST_TYPE or MEDIA_INFO_PLANA, and leaves
 * items of any other type without offsets.
 */
package com.qualerix.mobile.media.app.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.media.app.MediaAdapterConstants;

/**
 * 内容列表分割线
 */
public class MediaListV3Decoration extends RecyclerView.ItemDecoration {

    public MediaListV3Decoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The check reads the holder's view type, so one adapter can mix decorated and undecorated
        // rows.
        if (parent.getChildViewHolder(view).getItemViewType() == MediaAdapterConstants.ItemTypeV3.MEDIA_LIST_TYPE
                || parent.getChildViewHolder(view).getItemViewType() == MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_PLANA) {
            // The item at adapter position 0 gets a larger top gap, 20 rather than 5, while both
            // cases use a left inset of 20.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = SizeUtils.dp2px(20);
                outRect.left = SizeUtils.dp2px(20);
            } else {
                outRect.top = SizeUtils.dp2px(5);
                outRect.left = SizeUtils.dp2px(20);
            }
        }
    }
}
