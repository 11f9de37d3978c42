/*
 * Spreads a fixed column gap and row gap over the items of a grid RecyclerView. getItemOffsets
 * derives each item's column from its adapter position modulo spanCount, and includeEdge chooses
 * whether the outer edges and the first row also get spacing.
 */
package com.qualerix.mobile.media.app.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.base.utils.SizeUtils;

/**
 * 内容列表分割线
 *
 */
public class CategoryItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 每一行的列数
     */
    private int spanCount;

    /**
     * 列与列的间隔
     */
    private int spacing;

    /**
     * 行与行的间隔
     */
    private int horizontalSpacing;

    /**
     * 列表第一数据 是否顶着 父容器
     */
    private boolean includeEdge;


    public CategoryItemDecoration(int spanCount, int spacing, int horizontalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = SizeUtils.dp2px(spacing);
        this.horizontalSpacing = SizeUtils.dp2px(horizontalSpacing);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        //recyclerView的数据 位置
        int position = parent.getChildAdapterPosition(view);
        // item column
        int column = position % spanCount;

        if (includeEdge) {
            // Multiplying before dividing limits integer truncation: with spanCount 3 and spacing
            // 30, columns 0 to 2 get left 30/20/10 and right 10/20/30, so the edges and every
            // inner gap each total 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = horizontalSpacing;
            }

            outRect.bottom = horizontalSpacing; // item bottom
        } else {
            // The same example without edges gives left 0/10/20 and right 20/10/0, so the outer
            // sides get nothing and inner gaps still total 30.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) *spaceing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) *((1f /spanCount) *spacing)
            // In this scheme only rows after the first get a top gap, and no row gets a bottom
            // gap.
            if (position >= spanCount) {
                outRect.top = horizontalSpacing; // item top
            }
        }
    }
}
