/*
 * Shows the same data-source rows in a bottom-aligned dialog with a cancel button and redraws them
 * on device status events from the default EventBus. Every close path ends in dismissMyself, which
 * closes the dialog, unregisters from EventBus, drops the data source and reports the chosen data
 * or null. show refuses to open until the Builder has set a data source, which also fills the
 * adapter at that moment.
 */
package com.qualerix.mobile.core.ui.actionsheet

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.SizeUtils
import com.qualerix.mobile.core.device.model.event.EventDeviceStatus
import com.qualerix.mobile.core.ui.R
import com.qualerix.mobile.core.ui.actionsheet.datasource.ActionSheetDataSource
import com.qualerix.mobile.viewcomponent.dialog.BaseDialog
import com.qualerix.mobile.viewcomponent.recyclerview.adapter.BaseRVAdapter
import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseItem

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 切换音箱提示框
 */
class ToggleActionSheet<T>(context: Context) : BaseDialog(context) {

    companion object {
        /**
         * More than 5.5 entries cap the list at ROW_HEIGHT × 5.5 pixels, which is 286 dp.
         */
        private const val MAX_ROW_COUNT = 5.5F
        private val ROW_HEIGHT = SizeUtils.dp2px(52)

        /**
         * The Builder is returned star-projected, so T is not kept in the returned type.
         */
        fun <T> newBuilder(context: Context): Builder<*> {
            return Builder<T>(context)
        }
    }

    private var datasource: ActionSheetDataSource<T>? = null
    private var mDismissListener: DisMissListener<T>? = null

    private var actionSheetRv: RecyclerView? = null
    private var mAdapter: BaseRVAdapter<BaseItem<*>>? = null

    private var cancelView: View? = null
    private var containerLl: LinearLayout? = null

    override fun getLayoutId(): Int {
        return R.layout.common_layout_toggle_action_sheet
    }

    /**
     * 回调消失方法
     */
    private fun callBackDismiss(data: T?) {
        if (mDismissListener != null) {
            mDismissListener!!.onDismiss(data)
        }
    }

    override fun initViews() {
        actionSheetRv = mRootView.findViewById(R.id.common_action_sheet_rv)
        cancelView = mRootView.findViewById(R.id.common_action_sheet_cancel_Tv)
        containerLl = mRootView.findViewById(R.id.common_toggle_devic_ll)
        initRv()
        initListener()
        EventBus.getDefault().register(this)
    }

    /**
     * Pads the decor by 10 dp on the left, top and right and 15 dp at the bottom; the attributes
     * ask for full width and wrapped height.
     */
    override fun setDialogConfig() {
        window.let {
            it!!.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(R.style.toggle_dialog_anim)
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.decorView.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(15))
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * 订阅设备状态变化事件，更新内容视图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChange(deviceStatus: EventDeviceStatus) {
        mAdapter!!.notifyDataSetChanged()
    }

    private fun initRv() {
        actionSheetRv!!.layoutManager = LinearLayoutManager(context)
        mAdapter = BaseRVAdapter()
        actionSheetRv!!.adapter = mAdapter
    }

    /**
     * Seven entries, for example, fix the list height at (ROW_HEIGHT × 5.5).toInt(); an empty or
     * null list only logs and returns.
     */
    private fun setAdapterData() {
        val dataList = datasource!!.getRvItemList()
        if (dataList.isNullOrEmpty()) {
            Logger.error("DropActionSheet Datasource is empty")
            return
        }
        mAdapter!!.itemViewList = (dataList as MutableList<BaseItem<*>>?)!!

        if (datasource!!.setDatasource().size > MAX_ROW_COUNT) {
            val layoutParams = actionSheetRv!!.layoutParams
            layoutParams.height = (ROW_HEIGHT * MAX_ROW_COUNT).toInt()
            actionSheetRv!!.layoutParams = layoutParams
        }
    }

    /**
     * A row click passes the row's data, while taps on the root view, the cancel view or the
     * container pass null.
     */
    protected fun initListener() {
        mAdapter!!.setOnItemViewClickListener(object : BaseRVAdapter.OnItemViewClickListener<BaseItem<*>> {
            override fun onItemViewClick(item: BaseItem<*>?, sectionKey: Int, sectionItemPosition: Int) {
                if (item == null) {
                    return
                }
                datasource!!.itemClicked(item, sectionItemPosition)
                dismissMyself(item.data as T)
            }
        })

        mRootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismissMyself(null)
            }
        })

        cancelView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismissMyself(null)
            }
        })
        containerLl!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismissMyself(null)
            }
        })
    }

    /**
     * The window closes and the data source is cleared before the listener runs, so it must be set
     * again before another show.
     */
    fun dismissMyself(data: T?) {
        super.dismiss()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        datasource = null
        callBackDismiss(data)
    }

    /**
     * A cancelled dialog also goes through dismissMyself, so the listener receives null.
     */
    override fun cancel() {
        super.cancel()
        dismissMyself(null)
    }

    /**
     * Without a data source the dialog is not shown and the error is only logged.
     */
    override fun show() {
        if (datasource == null) {
            Logger.error("Action sheet datasource can't be null!")
            return
        }
        super.show()
    }

    interface DisMissListener<T> {
        /**
         * 消失回调
         *
         * @param data 选中的数据
         */
        fun onDismiss(data: T?)
    }

    /**
     * datasource fills the adapter at once, and both setters return star-projected builders.
     */
    class Builder<T>(context: Context) {
        private val actionSheet = ToggleActionSheet<T>(context)

        fun datasource(datasource: ActionSheetDataSource<T>): Builder<*> {
            actionSheet.datasource = datasource
            actionSheet.setAdapterData()
            return this
        }

        fun dissmissListener(listener: DisMissListener<T>): Builder<*> {
            actionSheet.mDismissListener = listener
            return this
        }

        fun build(): ToggleActionSheet<T> {
            return actionSheet
        }
    }
}
