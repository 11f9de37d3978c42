/*
 * Lets a user reorder command rows by long-press drag. getMovementFlags allows up and down drags
 * only for view type 13, which is the type SceneCmdItem reports. onMove hands each accepted swap
 * to the adapter's moveItem.
 */
package com.qualerix.mobile.scene.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRecyclerAdapter;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final BaseRecyclerAdapter adapter;

    public ItemTouchCallback(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return  false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only command items (view type 13) in a linear layout can be dragged.
        if (13 != viewHolder.getItemViewType() ||
                !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return 0;
        }

        // No swipe flags are passed, and isItemViewSwipeEnabled returns false, so rows can only be
        // dragged vertically.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags , 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Refusing mixed types keeps a dragged command from trading places with a header, footer
        // or other kind of row.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Returning true reports to ItemTouchHelper that the dragged item now sits at the target's
        // position.
        adapter.moveItem(viewHolder.getAdapterPosition() ,target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // do nothing.
    }
}
