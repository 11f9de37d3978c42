/*
 * Opens the debug activities by their routes under Robolectric, with a debug AppInfo and router
 * settings set in setUp, and drives them through their views. List rows are laid out on a fixed
 * 1080-pixel-wide screen and found by title. Popups are read through the window manager shadow,
 * dialogs through ShadowDialog, and toasts as the joined text of their views. waitFor idles the
 * main looper until background answers from StubServer arrive. tearDown puts back a release
 * AppInfo and points StubServer at the app, so later tests do not inherit debug mode.
 */
package com.qualerix.mobile.debug

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.app.AppInfo
import com.qualerix.mobile.base.app.RouterInfo
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.debug.activity.AlarmCloudDebugActivity
import com.qualerix.mobile.debug.activity.AuthDevActivity
import com.qualerix.mobile.debug.activity.DebugIndexActivity
import com.qualerix.mobile.debug.activity.DebugMoreActivity
import com.qualerix.mobile.debug.activity.H5V0DevActivity
import com.qualerix.mobile.debug.activity.H5V1DevActivity
import com.qualerix.mobile.debug.constants.Debug
import com.qualerix.mobile.debug.constants.Url
import com.qualerix.mobile.debug.helper.EnvStoreHelper
import com.qualerix.mobile.debug.internal.DebugEnv
import com.qualerix.mobile.webview.BridgeCalls
import com.qualerix.mobile.webview.ui.activity.WebViewActivity
import com.qualerix.mobile.webview.ui.webkit.RKWebView
import com.qualerix.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl

/** The debug pages, opened by their routes in a debug build (AppCenter.info.debug). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebugPagesTest {

    @Before
    fun setUp() {
        CoreTestSupport.init()
        // The web view URI given here is the page the H5 pages start, which is why their started
        // intents carry the path /index.
        AppCenter.routerInfo = RouterInfo.Builder().routerScheme("qualerix").routerAction("com.qualerix.action.ROUTER")
            .routerWebviewUri("qualerix://webview/index").build()
        // debug(true) is what keeps the debug pages open; releaseBuildClosesTheDebugPages swaps in
        // a default AppInfo to see them close.
        AppCenter.info = AppInfo.Builder().debug(true).build()
    }

    @After
    fun tearDown() {
        // AppCenter and the environment are process-wide, so both are reset for whichever test
        // runs next.
        AppCenter.info = AppInfo()
        StubServer.pointApp()
    }

    private fun <T : Activity> open(cls: Class<T>, route: String): T {
        // setup() takes the activity through create, start and resume; idling the looper
        // afterwards runs what those steps posted before the test reads any view.
        val activity = Robolectric.buildActivity(cls, Intent(Intent.ACTION_VIEW, Uri.parse(route))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The rows of the page's list, laid out on a phone-sized screen. */
    private fun rows(activity: Activity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.debug_recyclerview)
        // The list creates row views only once it is measured and laid out, and a 4000-pixel
        // height lets every row of these pages be bound, so childCount covers the whole list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun row(activity: Activity, title: String): View =
        rows(activity).first { it.findViewById<TextView>(R.id.debug_item_title)?.text == title }

    /**
     * Collects text depth-first in child order; views that are neither TextView nor ViewGroup add
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Null when no toast was shown or it has no view; otherwise its texts are joined with spaces,
     * which is the form the alarm assertions compare.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).joinToString(" ") }

    /**
     * Polls done and idles the main looper between checks so that posted results are delivered; it
     * fails after 10 s instead of hanging, and the 10 ms sleep gives background work time to
     * progress.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("not reached within 10 s")
            Thread.sleep(10)
        }
    }

    @Test
    fun chosenEnvIsStoredAndInitEnvironmentFollowsIt() {
        val activity = open(DebugIndexActivity::class.java, "qualerix://debug/index")
        row(activity, "APP 环境").performClick()
        // the picker pops up over the page: pick "test" and confirm
        val popup = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views
            .last { it.findViewById<View>(R.id.common_multi_picker_first) != null }
        val picker = popup.findViewById<NumberPicker>(R.id.common_multi_picker_first)
        // A NumberPicker's value is an index into displayedValues, so the option is chosen by the
        // index of its label.
        picker.value = picker.displayedValues.indexOf("test")
        popup.findViewById<View>(R.id.common_multi_picker_right_txt).performClick()
        assertEquals("test", row(activity, "APP 环境").findViewById<TextView>(R.id.debug_item_content).text.toString())

        // The title bar's right button saves the choice and shows the exit notice read from the
        // dialog below.
        activity.findViewById<View>(R.id.common_titleBar_right_text).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("APP 将彻底退出，请手动打开。"))
        assertEquals("test", EnvStoreHelper.instance.getString(Debug.APP_ENV, ""))
        // the next start reads the stored choice
        APPEnv.envImpl = null
        initEnvironment()
        assertTrue(APPEnv.envImpl is DebugEnv)
        assertEquals("test", APPEnv.env)
        assertEquals(Url.APP_SERVICE_DEV_URL, APPEnv.appServiceUrl)
    }

    @Test
    fun indexAndMorePagesListTheirItemsAndOpenEachOther() {
        val index = open(DebugIndexActivity::class.java, "qualerix://debug/index")
        assertEquals(listOf("调试", "APP 环境", "日志中心 (建设中...)", "UI 调试器", "H5 V1 调试", "更多调试...", "信息", "应用信息", "清除应用数据"),
            rows(index).map { (it.findViewById<TextView>(R.id.debug_item_title) ?: it.findViewById(R.id.debug_title)).text.toString() })
        row(index, "更多调试...").performClick()
        // A row click starts its route as intent data, read back from the shadow's queue without
        // opening the next page.
        assertEquals("qualerix://debug/more", shadowOf(index).nextStartedActivity.dataString)

        val more = open(DebugMoreActivity::class.java, "qualerix://debug/more")
        assertEquals(listOf("第三方授权调试", "日志上传", "媒体中间件", "H5 V0 调试 (废弃)", "发送 MQTT Ping 消息", "闹钟调试", "AppServer", "ThirdOauth"),
            rows(more).map { it.findViewById<TextView>(R.id.debug_item_title).text.toString() })
        row(more, "闹钟调试").performClick()
        assertEquals("qualerix://debug/alarm/index", shadowOf(more).nextStartedActivity.dataString)
    }

    @Test
    fun releaseBuildClosesTheDebugPages() {
        // A default AppInfo is not debug, so each page must finish at once and show the refusal
        // toast.
        AppCenter.info = AppInfo()
        for ((cls, route) in listOf(DebugIndexActivity::class.java to "qualerix://debug/index",
                AuthDevActivity::class.java to "qualerix://debug/auth",
                AlarmCloudDebugActivity::class.java to "qualerix://debug/alarm/index")) {
            val activity = open(cls, route)
            assertTrue(activity.isFinishing)
            assertEquals("您无权操作此界面", toast())
        }
    }

    @Test
    fun h5PagesOpenTheBridgeTestPageInTheWebView() {
        val v1 = open(H5V1DevActivity::class.java, "qualerix://debug/h5_v1")
        v1.findViewById<View>(R.id.common_titleBar_right_text).performClick()
        // The page's data carries the local bridge test page in url and the bridge version as
        // query parameters.
        val page = shadowOf(v1).nextStartedActivity.data!!
        assertEquals("/index", page.path)
        assertEquals("file:///android_asset/WebBridge_V1.html", page.getQueryParameter("url"))
        assertEquals("1.0.0", page.getQueryParameter("bridgeVersion"))
        // the page's view buttons call a module that the web view's bridge answers
        val html = v1.assets.open("WebBridge_V1.html").bufferedReader().readText()
        // The module name comes from the test page's own script, so the call below uses whichever
        // module that page calls Toast.show on.
        val module = Regex("QualerixBridge\\.(\\w+)\\.Toast\\.show").find(html)!!.groupValues[1]
        val web = Robolectric.buildActivity(WebViewActivity::class.java, Intent(Intent.ACTION_VIEW, page)).setup().get()
        // Calls the web view's bridge directly with a module, method and JSON arguments, the way
        // the page's script would, and returns its JSON answer.
        val answer = BridgeCalls(web.findViewById<RKWebView>(R.id.webView_wv)).call(module, "toast", "{\"message\":\"来自 H5 的提示\"}")
        assertEquals("success", answer.optString("result"))
        assertEquals("来自 H5 的提示", toast())

        val v0 = open(H5V0DevActivity::class.java, "qualerix://debug/h5_v0")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        v0.findViewById<EditText>(R.id.debug_h5_edit).setText("https://h5.example/bridge.html")
        v0.findViewById<View>(R.id.common_titleBar_right_text).performClick()
        val typed = shadowOf(v0).nextStartedActivity.data!!
        assertEquals("https://h5.example/bridge.html", typed.getQueryParameter("url"))
        // A typed URL goes out without a bridgeVersion, unlike the V1 test page.
        assertEquals(null, typed.getQueryParameter("bridgeVersion"))
    }

    @Test
    fun authDevUnbindAsksTheServerAndClosesTheLoadingOnItsAnswer() {
        CoreTestSupport.signIn()
        val activity = open(AuthDevActivity::class.java, "qualerix://debug/auth")
        assertEquals(7, rows(activity).size)
        row(activity, "QQ取消授权").performClick()
        // Captured straight after the click, before waitFor idles the looper and a later dialog
        // could become the latest; the wait ends once StubServer's answer closes it.
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        waitFor { !loading.isShowing }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun alarmDebugQueriesAddsUpdatesAndDeletesCloudAlarms() {
        CoreTestSupport.signIn()
        CoreTestSupport.loadDevices()
        val activity = open(AlarmCloudDebugActivity::class.java, "qualerix://debug/alarm/index")
        waitFor { toast()?.startsWith("查询") == true }
        // The page queries on open, and each action's toast starts with that action's word, so
        // waitFor keys on the prefix and the full text then checks the count and times.
        assertEquals("查询成功，共 2 个闹钟 07:30 08:15", toast())

        activity.findViewById<View>(R.id.debug_alarm_add).performClick()
        waitFor { toast()?.startsWith("添加") == true }
        // Adding appends a 07:30 alarm, so the count goes from 2 to 3 with the new time last.
        assertEquals("添加成功，共 3 个闹钟 07:30 08:15 07:30", toast())

        activity.findViewById<View>(R.id.debug_alarm_update).performClick()
        waitFor { toast()?.startsWith("更新") == true }
        // Updating changes that third alarm's time to 08:00.
        assertEquals("更新成功，共 3 个闹钟 07:30 08:15 08:00", toast())

        activity.findViewById<View>(R.id.debug_alarm_delete).performClick()
        waitFor { toast()?.startsWith("删除") == true }
        // Deleting removes it, which leaves the two alarms the first query found.
        assertEquals("删除成功，共 2 个闹钟 07:30 08:15", toast())

        // the replacement server kept the changes
        activity.findViewById<View>(R.id.debug_alarm_query).performClick()
        waitFor { toast()?.startsWith("查询") == true }
        // A fresh query must match the state before the add, so the add, update and delete each
        // reached StubServer's list.
        assertEquals("查询成功，共 2 个闹钟 07:30 08:15", toast())
    }
}
