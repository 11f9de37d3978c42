/*
 * Serves a fixed list of MediaCollectionBean entries and the current entry, both passed in at
 * construction. Each entry is wrapped in an ActionSwitchMediaItem linked back to this source.
 * setSelectedData always returns the constructor's currentMedia, and the items compare against it
 * to pick their color.
 */
package com.qualerix.mobile.core.ui.actionsheet.datasource

import com.qualerix.mobile.core.ui.actionsheet.MediaCollectionBean
import com.qualerix.mobile.core.ui.actionsheet.item.ActionSwitchMediaItem
import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseItem

/**
 * 切换音源的列表的数据源
 *
 */
class MediaDataSource(
    private val mediaNameList: List<MediaCollectionBean>,
    private val currentMedia: MediaCollectionBean
) : ActionSheetDataSource<MediaCollectionBean> {

    private var itemList: MutableList<BaseItem<*>>? = null

    override fun getRvItemList(): List<BaseItem<*>>? {
        // Each call replaces itemList with a new list. An empty mediaNameList gives an empty list,
        // not null as in DeviceDataSource.
        itemList = mutableListOf()
        mediaNameList.forEach { list ->
            val item = ActionSwitchMediaItem(list)
            item.setDataSource(this)
            itemList!!.add(item)
        }
        return itemList
    }

    override fun setDatasource(): List<MediaCollectionBean> {
        return mediaNameList
    }

    override fun setSelectedData(): MediaCollectionBean? {
        return currentMedia
    }

    override fun itemClicked(item: BaseItem<*>, position: Int) {
        // Clicks on any other item type are ignored.
        if (item !is ActionSwitchMediaItem) return
        val data = item.data
    }
}
