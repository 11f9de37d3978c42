/*
 * Hosts the media all-in fragment in a bare FragmentActivity after CoreTestSupport has signed in
 * and loaded devices, then reads the texts of its list. The adapter fills asynchronously, so the
 * test polls the main looper until at least three items exist. It then scrolls to each position
 * and lays the list out at a fixed 1080 by 1920, so that each item has a view to read. It also
 * checks that the presenter kept the hot-search data that the search button passes on.
 */
package com.qualerix.mobile.media.app.fragment

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.lib.BaseLibrary
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.mobile.media.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaAllInFragmentTest {

    @Test
    fun showsTheMediaPageOfTheCurrentDevice() {
        // Core set-up comes first, then the library and image loader, and only then sign-in and
        // the device load that the page reads.
        CoreTestSupport.init()
        // the app's lib set-up less its JVM-wide crash handler, and the image loader the rows use;
        // Fresco's SoLoader wants a native library folder, which Robolectric leaves unset
        val app = RuntimeEnvironment.getApplication()
        // Pointing the native library folder at the cache folder gives the loader an existing
        // path.
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        BaseLibrary.initialize(app, true)
        ImageLoad.initialize(app)
        CoreTestSupport.signIn()
        CoreTestSupport.loadDevices()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MediaAllInFragment()
        // commitNow runs the transaction at once, so the fragment's view exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // the page's head, then the headers (the row), then the components (the list)
        val rv = fragment.view!!.findViewById<RecyclerView>(R.id.media_activity_allin_rv)
        val end = System.currentTimeMillis() + 10_000
        // Three items are the page head, the header row and the component list. Each pass sleeps
        // so that background work can go on, then idles the main looper to run posted callbacks.
        // The test fails after 10 seconds.
        while (rv.adapter!!.itemCount < 3) {
            if (System.currentTimeMillis() > end) fail("media page not loaded")
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val shown = mutableListOf<String>()
        // Only laid-out positions have views, so every scroll is followed by a measure and layout
        // pass; without it findViewByPosition can return null for items off screen.
        for (i in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(i)
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 1920)
            shown += texts(rv.layoutManager!!.findViewByPosition(i)!!)
        }
        assertTrue(shown.toString(), shown.containsAll(listOf("音乐", "有声书", "猜你喜欢", "晴天")))
        // The row's entries must come before the recommendation section, as the page orders header
        // rows before components.
        assertTrue(shown.indexOf("有声书") < shown.indexOf("猜你喜欢"))
        // the hot-search data that the search button hands on
        assertEquals("music01", fragment.getPresenter()!!.searchData.appInfos!![0].appId)
    }

    /**
     * Gathers texts depth-first, so they come out in view-tree order; views other than text views
     * and groups add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
