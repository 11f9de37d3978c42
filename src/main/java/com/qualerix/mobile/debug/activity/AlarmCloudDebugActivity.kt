package com.qualerix.mobile.debug.activity

import android.os.Bundle
import android.view.View

import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.core.channel.model.AlarmContentBean
import com.qualerix.mobile.debug.R
import com.qualerix.mobile.debug.view.DebugFloatingLayer
import com.qualerix.mobile.viewcomponent.bar.TitleBar
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter

/**
 * Cloud alarm debug page.
 */
class AlarmCloudDebugActivity : QualerixActivity<QualerixActivityPresenter<out AlarmCloudDebugActivity>>() {

    override fun moduleTag(): String {
        return "debug"
    }

    override fun initPresenter(): QualerixActivityPresenter<AlarmCloudDebugActivity>? {
        return null
    }

    override fun getLayoutId(): Int {
       return layoutId
    }

    /**
     * Initialized at construction, so the value is ready before getLayoutId is called during
     * onCreate.
     */
    private val layoutId = R.layout.debug_activity_alarm

    override fun onCreate(savedInstanceState: Bundle?) {
        // This check runs before super.onCreate, so without the debug flag the layout is never set
        // up, and finish() plus return skip the rest.
        if (!AppCenter.info.debug) {
            showToastShort("您无权操作此界面")
            finish()
            return
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The floating layer is shown again when leaving this page. Nothing happens if the layer
        // was never created.
        DebugFloatingLayer.instance?.show()
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        val titleBar: TitleBar = findViewById(R.id.debug_alarm_titlebar)
        title = "cloud闹钟接口调试"
    }

    override fun initListeners() {

    }

    fun add(view: View) {
        val alarmContentBean = AlarmContentBean.CREATOR.builder()
                .hour(7)
                .minute(30)
                .repeat("-1")
                .topicId("1")
                .topicName("传统的人").build()
    }

    fun delete(view: View) {

    }

    fun update(view: View) {

    }

    fun query(view: View) {

    }

}
