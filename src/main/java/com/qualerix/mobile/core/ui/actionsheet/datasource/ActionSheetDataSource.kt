package com.qualerix.mobile.core.ui.actionsheet.datasource

import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseItem

/**
 * Supplies the items, data and current selection of an action sheet list.
 */
interface ActionSheetDataSource<T> {
    fun getRvItemList(): List<BaseItem<*>>?

    fun setDatasource(): List<T>

    /**
     * Items compare their own data against this with == to choose the highlight colour.
     */
    fun setSelectedData(): T?

    fun itemClicked(item: BaseItem<*>, position: Int)
}
