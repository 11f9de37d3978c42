package com.qualerix.mobile.appbase.widget.recyclerview.item;

import android.content.Context;
import android.view.View;

/**
 * Holder of one {@link BaseItem} row; the item view's context is at hand for the item's helpers.
 */
public class BaseViewHolder extends com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return getItemContext();
    }
}
