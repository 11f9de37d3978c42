package com.qualerix.mobile.home.activity

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.qualerix.mobile.R
import com.qualerix.mobile.appbase.activity.RKActivityManagerCallbacks
import com.qualerix.mobile.appbase.imageload.SimpleImageView
import com.qualerix.mobile.appbase.widget.dialog.UpdateDialog
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.CoreTestSupport.Result
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.account.login
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.channel.ChannelService
import com.qualerix.mobile.core.channel.model.ChannelRegisterResult
import com.qualerix.mobile.core.device.DeviceState
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.getDeviceListFromServer
import com.qualerix.mobile.core.device.mTaskMap
import com.qualerix.mobile.core.device.removeTask
import com.qualerix.mobile.core.device.extensions.state
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.home.adapter.card.CardImageItem
import com.qualerix.mobile.home.adapter.item.AsrItem
import com.qualerix.mobile.home.adapter.item.TtsItem
import com.qualerix.mobile.home.fragment.HomeQualerixFragment
import com.qualerix.mobile.iot.frgament.IoTIndexFragment
import com.qualerix.mobile.lib.BaseLibrary
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager
import com.qualerix.mobile.media.app.fragment.MediaAllInFragment
import com.qualerix.mobile.rkvui.suggest.model.SuggestBean
import com.qualerix.mobile.rkvui.suggest.model.SuggestSpeakCategories
import com.qualerix.mobile.settings.app.fragment.SettingsIndexFragment
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.stubs.host.FrescoNative
import com.qualerix.stubs.server.StubEnv
import com.qualerix.stubs.server.StubServer
import com.qualerix.stubs.speaker.SpeakerBroker
import com.qualerix.stubs.speaker.SpeakerStub
import org.eclipse.paho.android.service.MqttService
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.FutureTask

/**
 * The home shell against the replacement server (user 20001: one chat card, two suggestion groups,
 * one ASR correction) and, for the typed command, the speaker stand-in on its MQTT broker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeIndexActivityTest {

    companion object {
        private var libInitialized = false
    }

    @Before
    fun setUp() {
        CoreTestSupport.init()
        if (!libInitialized) {
            // as QualerixApplication does after the core
            BaseLibrary.initialize(RuntimeEnvironment.getApplication(), true)
            libInitialized = true
        }
        val app = RuntimeEnvironment.getApplication()
        // Fresco's SoLoader wants a native library folder, which Robolectric leaves unset
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        ImageLoad.initialize(app)
        signIn(CoreTestSupport.PHONE)
    }

    /** Replies still in flight land in this test, not in the next one's fresh activity. */
    @After
    fun settle() {
        val end = System.currentTimeMillis() + 500
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun signIn(phone: String) {
        val login = Result<Unit>()
        RKAccountCenter.instance.login(phone, CoreTestSupport.PASSWORD, login.void())
        assertEquals("ok", login.await())
        RKDeviceCenter.instance.setCacheCurrentDevice(null)
        val list = Result<List<RKDevice>?>()
        RKDeviceCenter.instance.getDeviceListFromServer(list.rk())
        assertEquals("ok", list.await())
    }

    private fun setState(state: DeviceState) {
        val device = RKDeviceCenter.instance.currentDevice!!
        device.state = state
        EventBus.getDefault().post(EventCurrentDeviceStatus(device.devicePrimaryKey, state == DeviceState.ONLINE))
    }

    private fun start(route: String): ActivityController<HomeIndexActivity> =
        Robolectric.buildActivity(HomeIndexActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(route))).setup()

    /** Runs the main looper (and [each]) until [done] holds, for at most 10 s. */
    private fun waitFor(each: () -> Unit = {}, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            each()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("not reached within 10 s")
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** What the cards of the home tab say: the command heard and the speaker's answer. */
    private fun cardTexts(activity: HomeIndexActivity): List<String> =
        (activity.findViewById<RecyclerView>(R.id.home_qualerix_card_rv).adapter as BaseRVAdapter<*>).itemList.mapNotNull {
            when (it) {
                is AsrItem -> it.data.voice
                is TtsItem -> it.data.chatBean.tts
                else -> null
            }
        }

    private fun shown(activity: HomeIndexActivity): Fragment = activity.supportFragmentManager.fragments
        .single { it.id == R.id.home_activity_index_container && !it.isHidden }

    private fun tabs(activity: HomeIndexActivity) = activity.findViewById<TabLayout>(R.id.home_activity_index_bottom_tab_view)

    @Test
    fun routeOpensItsTabAndClicksSwitchTabs() {
        setState(DeviceState.ONLINE)
        val controller = start("qualerix://media/allin")
        val activity = controller.get()
        assertEquals(1, tabs(activity).selectedTabPosition)
        assertTrue(shown(activity) is MediaAllInFragment)

        (tabs(activity).getTabAt(3)!!.customView!!.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, tabs(activity).selectedTabPosition)
        assertTrue(shown(activity) is IoTIndexFragment)

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://settings/index")))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(activity) is SettingsIndexFragment)
        (tabs(activity).getTabAt(0)!!.customView!!.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(activity) is HomeQualerixFragment)
    }

    @Test
    fun homeTabShowsServerCardsAndSuggestions() {
        setState(DeviceState.ONLINE)
        val activity = start("qualerix://home/index").get()
        waitFor { cardTexts(activity) == listOf("今天天气怎么样", "今天晴，最高二十五度") }
        // one keyboard page a suggestion group
        waitFor { activity.findViewById<TabLayout>(R.id.home_qualerix_custom_keyboard_tab_view).tabCount == 2 }
    }

    @Test
    fun suggestionGroupKeepsItsSuggestionsThroughAParcel() {
        // the keyboard page's argument, as a recreated page reads it back
        val group = SuggestSpeakCategories().apply { name = "音乐"; suggests = listOf(SuggestBean().apply { speak = "下一首" }) }
        val parcel = Parcel.obtain()
        group.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(listOf("下一首"), SuggestSpeakCategories.CREATOR.createFromParcel(parcel).suggests?.map { it.speak })
    }

    /** The channel service the app asked for, started once by [send]. */
    private var channel: ServiceController<ChannelService>? = null

    /** Opens the home page of an online speaker whose stand-in answers on its MQTT broker, runs [block], stops them. */
    private fun withSpeaker(block: (HomeIndexActivity) -> Unit) {
        val brokerUrl = SpeakerBroker.start()
        val speaker = SpeakerStub.start(brokerUrl, CoreTestSupport.USER_ID, "0501A1B2C3", "T100")
        val app = RuntimeEnvironment.getApplication()
        // MqttAndroidClient binds paho's MqttService; Robolectric hands a binder only to bindings it was given.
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
        // pings that earlier tests cached: replayed at once, more than ten overflow the client's in-flight window
        ChannelCenter.instance.publishCacheList?.clear()
        try {
            setState(DeviceState.ONLINE)
            block(start("qualerix://home/index").get())
        } finally {
            // the next test starts its own channel from idle
            channel?.destroy()
            speaker.stop()
            SpeakerBroker.stop()
            StubServer.pointApp()
        }
    }

    /** Sends [text] with the keyboard's send key and waits until the last two cards are [cards]. */
    private fun send(activity: HomeIndexActivity, text: String, cards: List<String>) {
        val app = RuntimeEnvironment.getApplication()
        val edit = activity.findViewById<EditText>(R.id.home_qualerix_editText)
        edit.setText(text)
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitFor(each = {
            if (channel == null) channel = shadowOf(app).nextStartedService
                ?.takeIf { it.component?.className == ChannelService::class.java.name }
                ?.let { Robolectric.buildService(ChannelService::class.java, it).create().startCommand(0, 1) }
        }) { cardTexts(activity).takeLast(2) == cards }
        assertEquals("", edit.text.toString())
    }

    @Test
    fun typedCommandReachesTheSpeakerAndItsAnswerShows() = withSpeaker { activity ->
        send(activity, "打开客厅的灯", listOf("打开客厅的灯", "好的，打开客厅的灯"))
    }

    @Test
    fun ttsModeHasTheSpeakerSayTheTypedText() = withSpeaker { activity ->
        // the keyboard's ASR/TTS switch: a TTS text keeps its inner punctuation, goes out as "tts..." and is said as it is
        activity.findViewById<View>(R.id.home_qualerix_change_icon).performClick()
        assertEquals(activity.getString(R.string.home_keyboard_tts_edit_hint),
            activity.findViewById<EditText>(R.id.home_qualerix_editText).hint.toString())
        send(activity, "晚安，明天见", listOf("晚安，明天见", "晚安，明天见"))
    }

    @Test
    fun homeTitleShowsTheCurrentSpeakersNameInOneRowWithItsArrow() {
        setState(DeviceState.ONLINE)
        val activity = start("qualerix://home/index").get()
        shadowOf(Looper.getMainLooper()).idle()
        fun shownAt(id: Int) = Rect().also { assertTrue(activity.findViewById<View>(id).getGlobalVisibleRect(it)) }
        val bar = shownAt(R.id.home_qualerix_titleBar)
        val name = shownAt(R.id.common_layout_deviceTxt)
        val arrow = shownAt(R.id.common_layout_switch_txt)
        assertEquals(RKDeviceCenter.instance.currentDevice!!.nick, activity.findViewById<TextView>(R.id.common_layout_deviceTxt).text.toString())
        assertTrue(bar.contains(name) && bar.contains(arrow) && arrow.left >= name.right)
    }

    @Test
    fun offlineSpeakerShowsTheBannerAndNoCommandIsSent() {
        // The page's status check pings the speaker, and a ping turns an offline speaker into a pinged one (no
        // banner); earlier tests' pings retry every 3 s. A ping pending for the speaker holds new ones back.
        val key = RKDeviceCenter.instance.currentDevice!!.devicePrimaryKey.toString()
        removeTask(key)
        mTaskMap[key] = FutureTask<Unit> {}
        try {
            setState(DeviceState.OFFLINE)
            val activity = start("qualerix://home/index").get()
            val banner = activity.findViewById<View>(R.id.home_activity_deviceOfflineView)
            assertEquals(View.VISIBLE, banner.visibility)
            assertTrue(texts(banner).first().startsWith("音箱已离线"))
            assertFalse(activity.findViewById<View>(R.id.home_qualerix_editText).isFocusable)
            // the title shows the speaker's offline icon, not the ping spinner
            val title = activity.findViewById<View>(R.id.home_qualerix_titleBar)
            assertEquals(View.VISIBLE, title.findViewById<View>(R.id.common_layout_deviceStateIcon).visibility)
            assertEquals(View.GONE, title.findViewById<View>(R.id.common_layout_change_device_connect_view).visibility)

            setState(DeviceState.ONLINE)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.GONE, banner.visibility)
            assertTrue(activity.findViewById<View>(R.id.home_qualerix_editText).isFocusable)
        } finally {
            mTaskMap.remove(key)
        }
    }

    @Test
    // Fresco keeps a fetched picture in native memory, a Java array here (the start's stand-in)
    @Config(shadows = [FrescoNative.ShadowImagePipelineNativeLoader::class, FrescoNative.ShadowNativeMemoryChunk::class],
        instrumentedPackages = ["com.facebook.imagepipeline.memory", "com.facebook.imagepipeline.nativecode"])
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun noviceGuideShowsOnceForAUserWithoutCards() {
        signIn("13800000002")
        setState(DeviceState.ONLINE)
        fun guideCards(controller: ActivityController<HomeIndexActivity>): List<CardImageItem> {
            val rv = controller.get().findViewById<RecyclerView>(R.id.home_qualerix_card_rv)
            return (rv.adapter as BaseRVAdapter<*>).itemList.filterIsInstance<CardImageItem>()
        }
        val first = start("qualerix://home/index")
        waitFor { guideCards(first).isNotEmpty() }
        assertEquals("qualerix://media/allin", guideCards(first).single().data.imageBean.linkedUrl)
        // its picture is the app's own (assets/noviceGuide), which loads with no network
        val picture = first.get().findViewById<SimpleImageView>(R.id.home_card_image_iv)
        waitFor { picture.hierarchy.hasImage() }
        first.pause().stop().destroy()

        val again = start("qualerix://home/index")
        // the stored flag keeps the guide from coming back once the (empty) card list is in
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(guideCards(again).isEmpty())
    }

    @Test
    fun asrHistoryListsThePastCorrections() {
        val activity = Robolectric.buildActivity(HomeAsrErrorHistoryActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://home/asr"))).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.home_activity_asr_error_history_rv)
        waitFor { texts(list).any { it.endsWith("播放周杰轮的歌") } && texts(list).any { it.endsWith("播放周杰伦的歌") } }
    }

    @Test
    fun newerServerVersionPromptsAnUpdateOnTheHomePage() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(RKActivityManagerCallbacks())
        fun prompts(versionCode: Int): List<UpdateDialog> {
            AppCenter.info.versionCode = versionCode
            val updater = RKAppServerManager.appUpdate()
            val before = updater.appVersioInfo
            updater.appVersionConfig()
            // until the reply is stored: the getter then hands out one bean, not a fresh empty one
            waitFor { updater.appVersioInfo.let { it === updater.appVersioInfo && it !== before } }
            start("qualerix://home/index")
            return ShadowDialog.getShownDialogs().filterIsInstance<UpdateDialog>().filter { it.isShowing }
        }
        // the server's release is 4.18.0 (2022060101)
        assertTrue(prompts(2022060101).isEmpty())
        val dialog = prompts(2022042701).single()
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("发现新版本", "4.18.0", "修复已知问题")))
    }
}
