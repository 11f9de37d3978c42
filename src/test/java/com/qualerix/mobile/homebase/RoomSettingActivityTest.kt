/*
 * Opens the room settings screen through its router intent and reads the room names from the
 * laid-out RecyclerView. It then deletes the first room through the presenter and checks the list,
 * both on the same screen and on a newly opened one. setUp resets the server and signs in before
 * each test. shownRooms polls the adapter while draining the main looper, because the list fills
 * in asynchronously.
 */
package com.qualerix.mobile.homebase

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.homebase.activity.RoomSettingActivity
import com.qualerix.mobile.homebase.adapter.item.RoomItem
import com.qualerix.mobile.homebase.presenter.RoomSettingPresenter
import com.qualerix.mobile.lib.BaseLibrary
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

/** The old HomeBase room list, opened by its route, against the replacement server (user 20001 has 客厅 and 卧室). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoomSettingActivityTest {

    @Before
    fun setUp() {
        // Runs before init and sign-in on every test; the test below deletes a room on the server,
        // so a later run relies on this reset to see both rooms again.
        StubServer.stop()
        CoreTestSupport.init()
        BaseLibrary.initialize(RuntimeEnvironment.getApplication(), true)
        CoreTestSupport.signIn()
    }

    @Test
    fun listsTheRoomsOfTheServerAndDeletesOne() {
        val activity = open()
        assertEquals(listOf("客厅", "卧室"), shownRooms(activity, 2))

        val rv = activity.findViewById<View>(R.id.homebase_home_setting_rv) as RecyclerView
        // The adapter is cast to RoomItem so its item at position 0 can go to the presenter's
        // deleteRoom; the assertion above showed that item is the first room.
        @Suppress("UNCHECKED_CAST")
        val adapter = rv.adapter as com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter<RoomItem>
        (activity.presenter as RoomSettingPresenter).deleteRoom(adapter.getItem(0))
        assertEquals(listOf("卧室"), shownRooms(activity, 1))
        // a new list reads the change back from the server
        assertEquals(listOf("卧室"), shownRooms(open(), 1))
    }

    private fun open(): RoomSettingActivity {
        // The activity is built from the router action and route URI as the route starts it;
        // setup() drives it through create, start and resume.
        val intent = Intent("com.qualerix.action.ROUTER", Uri.parse("qualerix://homebase/room_settings"))
        return Robolectric.buildActivity(RoomSettingActivity::class.java, intent).setup().get()
    }

    /** The room names once the list holds [count] rows. */
    private fun shownRooms(activity: RoomSettingActivity, count: Int): List<String> {
        val rv = activity.findViewById<View>(R.id.homebase_home_setting_rv) as RecyclerView
        // Polling gives up after 10 seconds of wall time; each pass sleeps 10 ms and then idles
        // the main looper, so results posted from background threads reach the adapter.
        val end = System.currentTimeMillis() + 10_000
        while (rv.adapter!!.itemCount != count) {
            if (System.currentTimeMillis() > end) fail("room list not loaded")
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The list is measured and laid out explicitly at 1080x1920 so its layout manager creates
        // row views; findViewByPosition only finds rows that have been laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // Reads each row's text in position order; the !! fails the test if a row below count was
        // not laid out.
        return (0 until count).map { (rv.layoutManager!!.findViewByPosition(it)!!.findViewById<TextView>(R.id.homebase_common_text_Tv)).text.toString() }
    }
}
