/*
 * Opens ArtistInfoActivity by its route through ScreenTestSupport, which also taps views and waits
 * for conditions, and is closed after each test. The first test checks the header texts and a
 * first page of 20 tracks. It then loads more to reach 22 numbered on, taps a row and waits for
 * the play bar to show it. The second test checks that the play bar's button toggles the speaker
 * between PLAYING and PAUSED. The third checks the error layer for an unknown artist and a first
 * row of view type 90 for an artist without tracks.
 */
package com.qualerix.mobile.media

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.qualerix.mobile.R
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter
import com.qualerix.mobile.media.activity.ArtistInfoActivity
import com.qualerix.mobile.media.adapter.item.MediaArtistInfoTrackItem
import com.qualerix.mobile.media.app.ScreenTestSupport
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.withText
import com.qualerix.mobile.media.presenter.ArtistInfoPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The old artist page, opened by its route, against the replacement server (seed mediaCloud: a-1 has 22 tracks,
 * a-2 none) and the speaker stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ArtistInfoActivityTest {

    /**
     * Each test assigns this first, adding speakers only where playback is needed; tearDown closes
     * it.
     */
    private lateinit var screens: ScreenTestSupport

    @After
    fun tearDown() = screens.close()

    @Test
    fun showsTheArtistPagesItsTracksAndPlaysTheTappedOne() {
        screens = ScreenTestSupport().withSpeakers()
        val activity = open("a-1")
        // Waits until 20 rows of view type 1013 are present, which is the first page.
        val adapter = tracksOnceLoaded(activity, 20)
        assertEquals("周小伦", (activity.findViewById<View>(R.id.media_artistInfo_artist_text) as TextView).text.toString())
        assertEquals("华语 · 男歌手", (activity.findViewById<View>(R.id.media_singerInfo_category_text) as TextView).text.toString())
        // index is the row's number as a string and starts at 1.
        val first = adapter.getItems(1013)[0] as MediaArtistInfoTrackItem
        assertEquals("1", first.data.index)
        assertEquals("晴天", first.data.songBean.trackName)

        // the next page adds the last two tracks, numbered on from the first page
        (activity.presenter as ArtistInfoPresenter).loadMoreTracks()
        // The second page continues from 20, so the row at position 21 carries index 22.
        val last = tracksOnceLoaded(activity, 22).getItems(1013)[21] as MediaArtistInfoTrackItem
        assertEquals("22", last.data.index)
        assertEquals("说了再见", last.data.songBean.trackName)

        // a tap on a row plays the listed tracks from that one on the current speaker; the play bar shows it
        val rv = activity.findViewById<View>(R.id.media_activity_artistInfo_rv) as RecyclerView
        // withText finds the view showing the track name; its parent, the row, is what gets
        // tapped.
        screens.tap(withText(rv, "稻香")!!.parent as View)
        // The play bar is looked up in the window's decor view, and the lookup stays nullable
        // until the bar appears.
        screens.waitFor { activity.window.decorView.findViewById<TextView?>(R.id.media_player_name_tv)?.text?.toString() == "稻香" }
    }

    @Test
    fun thePlayBarsButtonPausesWhatPlaysAndPlaysItAgain() {
        screens = ScreenTestSupport().withSpeakers()
        val activity = open("a-1")
        tracksOnceLoaded(activity, 20)
        // This speaker's playState is what the button taps below are expected to change.
        val speaker = screens.speaker("0501A1B2C3")
        screens.tap(withText(activity.findViewById<View>(R.id.media_activity_artistInfo_rv), "稻香")!!.parent as View)
        // Both must hold before going on: the speaker reports PLAYING and the button shows the
        // pause icon.
        screens.waitFor { speaker.playState == "PLAYING" && activity.window.decorView.findViewById<TextView?>(R.id.media_player_play_pause_icon)?.text?.toString() == activity.getString(R.string.icon_pause) }

        // the bar's button pauses what plays, then plays it again
        val button = activity.window.decorView.findViewById<TextView>(R.id.media_player_play_pause_icon)
        // Each tap is followed by a wait for both the speaker state and the icon text, so the two
        // are checked to agree.
        screens.tap(button)
        screens.waitFor { speaker.playState == "PAUSED" && button.text.toString() == activity.getString(R.string.icon_play) }
        screens.tap(button)
        screens.waitFor { speaker.playState == "PLAYING" && button.text.toString() == activity.getString(R.string.icon_pause) }
    }

    @Test
    fun anUnknownArtistShowsTheErrorPageAndAnArtistWithoutTracksTheEmptyRow() {
        screens = ScreenTestSupport()
        val unknown = open("nobody")
        screens.waitFor { unknown.findViewById<View?>(R.id.common_error_layer)?.visibility == View.VISIBLE }

        val empty = open("a-2")
        val adapter = (empty.findViewById<View>(R.id.media_activity_artistInfo_rv) as RecyclerView).adapter as BaseRVAdapter<*>
        // Waits for any item, then expects the first one to have view type 90.
        screens.waitFor { adapter.allItems.isNotEmpty() }
        assertEquals(90, adapter.allItems[0].viewType)
    }

    private fun open(artistId: String): ArtistInfoActivity {
        // cloudAppId and artistId travel as query parameters of the route.
        val uri = "qualerix://media/artistInfo?cloudAppId=cloud-music&artistId=$artistId"
        // the route resolves, through the manifest, to the old artist page
        val target = RuntimeEnvironment.getApplication().packageManager
            .resolveActivity(Intent("com.qualerix.action.ROUTER", Uri.parse(uri)), 0)
        // Checks that the manifest maps the route to this class before opening it, so a routing
        // change fails here rather than later.
        assertEquals(ArtistInfoActivity::class.java.name, target!!.activityInfo.name)
        return screens.open(ArtistInfoActivity::class.java, uri)
    }

    private fun tracksOnceLoaded(activity: ArtistInfoActivity, count: Int): BaseRVAdapter<*> {
        val adapter = (activity.findViewById<View>(R.id.media_activity_artistInfo_rv) as RecyclerView).adapter as BaseRVAdapter<*>
        // waitFor polls until the number of items of view type 1013 equals count, so a page that
        // is only partly added keeps it waiting.
        screens.waitFor { adapter.getItems(1013).size == count }
        return adapter
    }
}
