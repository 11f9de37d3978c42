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
import com.qualerix.mobile.media.activity.TrackListNewActivity
import com.qualerix.mobile.media.adapter.item.MediaTrackNewItem
import com.qualerix.mobile.media.app.ScreenTestSupport
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.withText
import com.qualerix.mobile.media.presenter.TrackListPresenter
import com.qualerix.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * The old track list page, opened by its route, against the replacement server (seed mediaCloud: selection s-hot
 * has 25 tracks, s-like, the liked list, 3) and the speaker stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrackListNewActivityTest {

    private lateinit var screens: ScreenTestSupport

    @After
    fun tearDown() = screens.close()

    @Test
    fun listsTheSelectionPageByPageAndPlaysTheTappedTrack() {
        screens = ScreenTestSupport().withSpeakers()
        val activity = open("s-hot", "热门歌曲")
        val adapter = tracksOnceLoaded(activity, 20)
        assertEquals("热门歌曲", (activity.findViewById<View>(R.id.common_titleBar_title) as TextView).text.toString())
        assertEquals("晴空", (adapter.itemList[0] as MediaTrackNewItem).trackBean.trackName)

        // the next page adds the last five; then there is no more
        (activity.presenter as TrackListPresenter).loadTrackList()
        assertEquals("启程", (tracksOnceLoaded(activity, 25).itemList[24] as MediaTrackNewItem).trackBean.trackName)
        assertEquals(false, (activity.presenter as TrackListPresenter).hasMore())

        // a tap on a row plays the listed tracks from that one on the current speaker; the play bar shows it
        val rv = activity.findViewById<View>(R.id.media_main_rv) as RecyclerView
        screens.tap(withText(rv, "远方的信")!!.parent.parent as View)
        screens.waitFor { activity.window.decorView.findViewById<TextView?>(R.id.media_player_name_tv)?.text?.toString() == "远方的信" }
    }

    @Test
    fun cancellingALikeDropsTheRowForGoodAndAnUnknownSelectionShowsTheErrorPage() {
        screens = ScreenTestSupport()
        val activity = open("s-like", "我喜欢的")
        tracksOnceLoaded(activity, 3)
        val rv = activity.findViewById<View>(R.id.media_main_rv) as RecyclerView
        screens.tap(rv.getChildAt(0).findViewById(R.id.media_v3_item_media_index_more))
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals("晴天", (popup.contentView.findViewById<View>(R.id.media_v3_pop_media_more_title_tv) as TextView).text.toString())
        screens.tap(popup.contentView.findViewById(R.id.media_pop_cancel_like_ll))
        val left = tracksOnceLoaded(activity, 2)
        assertEquals("七里香", (left.itemList[0] as MediaTrackNewItem).trackBean.trackName)
        // the server no longer lists it either
        tracksOnceLoaded(open("s-like", "我喜欢的"), 2)

        val unknown = open("nothing", "无")
        screens.waitFor { unknown.findViewById<View?>(R.id.common_error_layer)?.visibility == View.VISIBLE }
    }

    @Test
    fun aFailedPageIsAskedForAgainOnlyWhenAScrollBringsTheListsEndBack() {
        screens = ScreenTestSupport()
        val activity = open("s-hot", "热门歌曲")
        val adapter = tracksOnceLoaded(activity, 20)
        val rv = activity.findViewById<View>(R.id.media_main_rv) as RecyclerView

        // the network drops, then the user scrolls to the end of the list: its loading row asks for the next page,
        // which fails; the row folds up and waits for the next scroll instead of asking again at once
        StubServer.stop()
        rv.scrollToPosition(adapter.itemCount - 1)
        framesFor(1000)
        assertEquals(1, failedPages())

        // back on the network (the restarted server has forgotten the session: signed in again), a scroll up and
        // down to the end again brings the next page
        StubServer.pointApp()
        CoreTestSupport.signIn()
        rv.scrollToPosition(0)
        framesFor(200)
        rv.scrollToPosition(adapter.itemCount - 1)
        framesFor(200)
        tracksOnceLoaded(activity, 25)
        assertEquals(1, failedPages())
    }

    private fun failedPages() = ShadowLog.getLogs().count { it.msg.contains("load track list from 20 failed") }

    /** The screen's frames and the network answers for [millis] ms. */
    private fun framesFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    private fun open(selectionId: String, name: String): TrackListNewActivity {
        val uri = "qualerix://media/trackList?nativeAppId=music&cloudAppId=cloud-music&requestDomain=music" +
            "&selectionId=$selectionId&name=$name"
        // the route resolves, through the manifest, to the old track list page
        val target = RuntimeEnvironment.getApplication().packageManager
            .resolveActivity(Intent("com.qualerix.action.ROUTER", Uri.parse(uri)), 0)
        assertEquals(TrackListNewActivity::class.java.name, target!!.activityInfo.name)
        return screens.open(TrackListNewActivity::class.java, uri)
    }

    private fun tracksOnceLoaded(activity: TrackListNewActivity, count: Int): BaseRVAdapter<*> {
        val adapter = (activity.findViewById<View>(R.id.media_main_rv) as RecyclerView).adapter as BaseRVAdapter<*>
        screens.waitFor { adapter.itemList.size == count }
        return adapter
    }
}
