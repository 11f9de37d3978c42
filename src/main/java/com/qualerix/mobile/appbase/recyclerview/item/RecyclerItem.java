/*
 * Adapts BaseItem to the older hooks: each BaseItem method forwards to one of them, so a subclass
 * may override either side. When neither side is overridden, type and layout both default to 0 and
 * binding does nothing.
 */
package com.qualerix.mobile.appbase.recyclerview.item;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;

/**
 * 旧版列表的一行：数据、布局和绑定同 {@link BaseItem}。子类或者实现 BaseItem 的四个方法
 * （getViewType、getLayoutId、onReleaseViews、onSetViewsData），或者实现这里的
 * getItemType、getLayoutRes、resetView、bindView；未实现的一方交给另一方。
 * 类型缺省为布局 id，不同布局的行不会共用 ViewHolder。
 */
public abstract class RecyclerItem<D> extends BaseItem<D> {

    public RecyclerItem(D data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return getItemType();
    }

    @Override
    public int getLayoutId(int viewType) {
        return getLayoutRes(viewType);
    }

    @Override
    public void onReleaseViews(com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder holder,
            int pos, int viewType) {
        // Casts the widget holder to this package's BaseViewHolder, so the overloads below, and
        // subclasses overriding them, get that type.
        onReleaseViews((BaseViewHolder) holder, pos, viewType);
    }

    @Override
    public void onSetViewsData(com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder holder,
            int pos, int viewType) {
        onSetViewsData((BaseViewHolder) holder, pos, viewType);
    }

    public void onReleaseViews(BaseViewHolder holder, int pos, int viewType) {
        resetView(holder, pos, viewType);
    }

    public void onSetViewsData(BaseViewHolder holder, int pos, int viewType) {
        bindView(holder, pos, viewType);
    }

    /**
     * The type defaults to the layout for type 0. A subclass that overrides only getLayoutId or
     * getLayoutRes therefore gets its layout id as its type.
     */
    public int getItemType() {
        return getLayoutId(0);
    }

    /**
     * Returns 0 unless overridden. getLayoutId, and through it getItemType, use this value.
     */
    public int getLayoutRes(int type) {
        return 0;
    }

    public void resetView(BaseViewHolder holder, int position, int type) {
    }

    public void bindView(BaseViewHolder holder, int position, int type) {
    }
}
