/*
 * Tests ScenePersonalFragment, hosted in a plain FragmentActivity, against StubServer, covering
 * the list, added scenes and a scene with an empty first icon. setUp initialises the core, the
 * libraries, the image loader, sign-in and the device list itself, without using PageSupport.
 * shownScenes builds a new fragment on each call, so every call reads the list again. It polls
 * until the adapter has rows, then collects the texts of each row.
 */
package com.qualerix.mobile.scene.app.activity

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.CoreTestSupport.Result
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.lib.BaseLibrary
import com.qualerix.mobile.scene.app.R
import com.qualerix.mobile.scene.app.fragment.ScenePersonalFragment
import com.qualerix.mobile.scene.lib.SceneManager
import com.qualerix.mobile.scene.lib.bean.SceneExtBean
import com.qualerix.mobile.scene.lib.bean.ScenePersonalBean
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The personal scenes of the scene home, against the replacement server (user 20001, speaker 0501A1B2C3 has "回家模式"). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SceneHomeActivityTest {

    @Before
    fun setUp() {
        StubServer.stop()
        CoreTestSupport.init()
        val app = RuntimeEnvironment.getApplication()
        // Points nativeLibraryDir at the app's cache directory, an existing path, before the
        // libraries are initialised.
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        BaseLibrary.initialize(app, true)
        ImageLoad.initialize(app)
        // Sign-in and the device list come after library initialisation, so the current speaker is
        // set before any test.
        CoreTestSupport.signIn()
        CoreTestSupport.loadDevices()
    }

    @Test
    fun listsTheScenesOfTheServer() {
        assertTrue(shownScenes().contains("回家模式"))
    }

    @Test
    fun savedSceneReachesTheServerAndTheList() {
        // The first call shows the list before the scene is added, so the later call has to be a
        // new screen that reads the list from the server again.
        shownScenes()
        val scene = ScenePersonalBean()
        scene.ext = SceneExtBean().apply { type = "voice"; name = "起床模式" }
        scene.triggers = listOf("早上好")
        val r = Result<ScenePersonalBean>()
        // The true flag goes with a new scene here; r receives the saved scene, including its rid.
        SceneManager.instance.addOrUpdateScene(true, scene, r.rk())
        assertEquals("ok", r.await())
        // stored by the server under the current speaker, with the rid it gave
        val stored = StubServer.get().scenesOf(RKDeviceCenter.instance.currentDevice!!.id!!)
        // 2 = the seeded "回家模式" plus the new scene.
        assertEquals(2, stored.size())
        // The rid handed to the callback must equal the one stored on the server's second entry.
        assertEquals(r.data!!.rid, stored[1].asJsonObject["rid"].asString)
        // a new list screen reads it back from the server
        assertTrue(shownScenes().containsAll(listOf("回家模式", "起床模式")))
    }

    @Test
    fun sceneWhoseFirstActionIconIsEmptyIsListed() {
        val scene = ScenePersonalBean()
        scene.ext = SceneExtBean().apply { type = "voice"; name = "起床模式" }
        scene.triggers = listOf("早上好")
        // The scene must still be listed when its first icon entry is empty and only the second is
        // a URL.
        scene.executionIcons = listOf("", "http://127.0.0.1/icon.png")
        val r = Result<ScenePersonalBean>()
        SceneManager.instance.addOrUpdateScene(true, scene, r.rk())
        assertEquals("ok", r.await())
        assertTrue(shownScenes().contains("起床模式"))
    }

    /** Opens the personal scene list and returns the texts of its rows once loaded. */
    private fun shownScenes(): List<String> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ScenePersonalFragment()
        // commitNow attaches the fragment synchronously, so fragment.view exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val rv = fragment.view!!.findViewById<RecyclerView>(R.id.scene_personal_rv)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, idling the main looper each time so posted load callbacks can run;
        // an empty list also ends in fail.
        while (rv.adapter == null || rv.adapter!!.itemCount < 1) {
            if (System.currentTimeMillis() > end) fail("scene list not loaded")
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val shown = mutableListOf<String>()
        // Only rows near the viewport are bound, so each position is scrolled to and given an
        // exact 1080×1920 layout before it is looked up; positions that are still not bound are
        // skipped.
        for (i in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(i)
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 1920)
            rv.layoutManager!!.findViewByPosition(i)?.let { shown += texts(it) }
        }
        return shown
    }

    /**
     * Walks the view tree depth-first; subclasses of TextView, such as buttons, count as text too.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
