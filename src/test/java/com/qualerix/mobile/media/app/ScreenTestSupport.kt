package com.qualerix.mobile.media.app

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.app.RouterInfo
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.channel.annotation.ChannelStatus
import com.qualerix.mobile.core.channel.model.ChannelRegisterResult
import com.qualerix.mobile.core.device.DeviceState
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.removeTask
import com.qualerix.mobile.core.device.extensions.state
import com.qualerix.mobile.lib.BaseLibrary
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.stubs.server.StubEnv
import com.qualerix.stubs.server.StubServer
import com.qualerix.stubs.speaker.SpeakerBroker
import com.qualerix.stubs.speaker.SpeakerStub
import org.eclipse.paho.android.service.MqttService
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast

/**
 * Screens of the settings and media parts against the replacement server (a fresh seed, user 20001
 * signed in, its two speakers online) and, with [withSpeakers], the speaker stand-ins on their broker
 * reached over the app's channel. Screens follow each other as the app starts them.
 */
class ScreenTestSupport {

    private val activities = mutableListOf<ActivityController<out Activity>>()
    private val services = mutableListOf<ServiceController<out Service>>()
    private val speakers = mutableMapOf<String, SpeakerStub>()
    private var channel = false

    init {
        // a fresh seed: other tests change accounts, voiceprints and favourites
        StubServer.stop()
        CoreTestSupport.init()
        // the router's scheme and action, as QualerixApplication sets them
        AppCenter.routerInfo = RouterInfo.Builder().routerScheme("qualerix").routerAction("com.qualerix.action.ROUTER")
            .routerWebviewUri("qualerix://webview/index").build()
        val app = RuntimeEnvironment.getApplication()
        // the rows' images load through Fresco, whose SoLoader wants a native library folder
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        BaseLibrary.initialize(app, true)
        ImageLoad.initialize(app)
        CoreTestSupport.signIn()
        val devices = CoreTestSupport.loadDevices()
        // an earlier test's ping may still wait for its answer: its offline task would take a speaker offline here
        devices.forEach { removeTask(it.devicePrimaryKey.toString()); it.state = DeviceState.ONLINE }
        // pages start from the living-room speaker (an earlier test may have switched)
        RKDeviceCenter.instance.setCurrentDevice(devices.single { it.id == "0501A1B2C3" })
    }

    /** Starts a stand-in for each of the user's speakers and lets the app's channel reach them. */
    fun withSpeakers(): ScreenTestSupport {
        val brokerUrl = SpeakerBroker.start()
        for ((id, type) in listOf("0501A1B2C3" to "T100", "0502D4E5F6" to "T200")) {
            speakers[id] = SpeakerStub.start(brokerUrl, CoreTestSupport.USER_ID, id, type)
        }
        val app = RuntimeEnvironment.getApplication()
        // MqttAndroidClient binds paho's MqttService; Robolectric hands a binder only to bindings it was given
        val mqttService = Robolectric.setupService(MqttService::class.java)
        val bindIntent = Intent().setClassName(app, MqttService::class.java.name)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
            ComponentName(app, MqttService::class.java), mqttService.onBind(bindIntent))
        APPEnv.envImpl = object : StubEnv(StubServer.start()) {
            override fun channelConnectUrl() = brokerUrl
        }
        ChannelCenter.instance.channelRegisterResult = ChannelRegisterResult().apply {
            username = CoreTestSupport.USER_ID; token = "t"
        }
        ChannelCenter.instance.mqttClient = null
        ChannelCenter.instance.updateStatus(ChannelStatus.IDLE)
        ChannelCenter.instance.publishCacheList?.clear()
        channel = true
        ChannelCenter.instance.startService()
        waitFor { ChannelCenter.instance.getMQTTStatus() == "complete" }
        return this
    }

    fun speaker(deviceId: String): SpeakerStub = speakers.getValue(deviceId)

    /** Closes the screens, the channel and the stand-ins; the next test starts from idle. */
    fun close() {
        activities.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        services.forEach { it.destroy() }
        speakers.values.forEach { it.stop() }
        if (channel) SpeakerBroker.stop()
        // the next test gets the seed's state again (a changed password, voiceprints, favourites)
        StubServer.stop()
        StubServer.pointApp()
    }

    /** Opens the screen of the class by its link, as the router does. */
    fun <T : Activity> open(cls: Class<T>, uri: String, extras: Intent.() -> Unit = {}): T =
        start(cls, Intent(Intent.ACTION_VIEW, Uri.parse(uri)).apply(extras))

    private fun <T : Activity> start(cls: Class<T>, intent: Intent): T {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        activities.add(controller)
        return controller.get()
    }

    /** The screen that [from] started last: its link must begin with [uri]; it is started as the host would. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>, uri: String): T {
        var started: Intent? = null
        waitFor { started = shadowOf(from).nextStartedActivity; started != null }
        assertEquals(true, started!!.dataString!!.startsWith(uri))
        return start(cls, started!!)
    }

    /** Runs the main looper and the channel service the app starts until [done]; at most 15 s. */
    @Suppress("UNCHECKED_CAST")
    fun waitFor(done: () -> Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            while (channel) {
                val intent = shadowOf(app).nextStartedService ?: break
                val cls = Class.forName(intent.component!!.className) as Class<out Service>
                services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1))
            }
            if (System.currentTimeMillis() > end) fail("not reached within 15 s")
            Thread.sleep(20)
        }
    }

    /** A tap on the view, then the posts it makes run. */
    fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        /** The view of the screen with the id (through Activity's own lookup). */
        @JvmStatic
        fun <V : View> Activity.view(id: Int): V = findViewById<V>(id)

        /** The texts of the view and the views in it, lists laid out on a phone-sized screen. */
        fun texts(view: View?): List<String> {
            if (view is RecyclerView) {
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                view.layout(0, 0, 1080, 4000)
            }
            return when (view) {
                is TextView -> listOf(view.text.toString())
                is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
                else -> emptyList()
            }
        }

        fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

        /** The view in [root] with the text (the first one). */
        fun withText(root: View, text: String): View? {
            if (root is TextView && root.text.toString() == text) return root
            if (root is RecyclerView) texts(root)
            if (root is ViewGroup) {
                for (i in 0 until root.childCount) withText(root.getChildAt(i), text)?.let { return it }
            }
            return null
        }

        /** The text of the last toast (the app's toast helper shows it in a view of its own). */
        fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
            t.view?.let { texts(it).joinToString(" ") } ?: ShadowToast.getTextOfLatestToast()
        }
    }
}
