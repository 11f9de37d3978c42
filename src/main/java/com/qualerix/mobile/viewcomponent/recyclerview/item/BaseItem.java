package com.qualerix.mobile.viewcomponent.recyclerview.item;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.qualerix.mobile.base.logger.Logger;

/**
 * Base for one RecyclerView row of data type D, added to a
 * {@link com.qualerix.mobile.viewcomponent.recyclerview.adapter.BaseRVAdapter} section.
 * It holds the data and, once bound, the holder it was last bound to.
 */
public abstract class BaseItem<D> {

    /**
     * Data package.
     */
    protected D mData;

    /**
     * The holder this item was last bound to.
     */
    protected BaseViewHolder mHolder;

    public BaseItem(D data) {
        this.mData = data;
    }

    /**
     * Create a {@link BaseViewHolder} by item's view type.
     */
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(viewType), parent, false));
    }

    /**
     * Binds this item's views (ButterKnife) on the holder, resets them, then sets the data.
     * With no data the views are only reset.
     */
    public final void onBindViewHolder(BaseViewHolder holder, int sectionKey, int sectionItemPosition) {
        mHolder = holder;
        ButterKnife.bind(this, holder.itemView);
        onReleaseViews(holder, sectionKey, sectionItemPosition);
        if (mData == null) {
            Logger.warn("This data is empty.");
            return;
        }
        onSetViewsData(holder, sectionKey, sectionItemPosition);
    }

    public D getData() {
        return mData;
    }

    public void setData(D data) {
        this.mData = data;
    }

    /**
     * Null until the first onBindViewHolder.
     */
    public Context getContext() {
        return mHolder != null ? mHolder.getContext() : null;
    }

    public int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    /**
     * Get layoutId.
     *
     * @param viewType View type.
     * @return LayoutId.
     */
    public abstract int getLayoutId(int viewType);

    /**
     * Items of the same view type share (recycle) their views.
     *
     * @return viewType Id.
     */
    public abstract int getViewType();

    /**
     * Reset each view so a recycled view shows nothing of the item bound before.
     *
     * @param holder              {@link BaseViewHolder} by viewType.
     * @param sectionKey          the key of the section the item is in.
     * @param sectionItemPosition position of the item in its section.
     */
    public abstract void onReleaseViews(BaseViewHolder holder, int sectionKey, int sectionItemPosition);

    /**
     * Set the data on the views.
     *
     * @param holder              {@link BaseViewHolder} by viewType.
     * @param sectionKey          the key of the section the item is in.
     * @param sectionItemPosition position of the item in its section.
     */
    public abstract void onSetViewsData(BaseViewHolder holder, int sectionKey, int sectionItemPosition);
}
