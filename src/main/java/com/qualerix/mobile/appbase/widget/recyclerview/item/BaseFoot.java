package com.qualerix.mobile.appbase.widget.recyclerview.item;

/**
 * A footer row of a section of {@link com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter}.
 * Its view type defaults to its layout id, so rows of different layouts never share a holder.
 */
public abstract class BaseFoot<D> extends BaseItem<D> {

    public BaseFoot(D data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return getLayoutId(0);
    }
}
