/*
 * Gives a 20dp left indent to items of three view types and leaves the offsets of every other type
 * unchanged.
 */
package com.qualerix.mobile.media.v3.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.lib.base.util.DensityUtils;

public class SearchV3Decoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The three matching cases set the same inset, so any further type that needs the indent
        // needs its own case here.
        switch (parent.getChildViewHolder(view).getItemViewType()) {
            case 11:
                outRect.left = DensityUtils.dpToPx(20f);
                break;
            case 125:
                outRect.left = DensityUtils.dpToPx(20f);
                break;
            case 134:
                outRect.left = DensityUtils.dpToPx(20f);
                break;
            default:break;
        }
    }
}
