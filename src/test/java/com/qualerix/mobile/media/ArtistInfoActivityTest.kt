package com.qualerix.mobile.media

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.qualerix.mobile.R
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.lib.BaseLibrary
import com.qualerix.mobile.media.activity.ArtistInfoActivity
import com.qualerix.mobile.media.adapter.item.MediaArtistInfoTrackItem
import com.qualerix.mobile.media.presenter.ArtistInfoPresenter
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The old artist page, opened by its route, against the replacement server (seed mediaCloud: a-1 has 22 tracks). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ArtistInfoActivityTest {

    @Before
    fun setUp() {
        StubServer.stop()
        CoreTestSupport.init()
        val app = RuntimeEnvironment.getApplication()
        BaseLibrary.initialize(app, true)
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        ImageLoad.initialize(app)
        CoreTestSupport.signIn()
    }

    @Test
    fun showsTheArtistAndPagesItsTracks() {
        val activity = open("a-1")
        val adapter = tracksOnceLoaded(activity, 20)
        assertEquals("周小伦", (activity.findViewById<View>(R.id.media_artistInfo_artist_text) as TextView).text.toString())
        assertEquals("华语 · 男歌手", (activity.findViewById<View>(R.id.media_singerInfo_category_text) as TextView).text.toString())
        val first = adapter.getItems(1013)[0] as MediaArtistInfoTrackItem
        assertEquals("1", first.data.index)
        assertEquals("晴天", first.data.songBean.trackName)

        // the next page adds the last two tracks, numbered on from the first page
        (activity.presenter as ArtistInfoPresenter).loadMoreTracks()
        val last = tracksOnceLoaded(activity, 22).getItems(1013)[21] as MediaArtistInfoTrackItem
        assertEquals("22", last.data.index)
        assertEquals("说了再见", last.data.songBean.trackName)
    }

    @Test
    fun anUnknownArtistShowsTheErrorPageAndAnArtistWithoutTracksTheEmptyRow() {
        val unknown = open("nobody")
        waitFor { unknown.findViewById<View>(R.id.common_error_layer)?.visibility == View.VISIBLE }

        val empty = open("a-2")
        val rv = empty.findViewById<View>(R.id.media_activity_artistInfo_rv) as RecyclerView
        waitFor { (rv.adapter as BaseRVAdapter<*>).allItems.isNotEmpty() }
        assertEquals(90, (rv.adapter as BaseRVAdapter<*>).allItems[0].viewType)
    }

    private fun open(artistId: String): ArtistInfoActivity {
        val intent = Intent("com.qualerix.action.ROUTER",
            Uri.parse("qualerix://media/artistInfo?cloudAppId=cloud-music&artistId=$artistId"))
        // the route resolves, through the manifest, to the old artist page
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        assertEquals(ArtistInfoActivity::class.java.name, target!!.activityInfo.name)
        return Robolectric.buildActivity(ArtistInfoActivity::class.java, intent).setup().get()
    }

    @Suppress("UNCHECKED_CAST")
    private fun tracksOnceLoaded(activity: ArtistInfoActivity, count: Int): BaseRVAdapter<*> {
        val adapter = (activity.findViewById<View>(R.id.media_activity_artistInfo_rv) as RecyclerView).adapter as BaseRVAdapter<*>
        waitFor { adapter.getItems(1013).size == count }
        return adapter
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("page not loaded")
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
