package com.qualerix.mobile.skill.skill

import com.google.gson.JsonParser
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.channel.model.AlarmContentBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Native alarms and reminds of the bedroom speaker (no cloud alarms), sent over the speaker channel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlarmNativeTest {

    /** The RepeatType of the DateTime slot of the one message sent (no channel is connected, so it waits in the cache). */
    private fun sentRepeatType(send: () -> Unit): String {
        ChannelCenter.instance.publishCacheList?.clear()
        send()
        val end = System.currentTimeMillis() + 10_000
        while (ChannelCenter.instance.publishCacheList.isNullOrEmpty()) {
            assertTrue("nothing sent", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
        val forward = JsonParser.parseString(ChannelCenter.instance.publishCacheList!![0].publishBean!!.msgText).asJsonObject
        val nlp = JsonParser.parseString(forward["content"].asString).asJsonObject
        return JsonParser.parseString(nlp["slots"].asJsonObject["DateTime"].asString).asJsonObject["RepeatType"].asString
    }

    @Test
    fun deleteNamesTheRepeatTypeAsAddAndUpdateDo() {
        CoreTestSupport.init()
        CoreTestSupport.signIn()
        // a daily alarm as the speaker lists it: its repeat type only
        val alarm = AlarmContentBean.builder().hour(7).minute(30).repeatType("DAY").build()
        assertEquals("DAY", sentRepeatType { RKSkillCenter.deleteNativeAlarm("0502D4E5F6", "T200", alarm, null) })
        assertEquals("DAY", sentRepeatType { RKSkillCenter.deleteNativeRemind("0502D4E5F6", "T200", alarm, null) })
    }
}
