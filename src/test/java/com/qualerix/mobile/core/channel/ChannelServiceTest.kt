package com.qualerix.mobile.core.channel

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.channel.annotation.ChannelStatus
import com.qualerix.mobile.core.channel.model.ChannelRegisterResult
import com.qualerix.mobile.core.channel.model.event.EventVolumeChange
import com.qualerix.mobile.core.device.model.VolumeBean
import com.qualerix.stubs.server.StubEnv
import com.qualerix.stubs.server.StubServer
import com.qualerix.stubs.speaker.SpeakerBroker
import com.qualerix.stubs.speaker.SpeakerStub
import java.util.concurrent.LinkedBlockingQueue
import org.eclipse.paho.android.service.MqttService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
// a sandbox apart from the home page tests, which start channels of their own
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class ChannelServiceTest {

    class VolumeSubscriber {
        val events = LinkedBlockingQueue<EventVolumeChange>()

        @Subscribe
        fun onVolume(event: EventVolumeChange) {
            events.add(event)
        }
    }

    @Test
    fun setVolumeReachesTheSpeakerAndComesBackAsVolumeEvent() {
        // the phone id (the MQTT client id) and a signed-in seeded user, whom an earlier test's late replies leave as is
        CoreTestSupport.init()
        CoreTestSupport.signIn()
        val url = SpeakerBroker.start()
        val speaker = SpeakerStub.start(url, CoreTestSupport.USER_ID, "d1", "t1")
        val app = RuntimeEnvironment.getApplication()
        // MqttAndroidClient binds paho's MqttService; Robolectric hands a binder only to bindings it was given.
        val mqttService = Robolectric.setupService(MqttService::class.java)
        val bindIntent = Intent().setClassName(app, MqttService::class.java.name)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
            ComponentName(app, MqttService::class.java), mqttService.onBind(bindIntent))
        APPEnv.envImpl = object : StubEnv(StubServer.start()) {
            override fun channelConnectUrl() = url
        }
        ChannelCenter.instance.channelRegisterResult = ChannelRegisterResult().apply {
            username = CoreTestSupport.USER_ID; token = "t"
        }
        // a channel that an earlier test of this sandbox left to its broker is not this one's, nor are the
        // messages it cached (its pings): replayed at once, more than ten overflow the client's in-flight window
        ChannelCenter.instance.mqttClient = null
        ChannelCenter.instance.updateStatus(ChannelStatus.IDLE)
        ChannelCenter.instance.publishCacheList?.clear()
        val subscriber = VolumeSubscriber()
        EventBus.getDefault().register(subscriber)

        // Not connected yet: publish caches the message and asks for ChannelService.
        ChannelCenter.instance.publish("d1", "t1", "set_volume", VolumeBean().apply { music = 55 }, null)
        var serviceIntent: Intent? = null
        var event: EventVolumeChange? = null
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (serviceIntent == null) {
                serviceIntent = shadowOf(app).nextStartedService
                    ?.takeIf { it.component?.className == ChannelService::class.java.name }
                    ?.also { Robolectric.buildService(ChannelService::class.java, it).create().startCommand(0, 1) }
            }
            event = subscriber.events.poll()
            if (event != null) break
            Thread.sleep(50)
        }

        assertNotNull(event)
        assertEquals("d1", event!!.from)
        assertEquals("55", event.volumeTemplate?.mediaCurrent)
        assertEquals(55, speaker.volume)
        EventBus.getDefault().unregister(subscriber)
        speaker.stop()
        SpeakerBroker.stop()
    }
}
