/*
 * ViewHolder base that adds shortcuts for the item's root view: its visibility, the view itself,
 * its Context and string lookups.
 */
package com.qualerix.mobile.appbase.recyclerview.item;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setItemVisibility(int visibility){
        this.itemView.setVisibility(visibility);
    }

    public View getItemView(){
        return this.itemView;
    }

    public Context getItemContext(){
        return this.itemView.getContext();
    }

    public String getItemString(@StringRes int resId){
        // Resolves through the item view's Context, so the string follows that context's current
        // configuration.
        return this.getItemContext().getString(resId);
    }

}
