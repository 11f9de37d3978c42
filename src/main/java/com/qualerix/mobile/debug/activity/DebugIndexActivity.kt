/*
 * Builds a debug menu screen: a two-section list whose item taps are routed by each item's type
 * string to handlers that switch the app environment, toggle the UETool inspector menu, open
 * routed pages or wipe stored data. An environment change goes through three steps: the picker
 * writes the new value into appEnvItem and enables the title bar's save button, then save passes
 * that value to saveAppEnv and a dialog ends the process. initListeners reads mAdapter and
 * appEnvItem, so initAdapterData (called from initVariables) must already have set them, or the
 * lateinit access throws. onCreate closes the screen when the debug flag is off, and onDestroy
 * shows the floating layer again.
 */
package com.qualerix.mobile.debug.activity

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.account.model.event.EventUserLogout
import com.qualerix.mobile.core.storage.RKStorageCenter
import com.qualerix.mobile.debug.EventSuicide
import com.qualerix.mobile.debug.saveAppEnv
import com.qualerix.mobile.debug.R
import com.qualerix.mobile.debug.adatper.HeadView
import com.qualerix.mobile.debug.adatper.ItemView
import com.qualerix.mobile.debug.bean.ItemBean
import com.qualerix.mobile.debug.view.DebugFloatingLayer
import com.qualerix.mobile.viewcomponent.bar.TitleBar
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter
import com.qualerix.mobile.viewcomponent.popupwindow.OnePickerPopWindow
import com.qualerix.mobile.viewcomponent.recyclerview.adapter.BaseRVAdapter

import me.ele.uetool.UETool

import org.greenrobot.eventbus.EventBus

import kotlin.system.exitProcess

class DebugIndexActivity : QualerixActivity<QualerixActivityPresenter<*>>() {

    /**
     * Sectioned adapter built in initAdapterData; section keys 0 and 1 are the debug and info
     * groups.
     */
    private lateinit var mAdapter: BaseRVAdapter<ItemView>
    /**
     * Kept as a field because the picker callback, the picker's initial value and the save handler
     * all read or change this one item.
     */
    private lateinit var appEnvItem: ItemView

    override fun moduleTag(): String {
        return "debug"
    }

    override fun getLayoutId(): Int {
        return R.layout.debug_activity_index
    }

    companion object {
        const val APP_ENV = "Dev_AppEnv"

        const val SECTION_ENV = 0
        const val SECTION_INFO = 1

        /**
         * Each item's type is one of these strings, and the when in onItemViewClick compares
         * against them.
         */
        const val TYPE_APP_ENV = "appEnv"
        const val TYPE_LOG = "log"
        const val UI_DEBUG = "ui_debug"
        const val TYPE_H5_V1 = "h5_v1"
        const val TYPE_MORE = "dev_more"

        const val TYPE_APP_INFO = "appInfo"
        const val TYPE_CLEAR_DATA = "clearData"
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        val titleBar = findViewById<TitleBar>(R.id.debug_titleBar)
        titleBar.setTitle("调试模式")
        titleBar.rightText = "保存"
        // Save stays disabled until the environment picker confirms a value in onOkDismiss.
        titleBar.setRightEnable(false)

        initAdapterData()
    }

    override fun initListeners() {
        val titleBar = findViewById<TitleBar>(R.id.debug_titleBar)
        titleBar.setRightOnClickListener {
            // Holds whatever the picker last wrote, or the starting APPEnv.env if nothing was
            // picked; null only if the item has no data.
            val currentEnv = appEnvItem.data?.content
            saveAppEnv(currentEnv)

            // Not cancelable, so the only way out is the button, which ends the process after the
            // environment has been saved.
            val alertDialog =
                AlertDialog.Builder(this).setCancelable(false)
                    .setTitle("APP 将彻底退出，请手动打开。")
                    .setNegativeButton("确定") {
                            _, _ ->
                        EventBus.getDefault().post(EventSuicide())
                        // The event is posted first so subscribers can react, then the own pid is
                        // killed, with exitProcess following in the same handler.
                        android.os.Process.killProcess(android.os.Process.myPid())
                        exitProcess(0)
                    }

            alertDialog.show()
        }

        mAdapter.setOnItemViewClickListener(object : BaseRVAdapter.OnItemViewClickListener<ItemView> {
            override fun onItemViewClick(item: ItemView?, sectionKey: Int, sectionItemPosition: Int) {
                val bean = item?.data
                // A tap on an item without a bean is logged and ignored.
                if (bean == null) {
                    Logger.warn("The item is empty.")
                    return
                }

                // Types without a branch here fall through and the tap does nothing.
                when (bean.type) {
                    TYPE_APP_ENV -> showAppEnvPopWindow()
                    TYPE_CLEAR_DATA -> onClearData()
                    TYPE_APP_INFO -> onAppInfoData()
                    UI_DEBUG -> openUiDebug()
                    TYPE_H5_V1 -> onH5V1DevClick()
                    TYPE_MORE -> onDebugMoreClick()
                }
            }
        })
    }

    /**
     * Local record of whether this screen last showed or hid the UETool menu; starts false, so the
     * first tap shows it.
     */
    private var uiDebugShow = false

    private fun openUiDebug() {
        if (uiDebugShow) {
            UETool.dismissUETMenu()
        } else {
            UETool.showUETMenu()
        }

        // Flipped after the call so the next tap does the opposite action.
        uiDebugShow = !uiDebugShow
    }


    private fun initAdapterData() {
        val recyclerView = findViewById<RecyclerView>(R.id.debug_recyclerview)
        mAdapter = BaseRVAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter

        // Section 0
        val debugHead = HeadView("调试")

        val envBean = ItemBean()
        envBean.title = "APP 环境"
        envBean.summary = ""
        // Seeds the row with the environment currently in use, which is also the picker's starting
        // selection.
        envBean.content = APPEnv.env
        envBean.type = TYPE_APP_ENV
        envBean.haveNext = true
        appEnvItem = ItemView(envBean)

        val logBean = ItemBean()
        logBean.title = "日志中心 (建设中...)"
        logBean.type = TYPE_LOG
        logBean.haveNext = true
        val logItem = ItemView(logBean)

        val uiDebugBean = ItemBean()
        uiDebugBean.title = "UI 调试器"
        uiDebugBean.type = UI_DEBUG
        uiDebugBean.haveNext = false
        val uiDebugItem = ItemView(uiDebugBean)


        val h5Bean = ItemBean()
        h5Bean.title = "H5 V1 调试"
        h5Bean.type = TYPE_H5_V1
        h5Bean.haveNext = true
        val h5Item = ItemView(h5Bean)

        val moreBean = ItemBean()
        moreBean.title = "更多调试..."
        moreBean.type = TYPE_MORE
        moreBean.haveNext = true
        val moreItem = ItemView(moreBean)

        // Section 1
        val infoHead = HeadView("信息")

        val appInfoBean = ItemBean()
        appInfoBean.title = "应用信息"
        appInfoBean.type = TYPE_APP_INFO
        appInfoBean.haveNext = true
        val appInfoItem = ItemView(appInfoBean)

        val clearDataBean = ItemBean()
        clearDataBean.title = "清除应用数据"
        clearDataBean.type = TYPE_CLEAR_DATA
        val clearDataItem = ItemView(clearDataBean)


        // Order of addItemView calls is display order within a section: section 0 gets the header
        // and five rows, section 1 the header and two rows.
        mAdapter.addHeadView(0, debugHead)
        mAdapter.addItemView(0, appEnvItem)
        mAdapter.addItemView(0, logItem)
        mAdapter.addItemView(0, uiDebugItem)
        mAdapter.addItemView(0, h5Item)
        mAdapter.addItemView(0, moreItem)

        mAdapter.addHeadView(1, infoHead)
        mAdapter.addItemView(1, appInfoItem)
        mAdapter.addItemView(1, clearDataItem)
    }

    private fun showAppEnvPopWindow() {
        val onePickerPopWindow = OnePickerPopWindow(this)
        // The four environment names offered, in this fixed order.
        val evmStrList = listOf(
            APPEnv.RELEASE.env,
            APPEnv.PRE.env,
            APPEnv.DEV.env,
            APPEnv.TEST.env
        )
        onePickerPopWindow.setDatasource(evmStrList)

        onePickerPopWindow.setOnPickerDismiss(object : OnePickerPopWindow.OnPickerDismiss {
            override fun onOkDismiss(value: String) {
                val titleBar = findViewById<TitleBar>(R.id.debug_titleBar)
                titleBar.setRightEnable(true)
                appEnvItem.data?.content = value
                // Section 0 is passed because the environment row was added under that key.
                mAdapter.updateItemView(0, appEnvItem)
            }
        })
        // The !! relies on initAdapterData having given appEnvItem a bean, which it always does.
        onePickerPopWindow.showWithValue(appEnvItem.data!!.content)
    }

    private fun onH5V1DevClick() {
        Router("qualerix://debug/h5_v1").start()
    }

    private fun onDebugMoreClick() {
        Router("qualerix://debug/more").start()
    }


    private fun onAppInfoData() {
        Router("qualerix://settings/app/info").start()
    }

    private fun onClearData() {
        // The cancel button has no listener, so it only closes the dialog.
        val dialogBuilder = makeAlertDialog().setCancelable(false).setMessage("是否确定清除全部数据？").setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                ImageLoad.clearCaches()
                // Card, device and user storage are cleared after the image caches, all inside the
                // confirm handler.
                RKStorageCenter.card().deleteAllCard()
                RKStorageCenter.device().clearCacheDeviceList()
                RKStorageCenter.account().deleteAllUser()

                // Logout is announced before the screen closes; the toast is shown after finish is
                // called.
                EventBus.getDefault().post(EventUserLogout())
                finish()
                showToastLong("数据清除完成")
            }
        // Shown via runOnUiThread so the dialog is created on the main thread.
        runOnUiThread { dialogBuilder.show() }
    }

    /**
     * This screen runs without a presenter.
     */
    override fun initPresenter(): QualerixActivityPresenter<*>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires super.onCreate, so the page is built first; without the debug flag it
        // then closes at once.
        super.onCreate(savedInstanceState)
        if (!AppCenter.info.debug) {
            showToastShort("您无权操作此界面")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Safe call: nothing happens if no floating layer instance exists.
        DebugFloatingLayer.instance?.show()
    }

}
