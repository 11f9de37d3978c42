/*
 * Robolectric tests put one scene-editor execution row into a RecyclerView on a built activity and
 * read back the text of its content view. setUp prepares the shared state the rows draw on: the
 * server connection, the library and image loader, a signed-in user and the loaded device list. It
 * must run before any row is built. shownList builds the list and adds the row. content forces a
 * 1080×1920 measure and layout on every call, so the row at position 0 is attached before its text
 * is read.
 */
package com.qualerix.mobile.scene.app.adapter.item.edit

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.lib.BaseLibrary
import com.qualerix.mobile.scene.app.R
import com.qualerix.mobile.scene.lib.bean.SceneExecutionBean
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The scene editor's execution row, against the replacement server's scene config ("tts" is delayable). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneEditExecutionItemTest {

    @Before
    fun setUp() {
        StubServer.stop()
        CoreTestSupport.init()
        val app = RuntimeEnvironment.getApplication()
        // The native library directory is pointed at the app's cache directory before
        // BaseLibrary.initialize receives this application.
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        BaseLibrary.initialize(app, true)
        ImageLoad.initialize(app)
        CoreTestSupport.signIn()
        CoreTestSupport.loadDevices()
    }

    @Test
    fun delayableExecutionShowsItsTextThenMinutesThenSeconds() {
        val rv = shownList(SceneEditExecutionItem(SceneExecutionBean(delay = 65, type = "tts", voice = "tts欢迎回家"), null, false))

        // The row's text can arrive after asynchronous work, so the test polls for up to 10 000
        // ms. Each round sleeps 10 ms and drains the main looper, and the test fails with the
        // current text once the deadline passes.
        val end = System.currentTimeMillis() + 10_000
        // Worked example: a delay of 65 seconds shows as 1 minute 5 seconds (65 / 60 = 1, 65 % 60
        // = 5), and the voice text drops its leading tts, so the row must read 欢迎回家（延时1分5秒）.
        while (content(rv) != "欢迎回家（延时1分5秒）") {
            if (System.currentTimeMillis() > end) fail("row shows: " + content(rv))
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("欢迎回家（延时1分5秒）", content(rv))
    }

    @Test
    fun iotExecutionWithoutDescriptionsShowsAnEmptyRow() {
        // The IoT row is read once, without polling, and must be an empty string: a null from a
        // missing row or view would fail too.
        val rv = shownList(SceneEditIoTExecutionItem(SceneExecutionBean(type = "iot.2", descriptions = emptyList()), null))
        assertEquals("", content(rv))
    }

    /** A shown list holding the one row. */
    private fun shownList(item: BaseItem<*>): RecyclerView {
        // setup() takes the activity through create, start and resume so it can hold a view
        // hierarchy.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val rv = RecyclerView(activity)
        rv.layoutManager = LinearLayoutManager(activity)
        val adapter = BaseRVAdapter<BaseItem<*>>()
        rv.adapter = adapter
        activity.setContentView(rv)
        // The row is added after the adapter is attached and the list is set as content. Nothing
        // is laid out until content() measures it.
        adapter.addItemView(item)
        return rv
    }

    private fun content(rv: RecyclerView): String? {
        // Exact measure specs followed by layout make the layout manager bind and attach the first
        // row. Without them findViewByPosition(0) finds no view.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // Returns null when no view sits at position 0 or the row has no content TextView, which
        // keeps the polling loop waiting.
        return rv.layoutManager!!.findViewByPosition(0)?.findViewById<TextView>(R.id.scene_edit_execution_content)?.text?.toString()
    }
}
