/*
 * Shows data-source rows in a popup dropped under an anchor view, with a dimmed background and an
 * optional device-management row. The Builder pushes the data source into the adapter as soon as
 * it is set, so the views from initViews must already exist. While open, the sheet listens on the
 * default EventBus and redraws or rebuilds its rows. A row click stores the item's data and
 * dismisses, and the dismiss listener passes that selection, or null, to the DisMissListener.
 */
package com.qualerix.mobile.core.ui.actionsheet

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.SizeUtils
import com.qualerix.mobile.core.channel.model.event.EventBattery
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.model.event.EventDevicePingStatus
import com.qualerix.mobile.core.device.model.event.EventDeviceStatus
import com.qualerix.mobile.core.ui.R
import com.qualerix.mobile.core.ui.actionsheet.datasource.ActionSheetDataSource
import com.qualerix.mobile.router.Router
import com.qualerix.mobile.viewcomponent.popupwindow.BackgroundDarkPopupWindow
import com.qualerix.mobile.viewcomponent.recyclerview.adapter.BaseRVAdapter
import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseItem

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 带有设备管理的下拉列表
 */
class DropActionSheet<T>(context: Context) : BackgroundDarkPopupWindow(context) {
    companion object {
        /**
         * 能显示数据的最大行数
         */
        private const val MAX_ROW_COUNT = 5.5F
        /**
         * Each row counts as 52 dp, so with MAX_ROW_COUNT of 5.5 a long list is capped at 52 × 5.5
         * = 286 dp, leaving half a row visible at the bottom.
         */
        private val ROW_HEIGHT = SizeUtils.dp2px(52)

        /**
         * DEVICE_INDEX is used when there is a single device, with DEVICE_ID and DEVICE_TYPE as
         * its extra keys; DEVICE_MANAGE is used otherwise.
         */
        private const val DEVICE_INDEX = "qualerix://settings/index"
        private const val DEVICE_MANAGE = "qualerix://settings/device_list"
        private const val DEVICE_ID = "deviceId"
        private const val DEVICE_TYPE = "deviceType"


        fun <T> newBuilder(context: Context): Builder<T> {
            return Builder(context)
        }
    }

    private var datasource: ActionSheetDataSource<T>? = null

    private var mDismissListener: DisMissListener<T>? = null

    /**
     * Set only by a row click just before dismiss(); it stays null when the sheet closes any other
     * way.
     */
    private var selectedData: T? = null

    private var actionSheetRv: RecyclerView? = null

    private var mAdapter: BaseRVAdapter<BaseItem<*>>? = null

    private var deviceManagementLayer: LinearLayout? = null

    override fun getLayoutId(): Int {
        return R.layout.common_layout_drop_action_sheet
    }

    /**
     * 回调消失方法
     */
    private fun callBackDismiss(data: T?) {
        if (mDismissListener != null) {
            mDismissListener!!.onDismiss(data)
        }
    }

    /**
     * An animation style of 0 turns off the popup's enter and exit animations.
     */
    override fun setPopupWindowConfig() {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        animationStyle = 0
    }

    /**
     * initRv must run before initListener, which attaches its click listener to the adapter; this
     * registration pairs with the unregister in dismiss.
     */
    override fun initViews() {
        actionSheetRv = mRootView!!.findViewById(R.id.common_action_sheet_rv)
        deviceManagementLayer = mRootView!!.findViewById(R.id.action_sheet_device_management_layer)
        initRv()
        initListener()
        EventBus.getDefault().register(this)
    }

    /**
     * 订阅设备状态变化事件，更新内容视图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChange(deviceStatus: EventDeviceStatus) {
        mAdapter!!.notifyDataSetChanged()
    }

    /**
     * 电池电量变化事件，更新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetBattery(event: EventBattery) {
        Logger.debug("DropActionSheet received battery changed event, so fresh view")
        mAdapter!!.notifyDataSetChanged()
    }

    /**
     * Unlike the other two events, which only redraw existing rows, a ping event clears the
     * adapter and re-reads the rows from the data source.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deviceStartToPing(event: EventDevicePingStatus) {
        Logger.debug("DropActionSheet received device state changed to ping, so fresh view")
        mAdapter!!.clearAllItemView()
        setAdapterData()
    }

    private fun initRv() {
        actionSheetRv!!.layoutManager = LinearLayoutManager(context)
        mAdapter = BaseRVAdapter()
        actionSheetRv!!.adapter = mAdapter
    }

    /**
     * When setDatasource reports more than 5.5 entries, the list height is fixed: 6 entries give
     * (ROW_HEIGHT × 5.5).toInt(), while 5 keep the layout height. A null or empty list only logs.
     */
    private fun setAdapterData() {
        val dataList = datasource!!.getRvItemList()
        if (dataList.isNullOrEmpty()) {
            Logger.error("DropActionSheet Data source is empty")
            return
        }
        mAdapter!!.itemViewList = dataList as MutableList<BaseItem<*>>

        if (datasource!!.setDatasource().size > MAX_ROW_COUNT) {
            val layoutParams = actionSheetRv!!.layoutParams
            layoutParams.height = (ROW_HEIGHT * MAX_ROW_COUNT).toInt()
            actionSheetRv!!.layoutParams = layoutParams
        }
    }

    override fun initListener() {
        mAdapter!!.setOnItemViewClickListener(object : BaseRVAdapter.OnItemViewClickListener<BaseItem<*>> {
            override fun onItemViewClick(item: BaseItem<*>?, sectionKey: Int, sectionItemPosition: Int) {
                if (item == null) {
                    return
                }
                // The data source is told first, then the row's data is cast to T and kept for the
                // dismiss listener.
                datasource!!.itemClicked(item, sectionItemPosition)
                selectedData = item.data as T
                dismiss()
            }
        })

        deviceManagementLayer!!
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (context == null) {
                            Logger.error("context is null")
                            return
                        }
                        // A single device opens its settings page with the current device id and
                        // type; otherwise the device list opens. The sheet closes either way.
                        if (RKDeviceCenter.getInstance().haveOnlyOneDevice()) {
                            Router.Builder(context!!, DEVICE_INDEX)
                                    .putExtra(DEVICE_ID, RKDeviceCenter.getInstance().currentDeviceId)
                                    .putExtra(DEVICE_TYPE, RKDeviceCenter.getInstance().currentDeviceType)
                                    .start()
                        } else {
                            Router.Builder(context!!, DEVICE_MANAGE).start()
                        }
                        dismiss()
                    }
                })

        // Runs after every dismissal, reports the stored selection, then drops the data source, so
        // rows cannot be refilled until a new one is set.
        setOnDismissListener {
            callBackDismiss(selectedData)
            datasource = null
            selectedData = null
        }
    }

    /**
     * Unregistering first stops further events from touching the adapter; the check skips it when
     * already done.
     */
    override fun dismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.dismiss()
    }

    /**
     * Configures the dimmed background relative to the anchor, then shows the popup directly below
     * it with no offset.
     */
    fun show(anchor: View) {
        // 设置暗部背景
        darkStyle = -1
        darkColor = resources!!.getColor(R.color.common_black_alpha_30)
        resetDarkPosition()
        darkBelow(anchor)
        showAsDropDown(anchor, 0, 0)
    }

    interface DisMissListener<T> {
        /**
         * 消失回调
         *
         * @param data 选中的数据
         */
        fun onDismiss(data: T?)
    }

    class Builder<T>(context: Context) {
        private val actionSheet = DropActionSheet<T>(context)

        fun datasource(datasource: ActionSheetDataSource<T>): Builder<T> {
            actionSheet.datasource = datasource
            actionSheet.setAdapterData()
            return this
        }

        fun dissmissListener(listener: DisMissListener<T>): Builder<T> {
            actionSheet.mDismissListener = listener
            return this
        }

        fun showDeviceManagement(): Builder<T> {
            actionSheet.deviceManagementLayer!!.visibility = View.VISIBLE
            return this
        }

        fun build(): DropActionSheet<T> {
            return actionSheet
        }
    }
}
