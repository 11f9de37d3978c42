package com.qualerix.mobile.debug.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.device.DevicePrimaryKey
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.pingDevice
import com.qualerix.mobile.core.device.http.deviceService
import com.qualerix.mobile.debug.R
import com.qualerix.mobile.debug.adatper.ItemView
import com.qualerix.mobile.debug.bean.ItemBean
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.skill.http.thirdLoginService
import com.qualerix.mobile.skill.thirdlogin.model.ThirdOauthInfoBean
import com.qualerix.mobile.skill.thirdlogin.model.ThirdOauthRequestBean
import com.qualerix.mobile.viewcomponent.bar.TitleBar
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter
import com.qualerix.mobile.viewcomponent.recyclerview.adapter.BaseRVAdapter

class DebugMoreActivity : QualerixActivity<QualerixActivityPresenter<*>>() {

    private val layoutId = R.layout.debug_activity_more

    /**
     * Type keys stored in ItemBean.type and matched in the click listener; a row whose value
     * matches no branch does nothing when clicked.
     */
    companion object {
        const val TYPE_H5_V0 = "h5_v0"
        const val TYPE_MEDIA_MIDDLE = "media_middle"
        const val TYPE_MQTT = "mqtt"
        const val TYPE_AUTH = "auth"
        const val TYPE_LOG_CENTER = "logCenter"
        const val TYPE_ALARM = "alarm"
        const val TYPE_APP_SERVER = "appServer"
        const val TYPE_THIRD_OAUTH = "thirdAuth"

        /**
         * Key of the only section; every row is added under it.
         */
        const val SECTION_ONE = 0
    }


    /**
     * Assigned in initAdapterData, which initVariables calls; being lateinit, reading it earlier,
     * as initListeners does, throws UninitializedPropertyAccessException if that runs first.
     */
    private lateinit var mAdapter: BaseRVAdapter<ItemView>

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun moduleTag(): String {
        return "debug"
    }

    /**
     * Returns null: this screen has no presenter and does all its work in the activity.
     */
    override fun initPresenter(): QualerixActivityPresenter<*>? {
        return null
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        val titleBar = findViewById<TitleBar>(R.id.debug_titleBar)
        titleBar.setTitle("更多调试")
        // The right side of the title bar is disabled, as this screen has no submit action.
        titleBar.setRightEnable(false)

        initAdapterData()
    }

    override fun initListeners() {
        mAdapter.setOnItemViewClickListener(object : BaseRVAdapter.OnItemViewClickListener<ItemView> {
            override fun onItemViewClick(item: ItemView?, sectionKey: Int, sectionItemPosition: Int) {
                // A click with no item, or an item without data, is logged as a warning and not
                // dispatched.
                val itemBean = item?.data
                if (itemBean == null) {
                    Logger.warn("The item is empty.")
                    return
                }
                // Dispatches on the row's type; a type with no branch falls into the empty else
                // and does nothing.
                when (itemBean.type) {
                    TYPE_H5_V0 -> {
                        onH5V0DevClick()
                    }
                    TYPE_MEDIA_MIDDLE -> {
                        onMediaMiddleware()
                    }
                    TYPE_LOG_CENTER -> {
                        onLogUploadClick()
                    }
                    TYPE_AUTH -> {
                        onAuthDevClick()
                    }
                    TYPE_MQTT -> {
                        publishMQTT()
                    }
                    TYPE_ALARM -> {
                        routerAlarmIndex()
                    }
                    TYPE_APP_SERVER -> {
                        appServer()
                    }
                    TYPE_THIRD_OAUTH -> {
                        thirdOauth()
                    }
                    else -> {

                    }

                }
            }
        })
    }

    private fun initAdapterData() {
        val recyclerView: RecyclerView = findViewById(R.id.debug_recyclerview)
        mAdapter = BaseRVAdapter()
        // Layout manager and adapter are attached before any rows are added, so the rows below go
        // into the adapter the list already shows.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter

        val itemH5V0 = ItemBean()
        itemH5V0.title = "H5 V0 调试 (废弃)"
        itemH5V0.type = TYPE_H5_V0
        // Flagged deprecated, yet a click still opens its route like any other row.
        itemH5V0.deprecated = true
        itemH5V0.haveNext = true
        val h5V0ItemView = ItemView(itemH5V0)

        val itemAuth = ItemBean()
        itemAuth.title = "第三方授权调试"
        itemAuth.type = TYPE_AUTH
        itemAuth.haveNext = true
        val authItemView = ItemView(itemAuth)

        val itemLog = ItemBean()
        itemLog.title = "日志上传"
        itemLog.type = TYPE_LOG_CENTER
        val logcatItemView = ItemView(itemLog)

        val itemMedia = ItemBean()
        itemMedia.title = "媒体中间件"
        itemMedia.type = TYPE_MEDIA_MIDDLE
        itemMedia.haveNext = true
        val mediaMiddleItemView = ItemView(itemMedia)

        val itemMQTT = ItemBean()
        itemMQTT.title = "发送 MQTT Ping 消息"
        itemMQTT.type = TYPE_MQTT
        val mqttItemView = ItemView(itemMQTT)


        val itemAlarm = ItemBean()
        itemAlarm.title = "闹钟调试"
        itemAlarm.type = TYPE_ALARM
        val alarmItemView = ItemView(itemAlarm)

        val itemAppServer = ItemBean()
        itemAppServer.title = "AppServer"
        itemAppServer.type = TYPE_APP_SERVER
        val appServerItemView = ItemView(itemAppServer)

        val itemThirdOauth = ItemBean()
        itemThirdOauth.title = "ThirdOauth"
        itemThirdOauth.type = TYPE_THIRD_OAUTH
        val thirdOauthItemView = ItemView(itemThirdOauth)

        // Rows are added in this sequence, which differs from the order they were built in above.
        mAdapter.addItemView(SECTION_ONE, authItemView)
        mAdapter.addItemView(SECTION_ONE, logcatItemView)
        mAdapter.addItemView(SECTION_ONE, mediaMiddleItemView)
        mAdapter.addItemView(SECTION_ONE, h5V0ItemView)
        mAdapter.addItemView(SECTION_ONE, mqttItemView)
        mAdapter.addItemView(SECTION_ONE, alarmItemView)
        mAdapter.addItemView(SECTION_ONE, appServerItemView)
        mAdapter.addItemView(SECTION_ONE, thirdOauthItemView)

    }

    private fun onLogUploadClick() {

    }

    private fun onH5V0DevClick() {
        Router("qualerix://debug/h5_v0").start()
    }

    private fun onAuthDevClick() {
        Router("qualerix://debug/auth").start()
    }

    private fun onMediaMiddleware() {
        Router("qualerix://debug/media/middleware").start()
    }

    private fun publishMQTT(){
        // The key uses the id and type current at click time, so the ping goes to whichever device
        // RKDeviceCenter holds then.
        RKDeviceCenter.instance.pingDevice(DevicePrimaryKey(RKDeviceCenter.instance.currentDeviceId, RKDeviceCenter.instance.currentDeviceType))
    }

    private fun routerAlarmIndex(){
        Router("qualerix://debug/alarm/index").start()
    }

    private fun appServer() {
        // Asks for the basic_info custom config for a fixed device type id and device id; both
        // callbacks only log, so the result shows in the log and not on screen.
        deviceService.getCustomConfig(
                "DEVICE_TYPE_ID_PLACEHOLDER",
                "DEVICE_ID_PLACEHOLDER",
                "basic_info").enqueue(object : HttpCallback<String> {
            override fun onFailed(code: String, message: String) {
                Logger.error("getServiceInfo is failed, errorCode: $code; errorMag: $message")
            }

            override fun onSucceed(data: String?) {
                Logger.info("getServiceInfo is succeed, response: $data")
            }
        })
    }

    private fun thirdOauth(){
        val bean = ThirdOauthRequestBean("DEVICE_TYPE_ID_PLACEHOLDER", "QQ")
        // bean is captured by both callbacks, so each log line names its type, here QQ.
        thirdLoginService.getThirdOauthInfo(bean).enqueue(object : HttpCallback<ThirdOauthInfoBean>{
            override fun onSucceed(data: ThirdOauthInfoBean?) {
                Logger.info("${bean.type} getThirdOauthInfo success data = $data")
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("${bean.type} thirdOauth failed ErrorCode: $code; ErrorMag: $message")
            }

        })
    }

    /**
     * Same request shape as thirdOauth but calls unbindThirdAuth; the success log gives only the
     * type, not the returned String.
     */
    private fun unbindthirdauth(){
        val bean = ThirdOauthRequestBean("DEVICE_TYPE_ID_PLACEHOLDER", "QQ")
        thirdLoginService.unbindThirdAuth(bean).enqueue(object : HttpCallback<String>{
            override fun onSucceed(data: String?) {
                Logger.info("${bean.type} unbindThirdAuth success")
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("${bean.type} unbindThirdAuth failed ErrorCode: $code; ErrorMag: $message")
            }

        })
    }

}
