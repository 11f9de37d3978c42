/*
 * Three row items from the old adapter are placed in a bare RecyclerView inside a plain
 * FragmentActivity, and the test checks the texts each row binds. It also checks that clicking the
 * summary row's first list entry starts an activity whose data is that entry's link. The image
 * loader, the base library and the router info are set up before the host activity is built. The
 * private text helper idles the main looper and lays the list out by hand in a loop until the
 * requested row exists. Each assertion therefore waits for binding instead of reading views right
 * after addItem.
 */
package com.qualerix.mobile.home.adapter

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.qualerix.mobile.R
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.app.RouterInfo
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem
import com.qualerix.mobile.home.adapter.card.ChatItem
import com.qualerix.mobile.home.adapter.card.SummaryListItem
import com.qualerix.mobile.home.bean.card.CardBean
import com.qualerix.mobile.home.bean.card.CardChatBean
import com.qualerix.mobile.home.bean.card.CardSummaryBean
import com.qualerix.mobile.lib.BaseLibrary
import com.qualerix.mobile.lib.base.json.JSONHelper
import com.qualerix.mobile.lib.xbase.mobile.bean.InternalAppBean
import com.qualerix.mobile.skill.adapter.item.SkillIndexItem
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Old-version index and home card rows in the old list adapter: each binds its data into its own layout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OldHomeItemsTest {

    @Test
    fun oldRowsShowTheirDataAndASummaryRowOpensItsLink() {
        val app = RuntimeEnvironment.getApplication()
        // Gives the native library folder a real path before the image loader is initialized; the
        // other test in this document notes that Robolectric leaves it unset.
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        BaseLibrary.initialize(app, true)
        ImageLoad.initialize(app)
        // Router info is set before any row binds, with the qualerix scheme that the clicked link
        // below uses.
        AppCenter.routerInfo = (RouterInfo.Builder().routerScheme("qualerix")
                .routerAction("com.qualerix.action.ROUTER").routerWebviewUri("qualerix://webview/index").build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val rv = RecyclerView(activity)
        rv.layoutManager = LinearLayoutManager(activity)
        // Rows take their positions in addItem order: 0 is the skill row, 1 is the chat card and 2
        // is the summary card.
        val adapter = BaseRVAdapter<BaseItem<*>>()
        rv.adapter = adapter
        activity.setContentView(rv)

        // Two tips are given, but only the first is asserted in the tips view.
        adapter.addItem(SkillIndexItem(InternalAppBean().apply { title = "闹钟"; tips = listOf("早上七点叫我起床", "明天提醒我开会") }))
        adapter.addItem(ChatItem(CardBean().apply { setChatBean(JSONHelper.fromJson("{\"tts\":\"今天晴\"}", CardChatBean::class.java)) }))
        adapter.addItem(SummaryListItem().apply {
            data = CardBean().apply {
                // The summary has one list item and one button, so only list1 and button1 are
                // filled.
                setSummaryBean(JSONHelper.fromJson("{\"type\":\"list\",\"title\":\"今日推荐\",\"items\":[" +
                        "{\"title\":\"晨间新闻\",\"subtitle\":\"十分钟\",\"linkUrl\":\"qualerix://skill/alarm\"}]," +
                        "\"buttons\":[{\"title\":\"更多\",\"url\":\"qualerix://skill/remind\"}]}", CardSummaryBean::class.java))
            }
        })

        assertEquals("闹钟", text(rv, 0, R.id.skill_item_name_txt))
        assertEquals("早上七点叫我起床", text(rv, 0, R.id.skill_item_tips_txt))
        assertEquals("今天晴", text(rv, 1, R.id.home_card_chat_tts))
        assertEquals("今日推荐", text(rv, 2, R.id.home_card_title))
        assertEquals("晨间新闻", text(rv, 2, R.id.home_card_list1_title))
        assertEquals("更多", text(rv, 2, R.id.home_card_button1_title))
        // the second and third rows have no data and stay hidden
        assertEquals(View.GONE, rv.layoutManager!!.findViewByPosition(2)!!.findViewById<View>(R.id.home_card_list2_layer).visibility)

        // The expected data is the list item's linkUrl (skill/alarm), not the button's url
        // (skill/remind).
        rv.layoutManager!!.findViewByPosition(2)!!.findViewById<View>(R.id.home_card_list1_layer).performClick()
        assertEquals("qualerix://skill/alarm", shadowOf(activity).nextStartedActivity?.data?.toString())
    }

    /** The text of view [id] in row [row], once the list has laid it out. */
    private fun text(rv: RecyclerView, row: Int, id: Int): String? {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // Measuring and laying out by hand on every turn lets the layout manager bind and
            // place rows, at 1080 by 4000 px so all three fit.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 4000)
            // findViewByPosition gives null until the row is laid out, and then the loop tries
            // again.
            val view = rv.layoutManager!!.findViewByPosition(row)?.findViewById<TextView>(id)
            if (view != null) return view.text.toString()
            if (System.currentTimeMillis() > end) fail("row $row not shown")
            Thread.sleep(10)
        }
    }
}
