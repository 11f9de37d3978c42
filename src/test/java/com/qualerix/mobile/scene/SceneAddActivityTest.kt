/*
 * Drives SceneAddActivity under Robolectric to build a scene from a name, a voice phrase and a
 * command, then reads back what StubServer stored for the current speaker. Before each test, setUp
 * loads the scene list while speaker 0502D4E5F6 is current and then switches back, so the page has
 * to load this speaker's scenes itself. The child helper links each sub-page to the add page. It
 * takes the intent the add page just started, opens that page, runs the given steps, waits for the
 * page to finish and passes its result back. For that reason it must be called straight after the
 * click that started the sub-page.
 */
package com.qualerix.mobile.scene

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.qualerix.mobile.core.CoreTestSupport.Result
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.scene.activity.AsrActivity
import com.qualerix.mobile.scene.activity.CmdActivity
import com.qualerix.mobile.scene.activity.SceneAddActivity
import com.qualerix.mobile.scene.activity.SceneNameActivity
import com.qualerix.mobile.scene.lib.SceneManager
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean
import com.qualerix.mobile.skill.app.activity.PageSupport
import com.qualerix.mobile.skill.app.activity.PageSupport.idle
import com.qualerix.mobile.skill.app.activity.PageSupport.open
import com.qualerix.mobile.skill.app.activity.PageSupport.row
import com.qualerix.mobile.skill.app.activity.PageSupport.rows
import com.qualerix.mobile.skill.app.activity.PageSupport.texts
import com.qualerix.mobile.skill.app.activity.PageSupport.toast
import com.qualerix.mobile.skill.app.activity.PageSupport.waitFor
import com.qualerix.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/** The old scene add page (scene/add) of speaker 0501A1B2C3 on the replacement server ("回家模式" on "我回来了"). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneAddActivityTest {

    /**
     * Runs after every test, so PageSupport's environment is released before the next test signs
     * in again.
     */
    @After
    fun releaseEnv() = PageSupport.releaseEnv()

    /** The live scene list was last loaded on the other speaker (no saved scene): the old page loads this one's itself. */
    @Before
    fun setUp() {
        PageSupport.signedIn()
        // Remembered so that the speaker chosen by signedIn can be restored once the other
        // speaker's list has been fetched.
        val current = RKDeviceCenter.instance.currentDevice
        RKDeviceCenter.instance.setCurrentDevice(RKDeviceCenter.instance.getDevice("0502D4E5F6", "T200"))
        val scenes = Result<List<ScenePersonalBean>>()
        // Result turns the callback into a blocking call; await returns "ok" on success, so a
        // setup that can't reach the server fails here rather than inside the test.
        SceneManager.instance.getPersonalSceneList(scenes.rk())
        assertEquals("ok", scenes.await())
        // After this, the cached scene list belongs to 0502D4E5F6 while the pages work on the
        // restored speaker.
        RKDeviceCenter.instance.setCurrentDevice(current)
    }

    /**
     * The cast throws if the view with that id is not a RecyclerView.
     */
    private fun list(add: SceneAddActivity) = (add.findViewById<View>(R.id.scene_scene_content_rv) as RecyclerView)

    private fun save(activity: Activity) {
        // On every page in this test, the title bar's right text acts as the save button; idle
        // then runs the main-looper work that the click queued.
        activity.findViewById<View>(R.id.common_titleBar_right_text).performClick()
        idle()
    }

    /** Opens the page the add page started and, once it finished, hands its result back. */
    private fun <T : Activity> child(parent: Activity, cls: Class<T>, route: String, steps: (T) -> Unit) {
        // Takes the next pending started intent off the shadow's queue; it is null, and the next
        // line throws, if the last click started nothing.
        val started = shadowOf(parent).nextStartedActivity
        // The data string is used as the failure message so that a wrong route shows up;
        // startsWith lets the route carry query parameters.
        assertTrue(started.dataString, started.dataString!!.startsWith(route))
        // The sub-page is opened with a copy of the started intent, so it gets the same data and
        // extras.
        val page = open(cls, Intent(started))
        steps(page)
        // A sub-page finishes only when its own save was accepted, so a refused input makes this
        // wait fail.
        waitFor("$route done") { page.isFinishing }
        // Delivers the sub-page's result code and intent to the parent's onActivityResult, using
        // the request that started it.
        shadowOf(parent).receiveResult(started, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        idle()
    }

    @Test
    fun newSceneWithNamePhraseAndCommandIsSavedToTheServerAndAUsedPhraseIsRefused() {
        val add = open(SceneAddActivity::class.java, "qualerix://scene/add")
        // Saving stays disabled while the new scene has no content.
        assertFalse(add.findViewById<View>(R.id.common_titleBar_right_text).isEnabled)
        // The page must have fetched this speaker's scenes before the phrase check below, because
        // setUp left the cache holding the other speaker's list.
        waitFor("saved scenes") { SceneManager.instance.getCachedPersonalSceneList().isNotEmpty() }

        row(list(add), "请输入场景名称").performClick()
        child(add, SceneNameActivity::class.java, "qualerix://scene/name") { name ->
            (name.findViewById<View>(R.id.common_editText_edit) as EditText).setText("下班模式")
            save(name)
        }

        // Section foot rows are found by their label, and the add icon inside the row is tapped,
        // not the row itself.
        row(list(add), "添加触发语").findViewById<View>(R.id.scene_foot_add_icon).performClick()
        child(add, AsrActivity::class.java, "qualerix://scene/asr/add") { asr ->
            val edit = (asr.findViewById<View>(R.id.common_editText_edit) as EditText)
            edit.setText("我回来了")
            save(asr)
            // "我回来了" is already the phrase of the server's "回家模式" scene, so the page shows this
            // toast and stays open; the second phrase then goes through.
            assertEquals("该触发语已存在", toast())
            assertFalse(asr.isFinishing)
            edit.setText("我下班了")
            save(asr)
        }

        row(list(add), "添加执行指令").findViewById<View>(R.id.scene_foot_add_icon).performClick()
        // The command type chooser is a popup window, not part of the activity's view tree, so it
        // is looked up among the window manager's views.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(add.windowManager)
        waitFor("command type popup") { windows.views.any { it.findViewById<View>(R.id.scene_cmd_type_rv) != null } }
        // last picks the most recently added window that holds the list, in case several popups
        // exist.
        val types = windows.views.last { it.findViewById<View>(R.id.scene_cmd_type_rv) != null }
            .findViewById<View>(R.id.scene_cmd_type_rv) as RecyclerView
        // The type rows fill in asynchronously, so the test waits for the "执行指令" entry.
        waitFor("command types") { rows(types).flatMap { texts(it) }.contains("执行指令") }
        row(types, "执行指令").performClick()
        child(add, CmdActivity::class.java, "qualerix://scene/cmd?type=default") { cmd ->
            (cmd.findViewById<View>(R.id.scene_cmd_txt_edit) as EditText).setText("播放新闻")
            save(cmd)
        }

        // All three choices must be shown in the page's list before the scene is saved.
        assertTrue(rows(list(add)).flatMap { texts(it) }.containsAll(listOf("下班模式", "我下班了", "播放新闻")))
        save(add)
        waitFor("saved") { add.isFinishing }
        // 33 is the result code the page sets when the save succeeds.
        assertEquals(33, shadowOf(add).resultCode)

        // first throws if no stored scene is named "下班模式"; the lookup is by name, not by position,
        // so the seeded scene may sit anywhere in the list.
        val scene = StubServer.get().scenesOf(RKDeviceCenter.instance.currentDevice!!.id!!)
            .map { it.asJsonObject }.first { it["ext"].asJsonObject["name"].asString == "下班模式" }
        // single fails unless exactly one trigger was stored.
        assertEquals("我下班了", scene["triggers"].asJsonArray.single().asString)
        val execution = scene["executions"].asJsonArray.single().asJsonObject
        assertEquals("cmd", execution["type"].asString)
        assertEquals("播放新闻", execution["voice"].asString)
    }
}
