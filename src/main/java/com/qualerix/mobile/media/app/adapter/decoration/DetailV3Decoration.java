/*
 * Leaves every item's offsets as RecyclerView passes them in, because getItemOffsets has an empty
 * body, so attaching it adds no spacing.
 */
package com.qualerix.mobile.media.app.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 专辑、应用列表间隔
 */
public class DetailV3Decoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
    }

}
