package com.qualerix.mobile.media.app.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.base.utils.SizeUtils;

/**
 * 搜索分割线
 */
public class SearchV3Decoration extends RecyclerView.ItemDecoration {

    public SearchV3Decoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Types not listed here get no offsets. 214 is the only type inset on both sides.
        switch (parent.getChildViewHolder(view).getItemViewType()) {
            case 11:
            case 200:
            case 209:
            case 215:
            case 216:
            case 217:
            case 218:
                outRect.left = SizeUtils.dp2px(24);
                break;
            case 214:
                outRect.left = SizeUtils.dp2px(24);
                outRect.right = SizeUtils.dp2px(24);
                break;
        }
    }


}
