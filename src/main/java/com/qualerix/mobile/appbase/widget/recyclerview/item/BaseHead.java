package com.qualerix.mobile.appbase.widget.recyclerview.item;

/**
 * A header row of a section of {@link com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter}.
 * Its view type defaults to its layout id, so rows of different layouts never share a holder.
 */
public abstract class BaseHead<D> extends BaseItem<D> {

    public BaseHead(D data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return getLayoutId(0);
    }
}
