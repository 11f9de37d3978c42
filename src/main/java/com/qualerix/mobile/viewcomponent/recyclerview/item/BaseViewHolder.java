package com.qualerix.mobile.viewcomponent.recyclerview.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The ViewHolder of every {@link BaseItem}: it only holds the row's view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return this.itemView.getContext();
    }
}
