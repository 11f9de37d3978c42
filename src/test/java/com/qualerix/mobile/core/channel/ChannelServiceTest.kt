package com.qualerix.mobile.core.channel

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.channel.annotation.ChannelStatus
import com.qualerix.mobile.core.channel.model.ChannelRegisterResult
import com.qualerix.mobile.core.channel.model.event.EventVolumeChange
import com.qualerix.mobile.core.database.entity.User
import com.qualerix.mobile.core.device.model.VolumeBean
import com.qualerix.mobile.core.storage.RKStorageCenter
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
// its own sandbox: the phone id that becomes the MQTT client id is read once per sandbox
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
        val url = SpeakerBroker.start()
        val speaker = SpeakerStub.start(url, "u1", "d1", "t1")
        val app = RuntimeEnvironment.getApplication()
        // The MQTT client id is the phone's id (SystemUtils.getImei: IMEI, else ANDROID_ID); Robolectric's phone has
        // neither, and the broker refuses an empty client id. Set before PhoneCenter.info first reads it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "phone-test-1")
        // MqttAndroidClient binds paho's MqttService; Robolectric hands a binder only to bindings it was given.
        val mqttService = Robolectric.setupService(MqttService::class.java)
        val bindIntent = Intent().setClassName(app, MqttService::class.java.name)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
            ComponentName(app, MqttService::class.java), mqttService.onBind(bindIntent))
        APPEnv.envImpl = object : StubEnv(StubServer.start()) {
            override fun channelConnectUrl() = url
        }
        // the stores and the account cache outlive a test: only u1 is signed in
        RKStorageCenter.account().deleteAllUser()
        RKStorageCenter.account().saveUser(User(null, "u1", "name", "", "token", "refresh", Long.MAX_VALUE / 2))
        RKAccountCenter.instance.release()
        ChannelCenter.instance.channelRegisterResult = ChannelRegisterResult().apply { username = "u1"; token = "t" }
        // a channel that an earlier test of this sandbox left to its broker is not this one's
        ChannelCenter.instance.mqttClient = null
        ChannelCenter.instance.updateStatus(ChannelStatus.IDLE)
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
