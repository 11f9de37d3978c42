/*
 * Adds nothing to RecyclerItem, so BaseRVAdapter treats it as an ordinary section row.
 */
package com.qualerix.mobile.appbase.recyclerview.item;

/**
 * 旧版列表中的通用行（表头、说明等），行为同 {@link RecyclerItem}
 */
public abstract class GenericRecyclerItem<D> extends RecyclerItem<D> {

    public GenericRecyclerItem(D data) {
        super(data);
    }
}
