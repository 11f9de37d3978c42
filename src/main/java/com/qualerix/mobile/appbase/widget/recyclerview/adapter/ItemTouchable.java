/*
 * Callbacks for an item moved between positions or dismissed at a position.
 */
package com.qualerix.mobile.appbase.widget.recyclerview.adapter;

public interface ItemTouchable {
    boolean onItemViewMove(int fromPosition, int toPosition);

    void onItemViewDismiss(int position);
}
