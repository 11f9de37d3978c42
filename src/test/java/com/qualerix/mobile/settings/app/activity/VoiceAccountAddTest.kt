/*
 * Drives voiceprint enrolment through its screens with ScreenTestSupport, which opens each screen
 * from the one before it. The main test goes from step 1 through the speaker choice, the name,
 * gender and year form, and the confirmation, then on to the status and result pages. It finally
 * checks that the server's voice account list has gained the new name. The second test opens the
 * result page on its own and expects the failure texts. Each test instance gets its own
 * ScreenTestSupport, which tearDown closes.
 */
package com.qualerix.mobile.settings.app.activity

import android.app.Application
import android.widget.TextView
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.media.app.ScreenTestSupport
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.view
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.texts
import com.qualerix.mobile.settings.app.R
import com.qualerix.mobile.viewcomponent.edit.MultiEditText
import com.qualerix.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Voiceprint enrolment, steps 1-4, status and result, against the replacement server and the speaker
 * stand-ins (the speakers support voice accounts; the speaker enrols the name it is sent).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceAccountAddTest {

    /**
     * JUnit creates a new instance for each test, so every test gets a fresh ScreenTestSupport.
     */
    private val screens = ScreenTestSupport()

    @After
    fun tearDown() = screens.close()

    @Test
    fun enrolmentRunsToTheResultAndTheSpeakerStoresTheVoiceprint() {
        // Only this test calls withSpeakers; the result-only test runs without them.
        screens.withSpeakers()
        val step1 = screens.open(VoiceAccountAddStep1Activity::class.java, "qualerix://settings/voiceAccount/add/step1")
        assertTrue(texts(step1).contains(step1.getString(R.string.voice_account_add_step1_title)))
        // The view helper finds a view on the screen by its id, and the button is tapped through
        // ScreenTestSupport.
        screens.tap(step1.view<android.view.View>(R.id.settings_account_voice_add_step1_btn))

        // both speakers, the first online one chosen
        val step2 = screens.follow(step1, VoiceAccountAddStep2Activity::class.java, "qualerix://settings/voiceAccount/add/step2")
        assertTrue(texts(step2).containsAll(listOf("客厅音箱 (在线)", "卧室音箱 (在线)")))
        screens.tap(step2.view<android.view.View>(R.id.voice_account_add_step2_btn))

        val step3 = screens.follow(step2, VoiceAccountAddStep3Activity::class.java, "qualerix://settings/voiceAccount/add/step3")
        val next = step3.view<TextView>(R.id.voice_account_step3_btn)
        // With only a name filled in, the next button stays disabled. Gender and year are needed
        // as well.
        step3.view<MultiEditText>(R.id.setting_common_voice_account_name_edit).setText("小明")
        assertEquals(false, next.isEnabled)
        // what the gender and year pickers write
        step3.view<TextView>(R.id.setting_common_voice_account_gender).text = "男"
        step3.view<TextView>(R.id.setting_common_voice_account_age).text = "1990"
        screens.tap(next)

        val step4 = screens.follow(step3, VoiceAccountAddStep4Activity::class.java, "qualerix://settings/voiceAccount/add/step4")
        // The id chosen in step 2 reaches step 4 in the deviceId extra. 0501A1B2C3 is the 客厅音箱
        // speaker.
        assertEquals("0501A1B2C3", step4.intent.getStringExtra("deviceId"))
        // This tap sends the enrolment to the speaker.
        screens.tap(step4.view<android.view.View>(R.id.voice_account_step4_btn))

        // the status page waits for the speaker's answer, then hands it to the result page
        val status = screens.follow(step4, VoiceAccountAddStatusActivity::class.java, "qualerix://settings/voiceAccount/add/status")
        // The result page is opened only after the status page has received the speaker's answer.
        val result = screens.follow(status, VoiceAccountAddResultActivity::class.java, "qualerix://settings/voiceAccount/add/result")
        assertTrue(texts(result).contains(result.getString(R.string.voice_account_add_result_success_result)))
        // The enrolled name is added after the two seeded accounts in the server's list for the
        // signed-in user.
        assertEquals(listOf("爸爸", "妈妈", "小明"),
            StubServer.get().voiceAccountListOf(CoreTestSupport.USER_ID).map { it.asJsonObject["voiceName"].asString })
    }

    @Test
    fun resultWithoutAnAnswerOffersToTryAgain() {
        // When the result page is opened without any answer handed to it, it shows the failure
        // texts and the option to try again.
        val result = screens.open(VoiceAccountAddResultActivity::class.java, "qualerix://settings/voiceAccount/add/result")
        val shown = texts(result)
        assertTrue(shown.containsAll(listOf(result.getString(R.string.voice_account_add_result_failed_result),
            result.getString(R.string.voice_account_add_result_failed_restart),
            result.getString(R.string.voice_account_add_result_failed_next_try))))
    }
}
