/*
 * BaseRVAdapter.addItem stores an instance as its section's head rather than as a row.
 */
package com.qualerix.mobile.appbase.recyclerview.item;

/**
 * 旧版列表中自带子视图逻辑的行（表头、开关行等），行为同 {@link RecyclerItem}
 */
public abstract class BaseRVItem<D> extends RecyclerItem<D> {

    public BaseRVItem(D data) {
        super(data);
    }
}
