/*
 * Calls RKSkillCenter's cloud alarm list, add and delete directly for the signed-in user, with no
 * page. Each reply is read through a Result whose await gives the status and whose data holds the
 * alarm list. The first test lists, adds, deletes and lists again to check that the service kept
 * both changes. The second adds to the bedroom speaker without listing it first.
 */
package com.qualerix.mobile.skill.skill

import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.CoreTestSupport.Result
import com.qualerix.mobile.core.channel.model.AlarmContentBean
import com.qualerix.mobile.core.channel.model.event.EventAlarmBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlarmCloudTest {

    private val device = "0501A1B2C3"
    private val type = "T100"

    @Test
    fun alarmListAddAndDeleteGoThroughTheCloud() {
        CoreTestSupport.init()
        CoreTestSupport.signIn()

        val list = Result<EventAlarmBean>()
        RKSkillCenter.getCloudAlarmList(device, type, list.rk())
        assertEquals("ok", list.await())
        // Seeded order; the checks below rely on it.
        assertEquals(listOf("a1", "a2"), list.data!!.alarmList!!.map { it.alarmId })

        // the new alarm joins the cached list with the id the service gave it
        val alarm = AlarmContentBean()
        alarm.hour = 6
        alarm.minute = 45
        val added = Result<EventAlarmBean>()
        RKSkillCenter.addCloudAlarm(device, type, alarm, added.rk())
        assertEquals("ok", added.await())
        // The add writes the service's id into the bean passed in; !! fails the test if it does
        // not.
        val newId = alarm.alarmId!!
        assertEquals(listOf("a1", "a2", newId), added.data!!.alarmList!!.map { it.alarmId })

        val deleted = Result<EventAlarmBean>()
        RKSkillCenter.deleteCloudAlarm(device, type, "a1", deleted.rk())
        assertEquals("ok", deleted.await())

        // the service kept the change: a fresh list has the other seeded alarm and the new one, at its time
        val again = Result<EventAlarmBean>()
        RKSkillCenter.getCloudAlarmList(device, type, again.rk())
        assertEquals("ok", again.await())
        assertEquals(listOf("a2", newId), again.data!!.alarmList!!.map { it.alarmId })
        // Index 1 is the added alarm, after a2, so its hour must still be 6.
        assertEquals(6, again.data!!.alarmList!![1].hour)
    }

    @Test
    fun anAlarmAddedBeforeTheSpeakersListWasFetchedComesBackInItsList() {
        CoreTestSupport.init()
        CoreTestSupport.signIn()

        // the bedroom speaker's list is not fetched first
        val alarm = AlarmContentBean()
        alarm.hour = 7
        alarm.minute = 0
        val added = Result<EventAlarmBean>()
        RKSkillCenter.addCloudAlarm("0502D4E5F6", "T200", alarm, added.rk())
        assertEquals("ok", added.await())
        // Matched by the id the add wrote into the bean.
        assertTrue(added.data!!.alarmList!!.any { it.alarmId == alarm.alarmId })
    }
}
