/*
 * Drives the alarm list, edit/add, repeat and theme pages of speaker 0501A1B2C3 against the seeded
 * server, signing in before each test and restoring the release env after it. Robolectric records
 * started activities without launching them, so each test takes the intent from
 * nextStartedActivity, checks its route and opens it itself while the list stays alive. The list
 * then shows the saved change once its reload lands. Results from the repeat page are fed back
 * with receiveResult. Rows are read through PageSupport, which lays the list out at phone size and
 * keeps only visible text.
 */
package com.qualerix.mobile.skill.app.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TimePicker
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder
import com.qualerix.mobile.core.channel.model.AlarmContentBean
import com.qualerix.mobile.skill.app.R
import com.qualerix.mobile.skill.app.adapter.item.AlarmSingleCommon
import com.qualerix.mobile.skill.app.activity.PageSupport.open
import com.qualerix.mobile.skill.app.activity.PageSupport.row
import com.qualerix.mobile.skill.app.activity.PageSupport.rows
import com.qualerix.mobile.skill.app.activity.PageSupport.texts
import com.qualerix.mobile.skill.app.activity.PageSupport.waitFor
import com.qualerix.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The alarm pages of speaker 0501A1B2C3 (cloud alarms of the replacement server: 07:30 daily, 08:15 workdays). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlarmActivityTest {

    @After
    fun releaseEnv() = PageSupport.releaseEnv()

    @Before
    fun setUp() = PageSupport.signedIn()

    private fun alarmList(): AlarmActivity {
        val activity = open(AlarmActivity::class.java, "qualerix://skill/alarm")
        // 07:30 is the first seeded alarm, so its text marks that the server's list has been
        // bound.
        waitFor("alarm list") { shown(activity).contains("上午 07 : 30") }
        return activity
    }

    private fun shown(activity: AlarmActivity): List<String> =
        rows(activity.findViewById(R.id.skill_alarm_rv)).flatMap { texts(it) }

    /** Taps the content of the alarm row at the time and opens the page it starts. */
    private fun edit(list: AlarmActivity, time: String): AlarmEditOrAddActivity {
        // The row's content layer takes the tap, not the row itself.
        row(list.findViewById(R.id.skill_alarm_rv), time).findViewById<View>(R.id.skill_alarm_item_content_layer).performClick()
        // nextStartedActivity pops the oldest recorded intent, so each call here reads the one its
        // own tap produced as long as none are left over.
        val started = shadowOf(list).nextStartedActivity
        assertEquals("qualerix://skill/alarm/edit", started.dataString)
        return open(AlarmEditOrAddActivity::class.java, started)
    }

    /** Picks the repeat on the repeat page the edit page opens for a result. */
    private fun pickRepeat(page: AlarmEditOrAddActivity, repeat: String) {
        page.findViewById<View>(R.id.skill_item_alarm_single_content).performClick()
        val started = shadowOf(page).nextStartedActivity
        assertEquals("qualerix://skill/alarm/repeat", started.dataString)
        // Stands in for the repeat page returning: the edit page gets REPEAT_CODE and the chosen
        // repeat as the "repeat" extra.
        shadowOf(page).receiveResult(started, AlarmEditOrAddActivity.REPEAT_CODE, Intent().putExtra("repeat", repeat))
    }

    @Test
    fun listShowsTheSpeakersAlarmsAndARowOpensItsEditPage() {
        val list = alarmList()
        assertTrue(shown(list).containsAll(listOf("上午 07 : 30", "每天", "上午 08 : 15", "工作日", "闹钟铃声", "默认铃声")))
        // a row's content opens the edit page with that row's alarm
        assertEquals("a1", edit(list, "上午 07 : 30").intent.getParcelableExtra<AlarmContentBean>("alarmContent")!!.alarmId)
        // A tap on the other row gives its own intent, which carries alarm a2.
        assertEquals("a2", edit(list, "上午 08 : 15").intent.getParcelableExtra<AlarmContentBean>("alarmContent")!!.alarmId)
    }

    @Test
    fun addedAlarmWithRepeatAndChosenThemeShowsInTheList() {
        val list = alarmList()
        // theme: the theme row opens the theme page, which sends the picked one
        list.findViewById<View>(R.id.skill_item_alarm_single_content).performClick()
        val theme = open(AlarmThemeActivity::class.java, shadowOf(list).nextStartedActivity)
        val themes = theme.findViewById<RecyclerView>(R.id.skill_alarm_theme_rv)
        // Waits for the two themes the server lists before picking one.
        waitFor("themes") { rows(themes).size == 2 }
        row(themes, "清晨鸟鸣").performClick()
        theme.findViewById<View>(R.id.common_titleBar_right_text).performClick()
        waitFor("theme shown") { shown(list).contains("清晨鸟鸣") }

        list.findViewById<View>(R.id.common_bottomBar_center_icon).performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals("qualerix://skill/alarm/add", started.dataString)
        // The picked theme travels with the add intent as alarmTopicId "1".
        assertEquals("1", started.getStringExtra("alarmTopicId"))
        val add = open(AlarmEditOrAddActivity::class.java, started)
        // Setting 6 and 40 here later shows in the list as 上午 06 : 40.
        add.findViewById<TimePicker>(R.id.skill_alarm_edit_timepicker).apply { currentHour = 6; currentMinute = 40 }
        // Repeat "5" is what the list then shows as 每周六.
        pickRepeat(add, "5")
        add.findViewById<View>(R.id.common_titleBar_right_text).performClick()
        // Saving closes the page at once; the list picks the alarm up later, hence the wait.
        assertTrue(add.isFinishing)

        waitFor("new alarm") { shown(list).contains("上午 06 : 40") }
        assertTrue(shown(list).containsAll(listOf("每周六", "清晨鸟鸣")))
        // the server keeps it: a new list shows it with its repeat
        assertTrue(shown(alarmList()).containsAll(listOf("上午 06 : 40", "每周六", "清晨鸟鸣")))
    }

    @Test
    fun addTappedWhenTheListCouldNotLoadKeepsThePageOpen() {
        // the server cannot be reached: no list, so no theme
        StubServer.stop()
        val list = open(AlarmActivity::class.java, "qualerix://skill/alarm")
        list.findViewById<View>(R.id.common_bottomBar_center_icon).performClick()
        assertFalse(list.isFinishing)
    }

    @Test
    fun editedAlarmShowsItsNewRepeatAndDeletedOneLeavesTheList() {
        val list = alarmList()
        val page = edit(list, "上午 08 : 15")
        // Repeat "6" replaces 工作日 with 每周日 on the same 08:15 alarm.
        pickRepeat(page, "6")
        page.findViewById<View>(R.id.common_titleBar_right_text).performClick()
        waitFor("edited alarm") { shown(list).contains("每周日") }
        assertFalse(shown(list).contains("工作日"))

        val again = edit(list, "上午 08 : 15")
        // The edit page's bottom bar deletes its alarm and closes the page.
        again.findViewById<View>(R.id.skill_alarm_edit_bottomBar).performClick()
        assertTrue(again.isFinishing)
        waitFor("deleted alarm") { !shown(list).contains("上午 08 : 15") }
        // The filter keeps only the strings starting with 上午 or 下午, which are the time rows; only
        // 07:30 must remain.
        assertEquals(listOf("上午 07 : 30"), shown(alarmList()).filter { it.startsWith("上午") || it.startsWith("下午") })
    }

    @Test
    fun editLinkWithoutItsAlarmClosesThePage() {
        // With no alarmContent extra, the edit page finishes during setup.
        assertTrue(open(AlarmEditOrAddActivity::class.java, "qualerix://skill/alarm/edit").isFinishing)
    }

    @Test
    fun themeRowViewBoundToARowWithoutATapActionOpensNothing() {
        val list = alarmList()
        val rv = list.findViewById<RecyclerView>(R.id.skill_alarm_rv)
        val view = row(rv, "默认铃声")
        // Rebinds the theme row's holder with an item built from a plain pair, replacing what the
        // list bound there.
        AlarmSingleCommon(android.util.Pair("重复", "工作日")).onBindViewHolder(rv.getChildViewHolder(view) as BaseViewHolder, 0, 0)
        view.findViewById<View>(R.id.skill_item_alarm_single_content).performClick()
        // No intent is recorded, so the tap started nothing.
        assertNull(shadowOf(list).nextStartedActivity)
    }
}
