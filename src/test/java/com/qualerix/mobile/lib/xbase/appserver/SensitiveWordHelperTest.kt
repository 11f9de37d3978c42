/*
 * Checks that a text with no listed word completes its callback with "ok", while one holding a
 * listed word fails with the SENSITIVE_WORD code and a message. The core is set up and the seeded
 * user signed in first, and each Result's await runs the main looper until the callback lands.
 */
package com.qualerix.mobile.lib.xbase.appserver

import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.CoreTestSupport.Result
import com.qualerix.mobile.lib.BaseLibrary
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The scene screens' sensitive word check, against the replacement server's word list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SensitiveWordHelperTest {

    /** Later tests that expect the release env get it back. */
    @After
    fun releaseEnv() {
        APPEnv.envImpl = null
    }

    @Test
    fun textWithAWordOfTheListIsRefusedOtherTextPasses() {
        CoreTestSupport.init()
        BaseLibrary.initialize(RuntimeEnvironment.getApplication(), true)
        CoreTestSupport.signIn()

        val plain = Result<Unit>()
        SensitiveWordHelper.checkSensitive("晚安模式", plain.void())
        assertEquals("ok", plain.await())

        val refused = Result<Unit>()
        SensitiveWordHelper.checkSensitive("打开赌博网站", refused.void())
        // await returns the code handed to onFailed, which also stored the message checked next.
        assertEquals("SENSITIVE_WORD", refused.await())
        assertEquals("内容包含敏感词，请修改", refused.message)
    }
}
