package com.qualerix.mobile.settings.app.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.app.RouterInfo
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.channel.ChannelService
import com.qualerix.mobile.core.channel.annotation.ChannelStatus
import com.qualerix.mobile.core.channel.model.ChannelRegisterResult
import com.qualerix.mobile.core.device.DeviceState
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.getCachedDeviceList
import com.qualerix.mobile.core.device.removeTask
import com.qualerix.mobile.core.device.extensions.state
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.stubs.server.StubEnv
import com.qualerix.stubs.server.StubServer
import com.qualerix.stubs.speaker.SpeakerBroker
import com.qualerix.stubs.speaker.SpeakerStub
import org.eclipse.paho.android.service.MqttService
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast

/**
 * Shared set-up of the device settings tests: the seeded user (13800000001) signed in against a fresh
 * replacement server with its speakers loaded, a device page opened by its route with the ids the
 * settings home hands on, and (where a page talks to the speaker) the speaker stand-in of 0501A1B2C3
 * on its MQTT broker with the app's channel to it.
 */
object DeviceSettingsTestSupport {

    const val DEVICE = "0501A1B2C3"
    const val TYPE = "T100"

    private var speaker: SpeakerStub? = null
    private var channel: ServiceController<ChannelService>? = null

    fun signIn() {
        CoreTestSupport.init()
        AppCenter.routerInfo = RouterInfo.Builder().routerScheme("qualerix")
            .routerAction("com.qualerix.action.ROUTER").routerWebviewUri("qualerix://webview/index").build()
        val app = RuntimeEnvironment.getApplication()
        // the image loader that device images and bars use; Fresco's SoLoader wants a native library folder,
        // which Robolectric leaves unset
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        ImageLoad.initialize(app)
        // MqttAndroidClient binds paho's MqttService; Robolectric hands a binder only to bindings it was given.
        val mqttService = Robolectric.setupService(MqttService::class.java)
        val bindIntent = Intent().setClassName(app, MqttService::class.java.name)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
            ComponentName(app, MqttService::class.java), mqttService.onBind(bindIntent))
        restoreSpeakers()
    }

    /**
     * The seeded speakers from a fresh server, 0501A1B2C3 current (a test that took one off leaves the
     * next ones, which share the core's state, the seeded account).
     */
    fun restoreSpeakers() {
        StubServer.stop()
        StubServer.pointApp()
        CoreTestSupport.signIn()
        CoreTestSupport.loadDevices()
        RKDeviceCenter.instance.setCurrentDevice(RKDeviceCenter.instance.getDevice(DEVICE, TYPE))
    }

    /** Starts the speaker stand-in of [DEVICE] (after [signIn]) and points the app's channel at its broker. */
    fun startSpeaker(): SpeakerStub {
        val broker = SpeakerBroker.start()
        val stub = SpeakerStub.start(broker, CoreTestSupport.USER_ID, DEVICE, TYPE)
        speaker = stub
        APPEnv.envImpl = object : StubEnv(StubServer.start()) {
            override fun channelConnectUrl() = broker
        }
        ChannelCenter.instance.channelRegisterResult = ChannelRegisterResult().apply {
            username = CoreTestSupport.USER_ID; token = "t"
        }
        ChannelCenter.instance.publishCacheList?.clear()
        RKDeviceCenter.instance.getDevice(DEVICE, TYPE)!!.state = DeviceState.ONLINE
        return stub
    }

    /**
     * Ends a test: the app's channel idle (the next test starts its own from idle), the speaker stand-in
     * and its broker stopped if [startSpeaker] started them.
     */
    fun tearDown() {
        channel?.destroy()
        channel = null
        ChannelCenter.instance.mqttClient = null
        ChannelCenter.instance.updateStatus(ChannelStatus.IDLE)
        // the pings that went unanswered once the speaker stopped would be retried into the next test's channel
        RKDeviceCenter.instance.getCachedDeviceList().forEach { removeTask(it.devicePrimaryKey.toString()) }
        speaker?.stop()
        speaker = null
        SpeakerBroker.stop()
        StubServer.pointApp()
    }

    /** Opens a device page by its route, with the device ids as extras (as the settings home opens it). */
    fun <A : Activity> open(cls: Class<A>, route: String, vararg extras: Pair<String, String>): ActivityController<A> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$route?deviceId=$DEVICE&deviceTypeId=$TYPE"))
            .putExtra("deviceId", DEVICE).putExtra("deviceTypeId", TYPE)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** Runs the main looper (and starts the channel service the app asks for) until [done] holds, for at most 10 s. */
    fun waitFor(done: () -> Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (channel == null) channel = shadowOf(app).nextStartedService
                ?.takeIf { it.component?.className == ChannelService::class.java.name }
                ?.let { Robolectric.buildService(ChannelService::class.java, it).create().startCommand(0, 1) }
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("not reached within 10 s")
            Thread.sleep(10)
        }
    }

    /** The text of the latest toast (the app's toasts show their text in a view of their own). */
    fun latestToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast() ?: toast.view?.let { texts(it) }?.joinToString(" ")
    }

    private fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        if (view is TextView && view.text.isNotEmpty()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(texts(view.getChildAt(i)))
        return out
    }

    /** Lays the activity out on a tall screen so that every list row is bound. */
    fun layOut(activity: Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 20000)
    }

    /** The texts of the shown views with this id, in layout order. */
    fun texts(view: View, id: Int): List<String> {
        val out = ArrayList<String>()
        if (view.id == id && view is TextView && view.visibility == View.VISIBLE) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(texts(view.getChildAt(i), id))
        return out
    }

    /** The shown view with this id and text. */
    fun viewWithText(view: View, id: Int, text: String): View? {
        if (view.id == id && view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) viewWithText(view.getChildAt(i), id, text)?.let { return it }
        return null
    }

    /** Taps the row around the view with this id and text (the nearest clickable view around it). */
    fun tapRow(activity: Activity, id: Int, text: String) {
        layOut(activity)
        var v: View = viewWithText(activity.window.decorView, id, text) ?: throw AssertionError("no row $text")
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
