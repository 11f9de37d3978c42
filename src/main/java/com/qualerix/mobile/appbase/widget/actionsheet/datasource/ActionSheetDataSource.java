package com.qualerix.mobile.appbase.widget.actionsheet.datasource;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;

import java.util.List;

/**
 * Description: ActionItem数据源
 */
public interface ActionSheetDataSource<T> {

    /**
     * 数据源
     *
     * @return
     */
    List<T> setDatasource();


    /**
     * 当前选中项
     *
     * @return
     */
    T setSelectedData();


    /**
     * item 项点击
     *
     * @param baseItem
     * @param position
     */
    void itemClicked(BaseItem baseItem, int position);

    /**
     * 将数据转换成Item.
     *
     * @return
     */
    List<BaseItem> getRvItemList();
}
