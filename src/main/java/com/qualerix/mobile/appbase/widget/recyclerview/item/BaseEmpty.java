package com.qualerix.mobile.appbase.widget.recyclerview.item;

/**
 * The row shown when a list has no data, see
 * {@link com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter#showEmptyView}. It only fills its views from its data.
 */
public abstract class BaseEmpty<D> extends BaseItem<D> {

    public BaseEmpty(D data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return getLayoutId(0);
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int pos, int viewType) {
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int pos, int viewType) {
        onSetViewsData(holder);
    }

    public abstract void onSetViewsData(BaseViewHolder holder);
}
