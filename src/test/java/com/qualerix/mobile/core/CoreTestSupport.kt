package com.qualerix.mobile.core

import android.app.Application
import android.os.Looper
import android.provider.Settings
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.account.login
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.getDeviceListFromServer
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.stubs.server.StubServer
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Shared set-up of the core tests: the app pointed at the sign-in and cloud stand-in, the core
 * initialised once per sandbox, and waiting for callbacks that come back on the main looper.
 */
object CoreTestSupport {

    private var initialized = false

    const val PHONE = "13800000001"
    const val PASSWORD = "qualerix123"
    const val USER_ID = "20001"

    fun init() {
        // the phone id (read once per sandbox) is the channel's MQTT client id; Robolectric's phone has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708")
        StubServer.pointApp()
        // EventBus hands main-thread events over through one message on the main looper; an earlier test that ended
        // with that message pending (dropped with its looper) left the poster waiting on it, holding all later events:
        // its events are dropped as well, and it posts again
        val poster = EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }
            .get(EventBus.getDefault())
        val queue = poster.javaClass.getDeclaredField("queue").apply { isAccessible = true }.get(poster)
        val poll = queue.javaClass.getDeclaredMethod("poll").apply { isAccessible = true }
        synchronized(poster) {
            while (poll.invoke(queue) != null) continue
            poster.javaClass.getDeclaredField("handlerActive").apply { isAccessible = true }.setBoolean(poster, false)
        }
        if (!initialized) {
            BaseLibrary.initialize(RuntimeEnvironment.getApplication() as Application, true)
            initialized = true
        }
    }

    /** Outcome of an asynchronous call: null while pending, else "ok" or the failure code. */
    class Result<T> {
        @Volatile var outcome: String? = null
        @Volatile var data: T? = null
        @Volatile var message: String? = null

        fun void() = object : VoidCallback {
            override fun onSucceed() { outcome = "ok" }
            override fun onFailed(code: String, message: String) { this@Result.message = message; outcome = code }
        }

        fun rk() = object : RKCallback<T> {
            override fun onSucceed(data: T?) { this@Result.data = data; outcome = "ok" }
            override fun onFailed(code: String, message: String) { this@Result.message = message; outcome = code }
        }

        /** Runs the main looper until the call is done; returns its outcome. */
        fun await(): String {
            val end = System.currentTimeMillis() + 10_000
            while (outcome == null) {
                shadowOf(Looper.getMainLooper()).idle()
                if (System.currentTimeMillis() > end) fail("no answer within 10 s")
                Thread.sleep(10)
            }
            return outcome!!
        }
    }

    fun signIn() {
        val r = Result<Unit>()
        RKAccountCenter.instance.login(PHONE, PASSWORD, r.void())
        assertEquals("ok", r.await())
    }

    /** Loads the signed-in account's speakers from the server (the current one is the first). */
    fun loadDevices(): List<RKDevice> {
        val r = Result<List<RKDevice>?>()
        RKDeviceCenter.instance.getDeviceListFromServer(r.rk())
        assertEquals("ok", r.await())
        return r.data!!
    }
}
