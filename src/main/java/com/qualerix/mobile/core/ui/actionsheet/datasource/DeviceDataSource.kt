/*
 * Turns the device cache held by RKDeviceCenter into action sheet rows and makes a clicked row's
 * device the current one. Each ActionDeviceItem gets this source, so a click on its row can come
 * back to itemClicked. setDatasource refreshes the cache before reading it, while getRvItemList
 * only reads what is already cached. The selected device lives in RKDeviceCenter, not here.
 */
package com.qualerix.mobile.core.ui.actionsheet.datasource

import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.getCachedDeviceList
import com.qualerix.mobile.core.device.updateCacheDeviceList
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.core.ui.actionsheet.item.ActionDeviceItem
import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseItem

/**
 * 终端列表数据源
 *
 */
class DeviceDataSource(private val uriSite: String) : ActionSheetDataSource<RKDevice> {
    // 终端列表
    private var actionDeviceItemList: MutableList<BaseItem<*>>? = null

    /**
     * A null or empty cache gives null rather than an empty list. Otherwise every call builds new
     * items and replaces actionDeviceItemList with them.
     */
    override fun getRvItemList(): MutableList<BaseItem<*>>? {
        val deviceList = RKDeviceCenter.instance.getCachedDeviceList()
        if (deviceList.isNullOrEmpty()) return null
        val actionSheetItems = ArrayList<BaseItem<*>>()
        deviceList.forEach {
            val deviceItem = ActionDeviceItem(it)
            deviceItem.setDataSource(this)
            actionSheetItems.add(deviceItem)
        }
        actionDeviceItemList = actionSheetItems
        return actionSheetItems
    }

    /**
     * Of the methods here, only this one refreshes the cache before returning it.
     */
    override fun setDatasource(): List<RKDevice> {
        RKDeviceCenter.instance.updateCacheDeviceList()
        return RKDeviceCenter.instance.getCachedDeviceList()
    }

    override fun setSelectedData(): RKDevice? {
        return RKDeviceCenter.instance.currentDevice
    }

    override fun itemClicked(item: BaseItem<*>, position: Int) {
        if (item !is ActionDeviceItem) return
        val currentDevice = item.data
        // The ids are compared with ==, so when the item's data is null and currentDeviceId is
        // also null, both sides are null and setCurrentDevice is skipped.
        if (RKDeviceCenter.instance.currentDeviceId == currentDevice?.id) return // 如果点击了一样的device 则不处理
        RKDeviceCenter.instance.setCurrentDevice(currentDevice)
    }
}
