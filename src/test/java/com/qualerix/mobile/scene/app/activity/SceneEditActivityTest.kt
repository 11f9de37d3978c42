/*
 * Exercises the scene editor against StubServer under Robolectric. The tests create a scene
 * through its sub-pages (name, voice trigger, command, IoT colour), including the server's and the
 * cache's refusals. They also edit and then delete a scene from SceneHomeActivity's list. Other
 * tests check the conflict rules in SceneManager and SceneTimeTriggerUtil, the IoT device list's
 * room filter, the filter popup's offset, and paging of the device list when the network fails.
 * setUp signs in and fills SceneManager's cached scene list, which the conflict checks compare
 * against. The helpers popup and typePage reach views inside popup windows, and child runs a
 * started sub-page and feeds its result back, so it must follow the click that started it.
 */
package com.qualerix.mobile.scene.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import com.google.gson.JsonParser
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.core.CoreTestSupport.Result
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.scene.app.R
import com.qualerix.mobile.scene.lib.SceneManager
import com.qualerix.mobile.scene.app.util.SceneTimeTriggerUtil
import com.qualerix.mobile.scene.app.view.SceneIoTDeviceFilterPopupView
import com.qualerix.mobile.scene.lib.bean.SceneExtBean
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean
import com.qualerix.mobile.scene.lib.bean.SceneTimeTriggerBean
import com.qualerix.mobile.skill.app.activity.PageSupport
import com.qualerix.mobile.skill.app.activity.PageSupport.idle
import com.qualerix.mobile.skill.app.activity.PageSupport.open
import com.qualerix.mobile.skill.app.activity.PageSupport.row
import com.qualerix.mobile.skill.app.activity.PageSupport.rows
import com.qualerix.mobile.skill.app.activity.PageSupport.texts
import com.qualerix.mobile.skill.app.activity.PageSupport.toast
import com.qualerix.mobile.skill.app.activity.PageSupport.waitFor
import com.qualerix.stubs.server.StubEnv
import com.qualerix.stubs.server.StubServer
import me.daemon.colorpicker.ColorPickerView
import org.robolectric.Robolectric
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Creating, editing and deleting a personal scene of speaker 0501A1B2C3 (replacement server: "回家模式" on "我回来了"). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneEditActivityTest {

    /**
     * Releases PageSupport's environment after each test so the next sign-in starts fresh.
     */
    @After
    fun releaseEnv() = PageSupport.releaseEnv()

    @Before
    fun setUp() {
        // Signs in through PageSupport before any page opens.
        PageSupport.signedIn()
        // the scenes the conflict checks compare with, as the scene home loads them
        val scenes = Result<List<ScenePersonalBean>>()
        // Blocks until the list arrives; await yields "ok" on success, otherwise setup fails
        // before any test runs.
        SceneManager.instance.getPersonalSceneList(scenes.rk())
        assertEquals("ok", scenes.await())
    }

    /**
     * Returns the current speaker's scenes as a JSON array; the !! throws if no current device or
     * id is set.
     */
    private fun stored() = StubServer.get().scenesOf(RKDeviceCenter.instance.currentDevice!!.id!!)

    private fun editRows(edit: SceneEditActivity) = rows(edit.findViewById<RecyclerView>(R.id.scene_edit_rv))

    /** The topmost popup window that holds the view. */
    private fun popup(activity: Activity, id: Int): View =
        Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.last { it.findViewById<View>(id) != null }

    /** The first page of the execution type popup. */
    private fun typePage(edit: Activity): RecyclerView {
        // popup returns the root of the popup window, so the pager is looked up again inside it.
        val pager = popup(edit, R.id.scene_execution_pages).findViewById<android.view.ViewGroup>(R.id.scene_execution_pages)
        // The pager creates its pages only once it has been measured and laid out, which doesn't
        // happen for popup windows here, so every poll forces an exact 1080×600 layout until a
        // page exists.
        waitFor("execution types") {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            pager.layout(0, 0, 1080, 600)
            pager.childCount > 0
        }
        // The first page is taken to be a RecyclerView of type rows; the cast throws otherwise.
        return pager.getChildAt(0) as RecyclerView
    }

    /** Taps the add icon of a section's foot. */
    private fun foot(edit: SceneEditActivity, text: String) =
        row(edit.findViewById(R.id.scene_edit_rv), text).findViewById<View>(R.id.scene_foot_add_icon).performClick()

    private fun save(activity: Activity) {
        // The title bar's right text saves on every page used here; idle lets the click's queued
        // work run.
        activity.findViewById<View>(R.id.common_titleBar_right_text).performClick()
        idle()
    }

    /** Opens the page the activity started and, once it finished, hands its result back. */
    private fun <T : Activity> child(parent: Activity, cls: Class<T>, route: String, steps: (T) -> Unit) {
        // Takes the pending started intent; it is null, and the assert throws, if the click
        // started nothing.
        val started = shadowOf(parent).nextStartedActivity
        assertTrue(started.dataString, started.dataString!!.startsWith(route))
        // Opens the sub-page with a copy of the started intent, so it sees the same data and
        // extras.
        val page = open(cls, Intent(started))
        steps(page)
        // The sub-page finishes only after an accepted save, so a refusal that never clears makes
        // this wait fail.
        waitFor("$route done") { page.isFinishing }
        // Hands the result to the parent's onActivityResult for the request that started the
        // sub-page.
        shadowOf(parent).receiveResult(started, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        idle()
    }

    private fun type(activity: Activity, id: Int, text: String) {
        // Input fields are compound views: the EditText sits under common_editText_edit inside the
        // view with the given id.
        activity.findViewById<View>(id).findViewById<EditText>(R.id.common_editText_edit).setText(text)
    }

    @Test
    fun newSceneWithNameVoiceCommandAndIoTColourIsSavedAndRefusedPhrasesAreNot() {
        // Opened without extras, the editor starts a new scene.
        val edit = open(SceneEditActivity::class.java, "qualerix://scene/scene/edit")
        waitFor("editor") { editRows(edit).flatMap { texts(it) }.contains("添加执行指令") }

        // name and colour: a sensitive name is refused by the server's word list
        row(edit.findViewById(R.id.scene_edit_rv), "名称和颜色").performClick()
        child(edit, SceneEditInfoActivity::class.java, "qualerix://scene/scene/info") { info ->
            type(info, R.id.scene_edit_info_input, "晚间赌博")
            save(info)
            // This refusal comes back from the server asynchronously, so the test waits for the
            // toast instead of asserting it at once.
            waitFor("sensitive name") { toast() == "内容包含敏感词，请修改" }
            type(info, R.id.scene_edit_info_input, "晚间模式")
            save(info)
        }

        // voice trigger: an empty phrase can't be saved, a conflicting and a sensitive one are refused
        foot(edit, "添加触发语")
        // The trigger chooser is a popup window; tapping the view with this id starts the voice
        // trigger page.
        popup(edit, R.id.scene_choose_trigger_time_layer).findViewById<View>(R.id.scene_choose_trigger_time_layer).performClick()
        child(edit, SceneTriggerVoiceActivity::class.java, "qualerix://scene/asr") { voice ->
            waitFor("voice config") { title(voice) == "语音触发" }
            // Save stays disabled while the phrase is empty.
            assertTrue(!voice.findViewById<View>(R.id.common_titleBar_right_text).isEnabled)
            type(voice, R.id.scene_trigger_voice_input, "我回来了")
            save(voice)
            // Asserted straight after save, so this refusal is shown without waiting for the
            // server: "我回来了" belongs to the cached "回家模式" scene loaded in setUp.
            assertEquals("该触发语已被其他场景使用", toast())
            type(voice, R.id.scene_trigger_voice_input, "去赌博吧")
            save(voice)
            waitFor("sensitive phrase") { toast() == "内容包含敏感词，请修改" }
            type(voice, R.id.scene_trigger_voice_input, "我要睡了")
            save(voice)
        }

        // a command with a 2 minute delay
        foot(edit, "添加执行指令")
        row(typePage(edit), "执行指令").performClick()
        child(edit, SceneExecutionActivity::class.java, "qualerix://scene/execution") { cmd ->
            waitFor("command config") { title(cmd) == "执行指令" }
            type(cmd, R.id.scene_execution_voice_input, "关闭客厅灯")
            // Opens the delay picker popup; the first column is set to 2 and confirmed, which
            // later shows as "延时2分0秒" and is stored as 2 × 60 = 120.
            cmd.findViewById<View>(R.id.scene_execution_delay_time).performClick()
            val picker = popup(cmd, R.id.common_multi_picker_first)
            picker.findViewById<NumberPicker>(R.id.common_multi_picker_first).value = 2
            picker.findViewById<View>(R.id.common_multi_picker_right_txt).performClick()
            save(cmd)
        }

        // the living room light's colour, picked on the colour wheel
        foot(edit, "添加执行指令")
        // The "智能设备" type leads to the device list, and from there to the chosen device's
        // settings.
        row(typePage(edit), "智能设备").performClick()
        child(edit, SceneIoTDeviceActivity::class.java, "qualerix://scene/iot/device") { devices ->
            val list = devices.findViewById<RecyclerView>(R.id.scene_iot_device_rv)
            waitFor("IoT devices") { rows(list).flatMap { texts(it) }.contains("客厅灯") }
            row(list, "客厅灯").performClick()
            // Nested child: the settings page reports to the device list, which then finishes, and
            // the outer child passes that on to the editor.
            child(devices, SceneIoTActivity::class.java, "qualerix://scene/iot/config") { iot ->
                val elements = iot.findViewById<RecyclerView>(R.id.scene_iot_rv)
                waitFor("light elements") { rows(elements).flatMap { texts(it) }.contains("颜色") }
                val colour = row(elements, "颜色")
                // The colour element must be ticked before the picker's value counts.
                colour.findViewById<CheckBox>(R.id.scene_item_iot_checkbox).performClick()
                val wheel = colour.findViewById<ColorPickerView>(R.id.scene_item_iot_color_picker)
                // Taps half the height right of the centre line and on the middle row; for a
                // 400×400 wheel that is (300, 200). If the wheel has not been laid out, both sizes
                // are 0 and the tap lands at (0, 0).
                touch(wheel, wheel.width / 2f + wheel.height / 4f, wheel.height / 2f)
                save(iot)
            }
        }

        val shown = editRows(edit).flatMap { texts(it) }
        // The name is shown in “” quotes, and a command shows its delay in minutes and seconds.
        assertTrue(shown.toString(), shown.containsAll(listOf("“晚间模式”", "我要睡了", "关闭客厅灯（延时2分0秒）")))
        save(edit)
        waitFor("saved") { edit.isFinishing }

        val scene = stored().map { it.asJsonObject }.first { it["ext"].asJsonObject["name"].asString == "晚间模式" }
        assertEquals("我要睡了", scene["triggers"].asJsonArray.single().asString)
        val executions = scene["executions"].asJsonArray.map { it.asJsonObject }
        assertEquals("关闭客厅灯", executions[0]["voice"].asString)
        // The delay is stored in seconds: 2 minutes from the picker becomes 120.
        assertEquals(120, executions[0]["delay"].asInt)
        assertEquals("iot.2", executions[1]["type"].asString)
        val colourLine = executions[1]["descriptions"].asJsonArray.single().asString
        // Only the prefix is fixed; the test requires the value to differ from #FF8A00, so the tap
        // on the wheel must have changed the colour.
        assertTrue(colourLine, colourLine.startsWith("颜色：#"))
        assertNotEquals("颜色：#FF8A00", colourLine)
    }

    @Test
    fun personalSceneOpensInTheEditorAndIsDeletedFromItsMenu() {
        val home = open(SceneHomeActivity::class.java, "qualerix://scene/index")
        val list = home.findViewById<RecyclerView>(R.id.scene_personal_rv)
        waitFor("personal scenes") { rows(list).flatMap { texts(it) }.contains("回家模式") }

        // a tap on the row edits it: the editor gets the scene and its row
        row(list, "回家模式").performClick()
        // The row tap doesn't open the editor by itself; the test takes the intent the home page
        // started and opens it.
        val started = shadowOf(home).nextStartedActivity
        assertEquals("qualerix://scene/scene/edit", started.dataString)
        // The index extra carries the scene's row position, 0 for the only seeded scene.
        assertEquals(0, started.getIntExtra("index", -1))
        val edit = open(SceneEditActivity::class.java, Intent(started))
        waitFor("editor") { editRows(edit).flatMap { texts(it) }.contains("我回来了") }
        foot(edit, "添加执行指令")
        // The "播报" type opens the same execution page, configured for speech.
        row(typePage(edit), "播报").performClick()
        child(edit, SceneExecutionActivity::class.java, "qualerix://scene/execution") { tts ->
            waitFor("tts config") { title(tts) == "播报" }
            type(tts, R.id.scene_execution_voice_input, "灯已经打开")
            save(tts)
        }
        save(edit)
        waitFor("saved") { edit.isFinishing }
        // Passing the editor's result back lets the home page act on the saved edit before the
        // delete below.
        shadowOf(home).receiveResult(started, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // The stored voices carry a "tts" prefix, which is stripped here; the seeded speech stays
        // first and the new one is appended after it.
        assertEquals(listOf("欢迎回家", "灯已经打开"), stored()[0].asJsonObject["executions"].asJsonArray.map { it.asJsonObject["voice"].asString.removePrefix("tts") })

        // the row's menu deletes it after the confirmation
        row(list, "回家模式").findViewById<View>(R.id.scene_personal_operate).performClick()
        // idle after the tap lets the confirmation dialog appear.
        popup(home, R.id.scene_personal_operate_delete).findViewById<View>(R.id.scene_personal_operate_delete).performClick()
        idle()
        // button1 is the dialog's positive button, which confirms the deletion.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        waitFor("deleted") { stored().size() == 0 }
        // Once the list is empty, the home page shows its empty-state view.
        waitFor("list empty") { home.findViewById<View>(R.id.scene_rl_personal_empty).visibility == View.VISIBLE }
    }

    @Test
    fun aTriggerOfASceneWithoutExecutionsConflictsWithACachedVoiceScene() {
        // A scene with only a phrase, with no ext or executions, still conflicts with the cached
        // "回家模式" scene, which has the same phrase.
        val scene = ScenePersonalBean().apply { triggers = listOf("我回来了") }
        assertTrue(SceneManager.instance.conflictDetection(scene).isConflict())
    }

    @Test
    fun aOneTimeMondayTriggerConflictsWithAWeeklyMondaySceneWhereTheWeekStartsOnMonday() {
        val weekly = ScenePersonalBean().apply {
            // A timing scene at hour 8 that repeats on "D1".
            ext = SceneExtBean().apply { type = "timing"; name = "周一早上" }
            timeTriggers = listOf(SceneTimeTriggerBean().apply { hour = 8; repeatTypes = listOf("D1") })
        }
        val added = Result<ScenePersonalBean>()
        SceneManager.instance.addScene(weekly, added.rk())
        assertEquals("ok", added.await())
        // 2024-05-06 is a Monday
        val once = SceneTimeTriggerBean().apply { year = 2024; month = 5; day = 6; hour = 8; repeatTypes = listOf("ONCE") }
        val locale = Locale.getDefault()
        // The French locale's calendar starts the week on Monday; the finally block restores the
        // default so later tests keep their locale.
        Locale.setDefault(Locale.FRANCE)
        try {
            // The pair's second value is the name of the scene the one-time trigger clashes with.
            assertEquals("周一早上", SceneTimeTriggerUtil.isTimeSceneConflict(once, null).second)
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun theRoomFilterStaysWhenTheHomeListClosesWithoutAPick() {
        val devices = open(SceneIoTDeviceActivity::class.java, "qualerix://scene/iot/device")
        val list = devices.findViewById<RecyclerView>(R.id.scene_iot_device_rv)
        waitFor("IoT devices") { rows(list).flatMap { texts(it) }.contains("客厅灯") }
        val roomTab = devices.findViewById<View>(R.id.scene_filter_room)
        // The room tab opens a filter popup; picking "卧室" narrows the list to that room's devices.
        roomTab.performClick()
        row(popup(devices, R.id.scene_iot_device_filter_popup_rv).findViewById(R.id.scene_iot_device_filter_popup_rv), "卧室").performClick()
        waitFor("bedroom devices") { rows(list).flatMap { texts(it) } .let { it.contains("卧室灯") && !it.contains("客厅灯") } }

        // the home list opens and closes again without a pick
        devices.findViewById<View>(R.id.scene_filter_home).performClick()
        devices.findViewById<View>(R.id.scene_filter_home).performClick()
        // The room tab must still name the room picked before.
        assertEquals(listOf("卧室"), texts(roomTab.findViewById(R.id.scene_filter_tab_name)))
    }

    @Test
    fun theFilterPopupViewTakesANewOffsetAtTheNextLayout() {
        // setup takes a plain activity through create, start and resume, so the view can be laid
        // out.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = SceneIoTDeviceFilterPopupView(activity)
        activity.setContentView(view)
        idle()
        // Height before the offset, after the first layout pass.
        val height = view.height
        view.offset = 100
        // The new offset takes effect only at the next layout, which idle lets run: a height of
        // 1000 becomes 900.
        idle()
        assertEquals(height - 100, view.height)
    }

    @Test
    fun aFailedPageOfDevicesIsAskedForAgainOnlyWhenAScrollBringsTheListsEndBack() {
        // the speaker has 13 IoT devices: a page of 10, then one of 3
        val seed = JsonParser.parseString(File(System.getProperty("stub.seed", "stubs/server/seed.json")).readText()).asJsonObject
        val owned = seed.getAsJsonObject("iotDevices").getAsJsonArray("0501A1B2C3")
        // Adds ten copies of the first device, 4 to 13, giving 13 in total. Zero-padded sortIds
        // such as "0004" and "0013" keep string order equal to number order.
        for (i in 4..13) {
            owned.add(owned[0].deepCopy().asJsonObject.apply { addProperty("id", "iot-light-$i"); addProperty("name", "灯$i"); addProperty("sortId", "%04d".format(i)) })
        }
        // The previous property value is kept so that the temporary seed applies only while
        // signedIn runs.
        val given = System.getProperty("stub.seed")
        System.setProperty("stub.seed", File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }.path)
        try { PageSupport.signedIn() } finally { if (given == null) System.clearProperty("stub.seed") else System.setProperty("stub.seed", given) }
        val devices = open(SceneIoTDeviceActivity::class.java, "qualerix://scene/iot/device")
        val list = devices.findViewById<RecyclerView>(R.id.scene_iot_device_rv)
        // 11 rows means the first page of 10 devices plus the loading row.
        waitFor("first page") { list.adapter!!.itemCount == 11 }

        // the network drops, then the user scrolls to the end of the list: its loading row asks for the next page,
        // which fails; the row folds up and waits for the next scroll instead of asking again at once
        val down = ServerSocket(0).use { it.localPort }
        // From here on, the app sends its requests to that dead address.
        APPEnv.envImpl = StubEnv("http://127.0.0.1:$down")
        // Scrolling to position 10, the loading row, asks for the next page; a second of frames
        // then gives a retry time to happen.
        list.scrollToPosition(10)
        framesFor(1000)
        // Failed requests are counted by log lines that contain the dead address.
        val failed = { ShadowLog.getLogs().count { it.msg.contains("127.0.0.1:$down") } }
        // Exactly one attempt during a second of frames: the loading row doesn't ask again on each
        // frame.
        assertEquals(1, failed())

        // back on the network, a scroll up to the top and down to the end again brings the last page (the loading row goes)
        StubServer.pointApp()
        // Scrolling far up and then far down again brings the list's end back into view, which
        // triggers the single new request.
        list.scrollBy(0, -10_000)
        framesFor(200)
        list.scrollBy(0, 10_000)
        framesFor(200)
        // 13 rows means all devices are shown and the loading row is gone.
        waitFor("last page") { list.adapter!!.itemCount == 13 }
        // Still one failure, so the successful request is not counted against the dead address.
        assertEquals(1, failed())
    }

    /** The screen's frames and the network answers for [millis] ms. */
    private fun framesFor(millis: Long) {
        // Runs on wall-clock time: each step advances the main looper by 16 ms and sleeps 10 ms so
        // network threads can make progress, so 1000 ms gives at most about 100 steps.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    /**
     * Reads the title bar's text; the cast throws if that view is not a TextView.
     */
    private fun title(activity: Activity) = (activity.findViewById<View>(R.id.common_titleBar_title) as android.widget.TextView).text.toString()

    private fun touch(view: View, x: Float, y: Float) {
        // Down and up share one timestamp and one point, so the view gets them as a single tap.
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val e = MotionEvent.obtain(t, t, action, x, y, 0)
            view.dispatchTouchEvent(e)
            // Each event is recycled after it has been dispatched.
            e.recycle()
        }
    }
}
