/*
 * Checks the account center's session handling against StubServer, and each test starts signed in
 * as CoreTestSupport.USER_ID. The tests call refreshToken or onRefreshSucceed. They then compare
 * the center's user with the row that RKStorageCenter.account() keeps and with what StubServer
 * accepts. A Result's await gives the outcome code: "ok" on success, or the failure code with the
 * response body in message. The queue test sets the center's shared mRefreshNodeAtomic and
 * mRefreshQueue directly, then idles the main looper so that posted callbacks run.
 */
package com.qualerix.mobile.core.account

import android.os.Looper
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.CoreTestSupport.Result
import com.qualerix.mobile.core.account.model.event.EventRefreshNode
import com.qualerix.mobile.core.account.model.event.EventRefreshSucceed
import com.qualerix.mobile.core.storage.RKStorageCenter
import com.qualerix.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RKAccountCenterTest {

    @Before
    fun setUp() {
        CoreTestSupport.init()
        CoreTestSupport.signIn()
    }

    @Test
    fun staysSignedInAcrossTokenRefresh() {
        val center = RKAccountCenter.instance
        assertTrue(center.isUserValid())
        assertEquals(CoreTestSupport.USER_ID, center.userId)
        // Kept to show that the refresh replaced the token rather than handing back the same one.
        val oldToken = center.userToken

        val r = Result<Unit>()
        // r.void() adapts the Result to the VoidCallback that refreshToken reports to.
        center.refreshToken(r.void())
        assertEquals("ok", r.await())

        // the new token is used, stored, and the server accepts it; the old one was replaced
        assertTrue(center.isUserValid())
        assertNotEquals(oldToken, center.userToken)
        assertEquals(center.userToken, RKStorageCenter.account().getUser()!!.accessToken)
        assertTrue(StubServer.get().isAccessTokenValid(center.userToken))
        // The stored expiry is compared with seconds since the epoch, so expiresIn must be an
        // absolute time in seconds, not a lifetime.
        assertTrue(RKStorageCenter.account().getUser()!!.expiresIn > System.currentTimeMillis() / 1000)
    }

    @Test
    fun refusedRefreshSignsOut() {
        // From here StubServer refuses this user's refresh token, so the refresh below fails with
        // 400 and an invalid_grant body.
        StubServer.get().revokeRefreshTokens(CoreTestSupport.USER_ID)

        val r = Result<Unit>()
        RKAccountCenter.instance.refreshToken(r.void())
        assertEquals("400", r.await())
        assertEquals("invalid_grant", r.message!!.let { org.json.JSONObject(it).getString("error") })

        // the session is gone, the account name is kept for the next sign-in
        assertFalse(RKAccountCenter.instance.isUserValid())
        assertEquals("", RKStorageCenter.account().getUser()!!.accessToken)
        assertEquals(CoreTestSupport.PHONE, RKAccountCenter.instance.getSaveUserName())
    }

    @Test
    fun signInKeepsHashedPassword() {
        // the stored password is the form the server checks, as change-password stores it
        val stored = RKStorageCenter.account().getUser()!!.passWord
        // The stored value is passed as the assertion message so that a failure shows it, and case
        // is ignored so that either hex case matches.
        assertTrue(stored, StubServer.get().passwordMd5Of(CoreTestSupport.PHONE).equals(stored, ignoreCase = true))
    }

    @Test
    fun requestsQueuedDuringARefreshEachSucceedOnceWhenItSucceeds() {
        val calls = mutableListOf<String>()
        // A failed node records "<name> failed", so calls shows each callback's outcome as well as
        // its order.
        fun node(name: String) = EventRefreshNode("token", object : VoidCallback {
            override fun onSucceed() { calls.add(name) }
            override fun onFailed(code: String, message: String) { calls.add("$name failed") }
        })
        // with the refreshed node still current, and with none (the queue's head is taken first)
        for (current in listOf(node("refreshed"), null)) {
            calls.clear()
            mRefreshNodeAtomic.set(current)
            mRefreshQueue.addAll(listOf(node("a"), node("b")))
            // Runs on its own thread with a 300 ms join, so a call that blocks is recorded in
            // returned instead of hanging the test; the unbounded join below still waits for it to
            // end.
            val succeed = Thread { RKAccountCenter.instance.onRefreshSucceed(EventRefreshSucceed()) }
            succeed.start()
            succeed.join(300)
            val returned = !succeed.isAlive
            // Runs whatever onRefreshSucceed posted to the main looper before calls is checked.
            shadowOf(Looper.getMainLooper()).idle()
            succeed.join()
            assertTrue("onRefreshSucceed still running", returned)
            // Only the queued nodes report, and in queue order; the node set as current is never
            // called back, and no node is left current.
            assertEquals(listOf("a", "b"), calls)
            assertEquals(null, mRefreshNodeAtomic.get())
        }
    }
}
