/*
 * Runs the media search screen against the stub server, with one result page per media app. open()
 * first fetches the media page for the current speaker and passes its search block in as an extra.
 * search() types a keyword and submits it, and page() swipes to one app's fragment and reads its
 * view. The tests check four things: an empty keyword hides the results; a repeated keyword
 * searches again; cleared history is not brought back; and an unbound app leads to its sign-in
 * screen.
 */
package com.qualerix.mobile.media.app.activity

import android.app.Application
import android.support.v4.view.ViewPager
import android.util.Pair
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter
import com.qualerix.mobile.media.app.R
import com.qualerix.mobile.media.app.ScreenTestSupport
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.view
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.texts
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.toast
import com.qualerix.mobile.media.app.ScreenTestSupport.Companion.withText
import com.qualerix.mobile.settings.app.activity.KuGouLoginActivity
import com.qualerix.mobile.core.CoreTestSupport.Result
import com.qualerix.mobile.skill.media.MediaApi
import com.qualerix.mobile.skill.media.model.MediaResponse
import com.qualerix.mobile.viewcomponent.edit.MultiEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The media search: one result page per media app, each searched on the replacement server; an app
 * whose account is not bound for the speaker shows its authorisation, whose button leads to its sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaAllSearchV3ActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test starts from a fresh seed with user
     * signed in, and tearDown closes that same instance.
     */
    private val screens = ScreenTestSupport()

    @After
    fun tearDown() = screens.close()

    /** Opens the search as the media tab's search button does, with the media page's search data. */
    private fun open(): MediaAllSearchV3Activity {
        // ScreenTestSupport has already made the living-room speaker current, unless the test
        // switched speakers before calling open().
        val device = RKDeviceCenter.instance.currentDevice!!
        val page = Result<MediaResponse>()
        // The search data comes from the same media display call the media tab makes for this
        // speaker, so the screen gets the seed's hot searches; the call must report "ok" before
        // page.data is read.
        MediaApi.mediaDisplay(device.id, device.deviceTypeId, "allIn", "allIn", null, page.rk())
        assertEquals("ok", page.await())
        return screens.open(MediaAllSearchV3Activity::class.java, "qualerix://media/v3/allsearch") {
            putExtra("hotSearchData", page.data!!.search)
        }
    }

    private fun search(activity: MediaAllSearchV3Activity, keyword: String) {
        val edit = activity.view<EditText>(R.id.search_src_text)
        edit.setText(keyword)
        // Submits the keyword the way the keyboard's search key does.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** The app's result page, as the user sees it after swiping to it (null until it is made). */
    private fun page(activity: MediaAllSearchV3Activity, index: Int): View? {
        val pager = activity.view<ViewPager>(R.id.media_allsearch_result_viewPager)
        // The pager is moved first so it makes that app's fragment; the view stays null until
        // then, and texts(null) gives an empty list, so waitFor just keeps looping.
        pager.currentItem = index
        return (pager.adapter as android.support.v4.app.FragmentPagerAdapter).getItem(index).view
    }

    @Test
    fun keywordIsSearchedPerAppAndAnEmptyOneIsNot() {
        val activity = open()
        val results = activity.view<View>(R.id.media_allsearch_result_layout)
        // An empty keyword must leave the results layout hidden.
        search(activity, "")
        assertEquals(View.GONE, results.visibility)

        search(activity, "周杰伦")
        assertEquals(View.VISIBLE, results.visibility)
        // Pages 0, 1 and 3 show the three outcomes: results found, no match, and an app still
        // needing authorisation.
        screens.waitFor { texts(page(activity, 0)).containsAll(listOf("专辑", "叶惠美", "范特西", "单曲", "晴天", "简单爱")) }
        screens.waitFor { texts(page(activity, 1)).contains("没有找到“周杰伦”相关的内容") }
        screens.waitFor { texts(page(activity, 3)).containsAll(listOf("授权QQ音乐", "去授权")) }
    }

    @Test
    fun theSameKeywordIsSearchedAgainAfterTheBoxWasCleared() {
        val activity = open()
        val results = activity.view<View>(R.id.media_allsearch_result_layout)
        search(activity, "周杰伦")
        // Clearing the box hides the results, and the same keyword submitted next must show them
        // again rather than being treated as unchanged.
        search(activity, "")
        assertEquals(View.GONE, results.visibility)
        search(activity, "周杰伦")
        assertEquals(View.VISIBLE, results.visibility)
    }

    @Test
    fun clearedHistoryStaysClearedAfterTheNextSearch() {
        // A search on an earlier screen leaves a keyword in the stored history before the second
        // screen clears it.
        search(open(), "周杰伦")
        val activity = open()
        search(activity, "晴天")
        screens.tap(withText(activity.window.decorView, "清空")!!)
        search(activity, "范特西")
        val stored = RKStorageCenter.getInstance().getMediaSearch(Pair.create("", ""))
        // The stored history must hold only the keyword searched after clearing.
        assertTrue(stored, stored.contains("范特西") && !stored.contains("晴天") && !stored.contains("周杰伦"))
    }

    @Test
    fun unboundKugouLeadsToItsSignInWhichReachesItsStandIn() {
        // the bedroom speaker has no KuGou account bound (the living-room one has)
        RKDeviceCenter.instance.setCurrentDevice(RKDeviceCenter.instance.getDevice("0502D4E5F6", "T200"))
        val activity = open()
        search(activity, "热歌")
        // Page 2 may not exist yet when checked, hence the null-safe lookup inside waitFor.
        screens.waitFor { page(activity, 2)?.let { withText(it, "登录酷狗账号") } != null }
        screens.tap(withText(page(activity, 2)!!, "登录酷狗账号")!!)

        // follow waits for the screen the button started and checks that its link starts with the
        // sign-in route.
        val login = screens.follow(activity, KuGouLoginActivity::class.java, "qualerix://settings/account/kugou/login")
        login.view<MultiEditText>(R.id.settings_kugou_phone_input).setText("13800000001")
        screens.tap(login.view<android.view.View>(R.id.settings_kugou_get_code))
        // the KuGou sign-in stand-in answers unauthorised once the app has the oauth info
        screens.waitFor { toast() == "KuGou service not available" }
        // After the failed code request, the get-code button must be enabled.
        assertTrue(login.view<View>(R.id.settings_kugou_get_code).isEnabled)
    }
}
