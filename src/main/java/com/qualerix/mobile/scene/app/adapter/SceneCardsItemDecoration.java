/*
 * Adds a 10 dp left gap to every item except the one at adapter position 0, which spaces items
 * apart without a leading gap.
 */
package com.qualerix.mobile.scene.app.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualerix.mobile.base.utils.SizeUtils;

public class SceneCardsItemDecoration extends RecyclerView.ItemDecoration {

    private final int size = SizeUtils.dp2px(10);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view that is being removed reports NO_POSITION (-1), which is not 0, so it still gets
        // the gap.
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? 0 : size;
    }
}
