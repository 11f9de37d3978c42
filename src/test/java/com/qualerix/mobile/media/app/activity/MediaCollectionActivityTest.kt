/*
 * Drives the favourite and play-history pages through ScreenTestSupport, which opens activities
 * from route URIs, waits on conditions and taps views. The favourite helper opens an album's
 * detail page, waits for its title and favourite label to load, taps the control layer and waits
 * for the label to change, so each call flips that album's favourite state. The favourites helper
 * opens the favourite page and rescans its view tree for the collection list until a given title
 * shows, returning the texts seen at that moment. The history test sets up speakers first, so that
 * tapped tracks play on a speaker whose playing title the waits can poll.
 */
package com.qualerix.mobile.media.app.activity

import android.app.Application
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.media.app.R
import com.qualerix.mobile.media.app.ScreenTestSupport
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.texts
import com.qualerix.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Favourites (an album's favourite button on its page) and the play history of the current speaker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaCollectionActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own ScreenTestSupport,
     * which tearDown closes after it.
     */
    private val screens = ScreenTestSupport()

    @After
    fun tearDown() = screens.close()

    /**
     * Flips the album's favourite state rather than setting it: a second call on the same album
     * removes it again, which the first test relies on.
     */
    private fun favourite(albumId: String, title: String) {
        val detail = screens.open(MediaDetailV3Activity::class.java, "qualerix://media/v3/detail?appId=music01&id=$albumId&dataType=album")
        val button = detail.findViewById<TextView>(R.id.common_subscribe_btn_txt)
        // The label must be non-empty before it is captured; an empty label taken as the before
        // value would let the change check pass as soon as the label first loads, not when the tap
        // takes effect.
        screens.waitFor { texts(detail.findViewById<View>(R.id.media_v3_activity_detail_info_titleTxt)) == listOf(title) && button.text.isNotEmpty() }
        val before = button.text.toString()
        // The tap goes to the control layer, and the only sign checked that it worked is the label
        // text changing from the value captured above, whatever that value was.
        screens.tap(detail.findViewById(R.id.media_v3_activity_detail_control_layer))
        screens.waitFor { button.text.toString() != before }
    }

    /** The favourite albums page once it lists [listed]. */
    private fun favourites(listed: String): List<String> {
        val page = screens.open(MediaCollectionActivity::class.java, "qualerix://media/v3/favorite?style=default&appId=music01&configType=music")
        val shown = mutableListOf<String>()
        // Each poll rebuilds the list of matching RecyclerViews and clears the texts first, so the
        // result is one snapshot rather than texts piled up over many polls; only the first list
        // found is read.
        screens.waitFor {
            val lists = mutableListOf<RecyclerView>()
            collect(page.window.decorView, lists)
            shown.clear()
            lists.firstOrNull()?.let { shown += texts(it) }
            shown.contains(listed)
        }
        return shown
    }

    /**
     * Depth-first walk of the whole view tree, adding every RecyclerView with the collection list
     * id in tree order.
     */
    private fun collect(v: View, into: MutableList<RecyclerView>) {
        if (v is RecyclerView && v.id == R.id.media_v3_fragment_collection_rv) into += v
        if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it), into) }
    }

    @Test
    fun albumsAddedToFavouritesAreListedAndARemovedOneIsGone() {
        favourite("album-yhm", "叶惠美")
        favourite("album-fantasy", "范特西")
        // Waiting for the album favourited last means the page has loaded both; the one favourited
        // first must be listed too.
        assertTrue(favourites("范特西").contains("叶惠美"))

        // The same album a second time flips it back off.
        favourite("album-yhm", "叶惠美")
        // The other album still shows, so the page has loaded, and the removed one must be absent.
        assertTrue(!favourites("范特西").contains("叶惠美"))
        // The server's record for this user and app must also hold only the album still
        // favourited, as a JSON array of ids.
        assertEquals(listOf("album-fantasy"),
            StubServer.get().mediaFavoritesOf(CoreTestSupport.USER_ID, "music01")["albums"].asJsonArray.map { it.asString })
    }

    @Test
    fun historyListsWhatTheSpeakerPlayedLatestFirstAndMarksThePlayingRow() {
        screens.withSpeakers()
        val speaker = screens.speaker("0501A1B2C3")
        val detail = screens.open(MediaDetailV3Activity::class.java, "qualerix://media/v3/detail?appId=music01&id=album-yhm&dataType=album")
        val list = detail.findViewById<RecyclerView>(R.id.media_v3_activity_detail_rv)
        screens.waitFor { texts(list).contains("晴天") }
        // Each tap waits until the speaker reports that title before the next one, so the two
        // plays are recorded in a known order, the first title before the second.
        for (title in listOf("晴天", "东风破")) {
            screens.tap((0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(title) })
            screens.waitFor { speaker.playingTitle == title }
        }
        val history = screens.open(MediaHistoryV3Activity::class.java, "qualerix://media/v3/history?style=planHistory&appId=music01")
        screens.waitFor { texts(history).containsAll(listOf("东风破", "晴天")) }
        val shown = texts(history)
        // Latest first: the title played second must appear before the one played first in the
        // history page's text order.
        assertTrue(shown.indexOf("东风破") < shown.indexOf("晴天"))

        // a row tapped plays on the speaker, whose play event marks that row as playing
        val rows = history.findViewById<RecyclerView>(R.id.media_v3_history_rv)
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).contains("晴天") }
        screens.tap(row)
        // Both must hold at once: the speaker plays the tapped title, and the mask cover on that
        // same row is visible, which marks it as the playing row.
        screens.waitFor { speaker.playingTitle == "晴天" && row.findViewById<View>(R.id.media_v3_item_list_mask_coverIv).visibility == View.VISIBLE }
    }
}
