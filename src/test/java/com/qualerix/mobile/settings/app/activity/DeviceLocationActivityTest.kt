/*
 * Signs in through DeviceSettingsTestSupport, opens the device location page by its route, and
 * checks which form it shows before and after a country is picked. Picking the second entry in the
 * country popup picker hides the region row and shows the address form. The shared tearDown resets
 * the channel, speaker and server state after the test.
 */
package com.qualerix.mobile.settings.app.activity

import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.qualerix.mobile.settings.app.R
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The device location page shows the form of the chosen country only: China's region row or America's address. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceLocationActivityTest {

    @After
    fun tearDown() {
        DeviceSettingsTestSupport.tearDown()
    }

    @Test
    fun choosingAmericaSwapsTheChinaRegionRowForTheAddressForm() {
        DeviceSettingsTestSupport.signIn()
        // get() returns the activity after setup() has run its create, start and resume steps, so
        // the first visibility state is already bound when it is read.
        val page = open(DeviceLocationActivity::class.java, "qualerix://settings/device/location").get()
        val region = page.findViewById<View>(R.id.settings_device_location_region)
        val america = page.findViewById<View>(R.id.settings_device_location_america_ll)
        // Before any choice, the page shows the region row and hides the address form.
        assertEquals(View.VISIBLE, region.visibility)
        assertEquals(View.GONE, america.visibility)

        page.findViewById<View>(R.id.settings_device_location_country).performClick()
        // The country row shows its picker in a PopupWindow, so the test reaches it through the
        // application shadow's latest popup rather than through the activity's own views.
        val picker = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // Setting the value directly selects index 1 without scroll events; the assertions below
        // expect that entry to be the American one.
        picker.findViewById<NumberPicker>(R.id.common_multi_picker_first).value = 1
        // The picker's right-hand text confirms the choice; the page applies it once the main
        // looper is idled on the next line.
        picker.findViewById<View>(R.id.common_multi_picker_right_txt).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("美国", page.findViewById<TextView>(R.id.settings_device_location_country_tv).text.toString())
        assertEquals(View.GONE, region.visibility)
        assertEquals(View.VISIBLE, america.visibility)
    }
}
