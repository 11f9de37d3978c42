/*
 * One Robolectric test opens the default source page and waits until exactly one row shows its
 * choice mark. It taps a source that is refused, then one that is accepted, then opens the page a
 * second time to check the choice comes back. chosen reads only rows the list has attached, which
 * is why each wait lays out first.
 */
package com.qualerix.mobile.settings.app.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qualerix.mobile.settings.app.R
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.layOut
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.open
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.tapRow
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The default media source of the current speaker (0501A1B2C3, seeded with 音乐). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultSourceActivityTest {

    @After
    fun tearDown() {
        DeviceSettingsTestSupport.tearDown()
    }

    @Test
    fun chosenSourceReachesTheServerAndOneThatCannotBeSetIsRefused() {
        DeviceSettingsTestSupport.signIn()
        val page = open(DefaultSourceActivity::class.java, "qualerix://settings/device/defaultSource").get()
        // The list must equal one element, so two marked rows would keep the wait going.
        waitFor { layOut(page); chosen(page) == listOf("音乐") }

        tapRow(page, R.id.settings_item_default_source_title, "电台")
        // The refused tap only shows a toast. The next wait checks that the mark moves to the
        // accepted source.
        waitFor { DeviceSettingsTestSupport.latestToast() == "电台暂不支持设为默认音源" }
        tapRow(page, R.id.settings_item_default_source_title, "有声书")
        waitFor { chosen(page) == listOf("有声书") }

        // A new page instance loads the choice again instead of reusing the first page's rows.
        val again = open(DefaultSourceActivity::class.java, "qualerix://settings/device/defaultSource").get()
        waitFor { layOut(again); chosen(again) == listOf("有声书") }
    }

    /** The titles of the rows whose choice mark shows. */
    private fun chosen(page: Activity): List<String> {
        val rows = page.findViewById<ViewGroup>(R.id.settings_default_source_rv)
        // Only attached children are walked. A row without the mark view would throw here.
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.settings_item_default_source_chooseIcon).visibility == View.VISIBLE }
            .map { it.findViewById<TextView>(R.id.settings_item_default_source_title).text.toString() }
    }
}
