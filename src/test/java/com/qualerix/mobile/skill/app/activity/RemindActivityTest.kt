/*
 * Signs in, opens the reminder page of speaker 0501A1B2C3 by its route and waits for both seeded
 * reminders. It then taps the delete button inside the 取快递 row. A second page opened afterwards
 * loads the list again, so seeing only 开会 there shows the deletion reached the server, not just
 * the first page's view.
 */
package com.qualerix.mobile.skill.app.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import com.qualerix.mobile.skill.app.R
import com.qualerix.mobile.skill.app.activity.PageSupport.open
import com.qualerix.mobile.skill.app.activity.PageSupport.row
import com.qualerix.mobile.skill.app.activity.PageSupport.rows
import com.qualerix.mobile.skill.app.activity.PageSupport.texts
import com.qualerix.mobile.skill.app.activity.PageSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The reminders of speaker 0501A1B2C3 (replacement server: 开会 once, 取快递 daily). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemindActivityTest {

    @After
    fun releaseEnv() = PageSupport.releaseEnv()

    /**
     * Keeps only the two seeded titles, so times and button labels in the rows do not count.
     */
    private fun shown(activity: RemindActivity): List<String> =
        rows(activity.findViewById(R.id.skill_alarm_rv)).flatMap { texts(it) }.filter { it == "开会" || it == "取快递" }

    @Test
    fun listShowsTheRemindersAndTheDeleteOfARowRemovesThatOne() {
        PageSupport.signedIn()
        val page = open(RemindActivity::class.java, "qualerix://skill/remind")
        waitFor("reminders") { shown(page).size == 2 }
        assertEquals(listOf("开会", "取快递"), shown(page))

        // the second row's delete button removes 取快递, not another row
        row(page.findViewById<RecyclerView>(R.id.skill_alarm_rv), "取快递")
            .findViewById<View>(R.id.skill_remind_item_deleteBtn).performClick()
        // An exact match fails if the tap removed 开会 instead.
        waitFor("deleted") { shown(page) == listOf("开会") }
        val again = open(RemindActivity::class.java, "qualerix://skill/remind")
        // isNotEmpty only waits for the load; the next line checks what was loaded.
        waitFor("reminders again") { shown(again).isNotEmpty() }
        assertEquals(listOf("开会"), shown(again))
    }
}
