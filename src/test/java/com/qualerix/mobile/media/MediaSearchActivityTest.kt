package com.qualerix.mobile.media

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.View
import android.widget.TextView
import com.qualerix.mobile.R
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter
import com.qualerix.mobile.appbase.widget.FlowLayout
import com.qualerix.mobile.media.activity.ArtistInfoActivity
import com.qualerix.mobile.media.activity.MediaSearchActivity
import com.qualerix.mobile.media.adapter.item.MediaArtistItem
import com.qualerix.mobile.media.app.ScreenTestSupport
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.texts
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The old search page, opened by its route, against the replacement server (seed mediaCloud: app cloud-music has the
 * artist 周小伦 with 22 tracks, two of which are also in a selection) and the speaker stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaSearchActivityTest {

    private lateinit var screens: ScreenTestSupport

    @After
    fun tearDown() = screens.close()

    @Test
    fun searchesAKeywordOpensTheArtistAndPlaysATrack() {
        screens = ScreenTestSupport().withSpeakers()
        val activity = open("cloud-music")
        val adapter = adapterOf(activity)
        search(activity, "周")
        screens.waitFor { adapter.getItems(1011).size == 22 }
        assertEquals("周小伦", (adapter.getItems(1010).single() as MediaArtistItem).data.artistName)
        val rv = activity.findViewById<RecyclerView>(R.id.media_search_rv)
        assertTrue(texts(rv).containsAll(listOf("歌手", "歌曲")))

        // a tap on the artist opens the old artist page and keeps the name as history
        screens.tap(withText(rv, "周小伦")!!.parent as View)
        val artist = screens.follow(activity, ArtistInfoActivity::class.java, "qualerix://media/artistInfo")
        screens.waitFor { texts(artist).contains("晴天") }
        assertEquals("周小伦", activity.findViewById<FlowLayout>(R.id.media_search_history_layer).getChildAt(0).tag)

        // a tap on a track plays the found tracks from that one on the current speaker
        var row = withText(rv, "七里香")!!
        while (row.id != R.id.media_item_trackinfo_content_layer) row = row.parent as View
        screens.tap(row)
        screens.waitFor { activity.window.decorView.findViewById<TextView?>(R.id.media_player_name_tv)?.text?.toString() == "七里香" }
    }

    @Test
    fun aBlankKeywordShowsTheHistoryANoMatchSaysSoAndAFailedSearchShowsTheErrorRow() {
        screens = ScreenTestSupport()
        val activity = open("cloud-music")
        val adapter = adapterOf(activity)
        search(activity, "稻香")
        screens.waitFor { adapter.getItems(1011).size == 1 }
        screens.tap(withText(activity.findViewById(R.id.media_search_rv), "稻香")!!.parent.parent as View)

        // blank text: the results go, the history layer shows the tapped track's name
        search(activity, "   ")
        val history = activity.findViewById<FlowLayout>(R.id.media_search_history_layer)
        assertEquals(View.VISIBLE, history.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.media_search_rv).visibility)
        assertEquals(listOf("稻香"), texts(history))
        assertTrue(adapter.getItems(1011).isEmpty())

        search(activity, "没有这首歌")
        val rv = activity.findViewById<RecyclerView>(R.id.media_search_rv)
        screens.waitFor { texts(rv).contains(activity.getString(R.string.media_search_empty_result)) }

        // an app the server does not know: the error row, whose picture searches again
        val unknown = open("nothing")
        search(unknown, "周")
        screens.waitFor { unknown.findViewById<View?>(R.id.media_search_error_iv) != null }
    }

    private fun open(cloudAppId: String): MediaSearchActivity {
        val uri = "qualerix://media/search?nativeAppId=music&cloudAppId=$cloudAppId&requestDomain=music"
        // the route resolves, through the manifest, to the old search page
        val target = RuntimeEnvironment.getApplication().packageManager
            .resolveActivity(Intent("com.qualerix.action.ROUTER", Uri.parse(uri)), 0)
        assertEquals(MediaSearchActivity::class.java.name, target!!.activityInfo.name)
        return screens.open(MediaSearchActivity::class.java, uri)
    }

    private fun adapterOf(activity: MediaSearchActivity): BaseRVAdapter<*> =
        activity.findViewById<RecyclerView>(R.id.media_search_rv).adapter as BaseRVAdapter<*>

    /** Types the text into the search box, as the keyboard does (each change searches). */
    private fun search(activity: MediaSearchActivity, text: String) {
        activity.findViewById<SearchView>(R.id.media_search_searchView).setQuery(text, false)
    }
}
