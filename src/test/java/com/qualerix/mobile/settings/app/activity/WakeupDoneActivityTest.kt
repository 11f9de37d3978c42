/*
 * Checks saving a recorded wake-up answer for speaker 0501A1B2C3. The test writes a small file,
 * opens the done page with the extras the recording page would pass, and taps save. It then checks
 * three things: the page routes back to the index with a toast, the uploaded object equals the
 * file byte for byte, and the reopened index shows sound w1 at the new upload location. The
 * launch-mode check shows that the index brought back is the existing one.
 */
package com.qualerix.mobile.settings.app.activity

import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.view.View
import com.qualerix.mobile.settings.app.R
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.open
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.waitFor
import com.qualerix.stubs.server.StubServer
import com.qualerix.stubs.server.OssStub
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Saving a recorded wake-up answer (speaker 0501A1B2C3 has its own sound w1, which a new recording replaces). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WakeupDoneActivityTest {

    @After
    fun tearDown() {
        DeviceSettingsTestSupport.tearDown()
    }

    @Test
    fun aSavedRecordingIsUploadedReplacesTheSoundOnTheServerAndShowsWhenTheIndexIsReopened() {
        DeviceSettingsTestSupport.signIn()
        // The proxy is set up before the page opens, so it is already in place when the save
        // starts its upload.
        StubServer.proxyThisJvm()
        val app = RuntimeEnvironment.getApplication()
        // The file lives under filesDir/wakeup. Its content is a fixed prefix plus 64 bytes. It is
        // never decoded, only compared byte for byte with the upload.
        val wav = File(app.filesDir, "wakeup/take1.wav")
        wav.parentFile!!.mkdirs()
        wav.writeBytes("RIFF....WAVEfmt ".toByteArray() + ByteArray(64) { it.toByte() })

        // as the recording page hands on a new take of sound w1
        val done = open(WakeupDoneActivity::class.java, "qualerix://settings/device/wakeup_done", "fileName" to "take1.wav",
                "filePath" to wav.path, "wakeupId" to "w1", "record_url" to "wakeup/20001/w1.wav").get()
        done.findViewById<View>(R.id.settings_activity_wakeup_done_save_txt).performClick()
        // peekNextStartedActivity leaves the intent in the queue, so nextStartedActivity can still
        // take it below.
        waitFor { shadowOf(done).peekNextStartedActivity() != null }

        assertEquals("qualerix://settings/device/wakeup_index", shadowOf(done).nextStartedActivity.data.toString())
        assertEquals("保存成功", DeviceSettingsTestSupport.latestToast())
        // the page below is the one brought back (it keeps its speaker: the done page names none)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.packageManager.getActivityInfo(ComponentName(app, WakeupIndexActivity::class.java), 0).launchMode)
        // The expected upload location uses the signed-in user's phone number and the file name
        // take1.wav, not the record_url passed to the done page.
        val url = "https://qualerix-mobile.oss-cn-hangzhou.aliyuncs.com/app_storage/wakeup/13800000001/take1.wav"
        assertArrayEquals(wav.readBytes(), OssStub.start().`object`(url))

        val index = open(WakeupIndexActivity::class.java, "qualerix://settings/device/wakeup_index").get()
        // The index loads its sound from the server, so the test waits for the presenter's bean
        // before reading it.
        waitFor { index.presenter?.wakeUpSoundBean != null }
        assertEquals("w1", index.presenter!!.wakeUpSoundBean.wakeupId)
        // The wake-up id is kept while its address now points at the new upload.
        assertEquals(url, index.presenter!!.wakeUpSoundBean.wakeupUrl)
    }
}
