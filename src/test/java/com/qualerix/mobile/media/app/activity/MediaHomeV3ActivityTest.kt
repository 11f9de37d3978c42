/*
 * Opens media pages by route URI through ScreenTestSupport and checks what their lists and title
 * bars show once loaded. A tap goes to the nearest clickable ancestor of the text view that
 * withText finds, and follow takes the page being left plus the activity class and route URI
 * expected for the page it starts. The detail test collapses the app bar without animation and
 * then waits for the album name to reach the title bar.
 */
package com.qualerix.mobile.media.app.activity

import android.app.Application
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import com.qualerix.mobile.media.app.R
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

/** An app's media home (the seed's search, row, category and copyright templates), its list and the more page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaHomeV3ActivityTest {

    private val screens = ScreenTestSupport()

    @After
    fun tearDown() = screens.close()

    @Test
    fun homeShowsItsTemplatesAndItsRowOpensTheCategoryList() {
        val home = screens.open(MediaHomeV3Activity::class.java, "qualerix://media/v3/home?appId=music01")
        val list = home.findViewById<RecyclerView>(R.id.media_v3_home_recyclerView)
        // One wait covers every template on the home list: the search hint, the category row, the
        // category entries and the albums of the hot section.
        screens.waitFor { texts(list).containsAll(listOf("搜索歌曲、专辑、歌手", "流行金曲", "民谣", "热门专辑", "叶惠美", "范特西")) }

        // withText can return a plain text view inside a row; clickable climbs from it to the view
        // that actually takes the tap.
        screens.tap(clickable(withText(list, "流行金曲")!!))
        val category = screens.follow(home, MediaListV3Activity::class.java, "qualerix://media/v3/list?appId=music01&id=cat-pop")
        screens.waitFor { texts(category.findViewById<View>(R.id.media_v3_list_rv)).containsAll(listOf("叶惠美", "范特西")) }
        // The category list is filtered: an album that the cat-pop category lacks must not show,
        // even though the home page lists it.
        assertTrue(!texts(category.findViewById<View>(R.id.media_v3_list_rv)).contains("南山南"))
    }

    @Test
    fun morePageListsTheMediaApps() {
        val more = screens.open(MediaMoreActivity::class.java, "qualerix://media/v3/more")
        screens.waitFor { texts(more.findViewById<View>(R.id.media_list_rv)).containsAll(listOf("音乐", "有声书", "酷狗音乐", "QQ音乐")) }
        // single also fails unless the title bar holds exactly one text.
        assertEquals("更多内容", texts(more.findViewById<View>(R.id.common_titleBar_title)).single())

        // an app's home opened from here is titled with the app's name
        screens.tap(clickable(withText(more.findViewById<View>(R.id.media_list_rv), "有声书")!!))
        // Opening an app from the more page must reach that app's home route, keyed by its appId.
        val book = screens.follow(more, MediaHomeV3Activity::class.java, "qualerix://media/v3/home?appId=book01")
        assertEquals("有声书", texts(book.findViewById<View>(R.id.common_titleBar_title)).single())
    }

    @Test
    fun albumDetailShowsItsNameInTheHeaderAndInTheBarOnceCollapsed() {
        val detail = screens.open(MediaDetailV3Activity::class.java, "qualerix://media/v3/detail?appId=music01&id=album-yhm&dataType=album")
        screens.waitFor { texts(detail.findViewById<View>(R.id.media_v3_activity_detail_info_titleTxt)) == listOf("叶惠美") }
        // The second false turns animation off, so the bar is collapsed at once and the wait only
        // has to cover the title update.
        detail.findViewById<AppBarLayout>(R.id.media_v3_activity_detail_appbar).setExpanded(false, false)
        screens.waitFor { texts(detail.findViewById<View>(R.id.common_titleBar_title)) == listOf("叶惠美") }
    }

    /**
     * Climbs parent by parent until it finds a clickable view; past the root there is no further
     * View, and the cast throws there.
     */
    private fun clickable(view: View): View {
        var v = view
        while (!v.isClickable) v = v.parent as View
        return v
    }
}
