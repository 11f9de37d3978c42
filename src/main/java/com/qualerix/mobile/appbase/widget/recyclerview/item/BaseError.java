package com.qualerix.mobile.appbase.widget.recyclerview.item;

/**
 * The row shown when a list failed to load, see
 * {@link com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter#showErrorView}. It only fills its views from its data.
 */
public abstract class BaseError<D> extends BaseItem<D> {

    public BaseError(D data) {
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
