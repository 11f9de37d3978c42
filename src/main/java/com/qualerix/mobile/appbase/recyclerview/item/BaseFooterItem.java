/*
 * BaseRVAdapter.addItem stores an instance as its section's foot rather than as a row.
 */
package com.qualerix.mobile.appbase.recyclerview.item;

/**
 * 旧版列表的表尾行（加在 BaseRVAdapter#addFooter），行为同 {@link RecyclerItem}
 */
public abstract class BaseFooterItem<D> extends RecyclerItem<D> {

    public BaseFooterItem(D data) {
        super(data);
    }
}
