/*
 * Tests the scene centre on SceneHomeActivity, which lists preset cards from the server's
 * configuration, and ScenePresetActivity, which shows one preset and adds it. A card tap is
 * checked through the intent it starts. The preset page is checked through its rows, its toast and
 * the scene that StubServer stores for the current speaker.
 */
package com.qualerix.mobile.scene.app.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.scene.app.R
import com.qualerix.mobile.skill.app.activity.PageSupport
import com.qualerix.mobile.skill.app.activity.PageSupport.open
import com.qualerix.mobile.skill.app.activity.PageSupport.row
import com.qualerix.mobile.skill.app.activity.PageSupport.rows
import com.qualerix.mobile.skill.app.activity.PageSupport.texts
import com.qualerix.mobile.skill.app.activity.PageSupport.waitFor
import com.qualerix.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The scene centre's presets (replacement server's sceneConfig.center) and a preset's page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScenePresetActivityTest {

    @After
    fun releaseEnv() = PageSupport.releaseEnv()

    @Before
    fun setUp() = PageSupport.signedIn()

    @Test
    fun centreShowsThePresetsAndACardOpensItsPage() {
        val home = open(SceneHomeActivity::class.java, "qualerix://scene/index")
        val centre = home.findViewById<RecyclerView>(R.id.scene_rv_center)
        waitFor("centre") { rows(centre).flatMap { texts(it) }.contains("推荐场景") }
        // The first centre row holds its own nested RecyclerView of cards.
        val cards = rows(centre)[0].findViewById<RecyclerView>(R.id.scene_home_cards_rv)
        // Cards must appear in this order, read from each card's name view.
        assertEquals(listOf("起床模式", "睡眠模式"), rows(cards).map { it.findViewById<android.widget.TextView>(R.id.scene_home_card_name).text.toString() })
        // the second card opens its own preset
        row(cards, "睡眠模式").performClick()
        // The route carries the preset's id and name as query parameters.
        assertEquals("qualerix://scene/preset/info?id=102&name=睡眠模式", shadowOf(home).nextStartedActivity.dataString)
    }

    @Test
    fun presetPageShowsTriggerAndActionsAndAddStoresTheScene() {
        val page = open(ScenePresetActivity::class.java, "qualerix://scene/preset/info?id=102&name=睡眠模式")
        val list = page.findViewById<RecyclerView>(R.id.scene_preset_rv)
        // Waits until the executions are shown, each with its delay of 0 minutes 0 seconds.
        waitFor("preset") { rows(list).flatMap { texts(it) }.containsAll(listOf("晚安（延时0分0秒）", "关闭客厅灯（延时0分0秒）")) }
        val shown = rows(list).flatMap { texts(it) }
        assertTrue(shown.toString(), shown.containsAll(listOf("睡前说一句，音箱帮你关灯", "当你说", "晚安（延时0分0秒）", "关闭客厅灯（延时0分0秒）")))

        // Tapping the bottom bar adds the preset; the page finishes only once the add has
        // succeeded.
        page.findViewById<View>(R.id.scene_preset_bottom_bar).performClick()
        waitFor("added") { page.isFinishing }
        assertEquals("场景已添加", PageSupport.toast())
        val stored = StubServer.get().scenesOf(RKDeviceCenter.instance.currentDevice!!.id!!)
        // Index 1 because the seeded "回家模式" scene is already stored at index 0.
        assertEquals("睡眠模式", stored[1].asJsonObject["ext"].asJsonObject["name"].asString)
        assertEquals("我要睡觉了", stored[1].asJsonObject["triggers"].asJsonArray[0].asString)
    }
}
