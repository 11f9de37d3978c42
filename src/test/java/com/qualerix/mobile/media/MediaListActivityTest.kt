package com.qualerix.mobile.media

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.qualerix.mobile.R
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter
import com.qualerix.mobile.media.activity.MediaListActivity
import com.qualerix.mobile.media.activity.MediaSearchActivity
import com.qualerix.mobile.media.activity.TrackListNewActivity
import com.qualerix.mobile.media.app.ScreenTestSupport
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.texts
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The old media index (list form) against the replacement server (seed mediaCloud.apps.cloud-music.index:
 * a search bar, 我的音乐 with the liked list s-like of 3 tracks, 推荐 with s-hot, an artist and a category).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaListActivityTest {

    private lateinit var screens: ScreenTestSupport

    @After
    fun tearDown() = screens.close()

    @Test
    fun listsTheCategoriesAndOpensTheTappedSelectionAndTheSearch() {
        screens = ScreenTestSupport()
        val activity = screens.open(MediaListActivity::class.java,
            "qualerix://media/index?nativeAppId=music&cloudAppId=cloud-music&requestDomain=music")
        val rv = activity.findViewById<View>(R.id.media_main_rv) as RecyclerView
        screens.waitFor { withText(rv, "本页内容由云音乐提供") != null }
        val shown = texts(rv)
        assertTrue(shown.toString(), shown.containsAll(listOf("搜索歌手、歌曲", "我的音乐", "推荐", "每天更新", "热门歌曲", "周小伦")))
        // the liked list shows its number of tracks
        val liked = withText(rv, "我喜欢的")!!.parent as View
        assertTrue(texts(liked).toString(), texts(liked).contains("3"))

        // a tapped selection opens the old track list with its tracks
        screens.tap(withText(rv, "热门歌曲")!!.parent as View)
        val list = screens.follow(activity, TrackListNewActivity::class.java, "qualerix://media/trackList")
        val tracks = list.findViewById<View>(R.id.media_main_rv) as RecyclerView
        screens.waitFor { (tracks.adapter as BaseRVAdapter<*>).itemList.size == 20 }
        assertEquals("热门歌曲", (list.findViewById<View>(R.id.common_titleBar_title) as TextView).text.toString())

        // the search bar opens the old search with the index's hint
        screens.tap(withText(rv, "搜索歌手、歌曲")!!.parent as View)
        val search = screens.follow(activity, MediaSearchActivity::class.java, "qualerix://media/search")
        assertEquals("cloud-music", search.intent.data!!.getQueryParameter("cloudAppId"))
        assertEquals("搜索歌手、歌曲", search.intent.getStringExtra("queryHint"))
    }
}
