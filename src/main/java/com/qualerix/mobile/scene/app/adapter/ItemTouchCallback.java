/*
 * Sets up an ItemTouchHelper so that rows of one chosen view type can be reordered by a long-press
 * drag up or down, with swiping turned off. getMovementFlags decides which rows may be picked up.
 * onMove passes each accepted step to the ItemTouchable adapter and then calls the optional
 * ICallback. The callback field is read on every move, so setCallback can attach or replace it at
 * any time.
 */
package com.qualerix.mobile.scene.app.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.ItemTouchable;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchable mAdapter;
    /**
     * Only view holders whose view type equals this value get drag flags. Every other row returns
     * 0 and cannot be picked up.
     */
    private final int mItemViewType;
    private ICallback callback;

    public ItemTouchCallback(ItemTouchable adapter, int itemViewType) {
        this.mAdapter = adapter;
        mItemViewType = itemViewType;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (mItemViewType != viewHolder.getItemViewType()) {
            return 0;
        }
        // GridLayoutManager extends LinearLayoutManager, so it passes this check too. Any other
        // layout manager gets no movement at all.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // 上下拖动，不可滑动
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        // 只允许 Linear LayoutManager 拖动
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false leaves both rows where they are. ItemTouchHelper keeps the drag alive
        // and tests the next target it reaches.
        if (source.getItemViewType() != target.getItemViewType()) {
            // not support move
            return false;
        }
        // source 是被拖动的 itemView(拖动时 itemView 跟着手指走)
        mAdapter.onItemViewMove(source.getAdapterPosition(), target.getAdapterPosition());
        if (callback != null) {
            callback.onMoved();
        }
        // Returning true tells ItemTouchHelper that the adapter has already moved the item, so the
        // drag carries on from the new position.
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 长按拖动
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public interface ICallback {
        void onMoved();
    }
}
