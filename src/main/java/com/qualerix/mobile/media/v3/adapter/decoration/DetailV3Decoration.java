/*
 * Item decoration whose getItemOffsets leaves the Rect unchanged, so it adds no space around any
 * item.
 */
package com.qualerix.mobile.media.v3.adapter.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DetailV3Decoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    }
}
