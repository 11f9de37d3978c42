/*
 * Checks the hold-to-record button. press long-clicks and runs main looper tasks one at a time
 * until exactly one recording file exists. holdUntil waits in real time without running the
 * looper. release dispatches a touch-up event. A quick release must leave no file and start
 * nothing. A hold of just over 2.1 seconds must open the done page, and the intent's extras must
 * name a file that starts with a WAV header and carries data beyond it.
 */
package com.qualerix.mobile.settings.app.activity

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.qualerix.mobile.settings.app.R
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.open
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Recording a wake-up answer: hold the record button, release after a while. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WakeupEditActivityTest {

    @After
    fun tearDown() {
        DeviceSettingsTestSupport.tearDown()
    }

    @Test
    fun aQuickReleaseKeepsNothingAndAHoldOfOverTwoSecondsGoesToTheResultWithTheWavFile() {
        DeviceSettingsTestSupport.signIn()
        // Recording needs microphone and storage permissions, which Robolectric grants here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val activity = open(WakeupEditActivity::class.java, "qualerix://settings/device/wakeup_edit", "deviceType" to "音箱").get()
        val button = activity.findViewById<View>(R.id.settings_activity_wakeup_edit_record_btn)
        val folder = File(activity.filesDir, "wakeup")

        // The first file appears as soon as recording starts, and the quick release then removes
        // it.
        press(button, folder)
        release(button)
        assertEquals(0, folder.listFiles()!!.size)
        assertNull(shadowOf(activity).nextStartedActivity)

        press(button, folder)
        val start = System.currentTimeMillis()
        // The hold is timed in real time. The threshold of 2100 ms is slightly longer than the two
        // seconds the test name speaks of.
        holdUntil { System.currentTimeMillis() - start > 2100 }
        release(button)

        val next = shadowOf(activity).nextStartedActivity
        // substringBefore('?') drops any query part, so only the route is compared.
        assertEquals("qualerix://settings/device/wakeup_done", next.data.toString().substringBefore('?'))
        val wav = File(next.getStringExtra("filePath")!!)
        // The filePath and fileName extras must point at the same file.
        assertEquals(next.getStringExtra("fileName"), wav.name)
        val header = wav.readBytes().copyOfRange(0, 12)
        // A WAV file has "RIFF" at bytes 0 to 3 and "WAVE" at bytes 8 to 11.
        assertEquals("RIFF", String(header, 0, 4))
        assertEquals("WAVE", String(header, 8, 4))
        // A canonical WAV header is 44 bytes long, so anything longer means samples were written.
        assertTrue(wav.length() > 44)
    }

    /**
     * A long press, held until the recording file is there: the main looper runs its tasks one by one (running
     * it to idle would play the recording animation's frames, which move the app's clock on to the
     * recording's 10 s limit).
     */
    private fun press(button: View, folder: File) {
        button.performLongClick()
        holdUntil {
            // Once the file exists, no more tasks run, so press returns with the recording still
            // running and the finger still down.
            if (folder.listFiles().isNullOrEmpty()) shadowOf(Looper.getMainLooper()).runOneTask()
            folder.listFiles()?.size == 1
        }
    }

    /** Waits (at most 10 s) with the finger still down. */
    private fun holdUntil(done: () -> Boolean) {
        // Unlike the support classes' waitFor, this loop never touches the looper. The app's clock
        // stays where it is while real time passes.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("not reached within 10 s")
            Thread.sleep(10)
        }
    }

    private fun release(button: View) {
        val now = SystemClock.uptimeMillis()
        // The up event is made with equal down and event times at point (0, 0) and is dispatched
        // to the button directly, which ends the hold.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }
}
