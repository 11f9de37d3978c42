/*
 * Checks WifiSettingsActivity and the WifiListActivity it routes to, using the Wi-Fi state set up
 * by BinderTestSupport.init. The checks cover the current network prefilled, the scanned networks
 * listed with lock icons, a picked network filling the form, an empty password refused by a
 * dialog, and a toast when the configuration cannot load. openList taps the list icon and returns
 * the started intent. The tests then build a WifiListActivity from that intent or answer it as a
 * result. List checks wait on the adapter count, since the rows arrive asynchronously.
 */
package com.qualerix.mobile.binder.app.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.qualerix.mobile.R
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter
import com.qualerix.mobile.binder.BinderTestSupport
import com.qualerix.mobile.binder.BinderTestSupport.tap
import com.qualerix.mobile.binder.BinderTestSupport.waitFor
import com.qualerix.mobile.binder.app.adatper.item.WifiChooseItem
import com.qualerix.mobile.core.storage.RKStorageCenter
import com.qualerix.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowToast

/** The Wi-Fi step of binding: the phone's network and scan, a network picked from the list, an empty password. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WifiSettingsActivityTest {

    @Before
    fun setUp() {
        BinderTestSupport.init()
    }

    /**
     * The deviceType extra selects the configuration: the band test passes "Mini", the others 音箱.
     */
    private fun open(deviceType: String) = Robolectric.buildActivity(WifiSettingsActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://binder/wifiSettings")).putExtra("deviceType", deviceType)).setup().get()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Taps the list icon; returns the list page it opens. */
    private fun openList(activity: Activity): Intent {
        val icon = activity.findViewById<View>(R.id.binder_wifi_list_icon)
        tap(icon)
        // a tap within a second (wall clock) of the last one, on any screen, is ignored: tap again after a second
        shadowOf(activity).nextStartedActivity?.let { return it }
        // 1001 ms puts the second tap past the one-second window whichever way its boundary is
        // counted.
        Thread.sleep(1001)
        tap(icon)
        // Null if the second tap is ignored as well; callers then fail on first use of the intent.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun opensOnThePhonesNetworkAndListsTheNetworksItSees() {
        val activity = open("音箱")
        // The SSID field starts on the network the phone is connected to.
        assertEquals("Qualerix-Home", text(activity, R.id.binder_wifi_SSID_edit))

        val request = openList(activity)
        assertEquals("qualerix://binder/wifiList", request.dataString)
        val list = Robolectric.buildActivity(WifiListActivity::class.java, request).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.binder_wifi_list_rv)
        // The default scan yields three networks.
        waitFor { rv.adapter!!.itemCount == 3 }

        @Suppress("UNCHECKED_CAST")
        val items = (rv.adapter as BaseRVAdapter<WifiChooseItem>).itemList.map { it.data.ssid }
        assertEquals(listOf("Qualerix-Home", "Qualerix-Home-5G", "Cafe-Guest"), items)
    }

    @Test
    fun aMinisListHasTheNetworkThatIsAlsoOn5GHzWhenIts24GHzEntryIsScannedFirst() {
        // the router sends one name on both bands, 2.4 GHz first in the scan
        val app = RuntimeEnvironment.getApplication()
        // Replaces the scan results before the list page is built, so the list reads only these
        // three.
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setScanResults(listOf(
            ShadowScanResult.newInstance("Qualerix-Home", "a4:5e:60:11:22:01", "[WPA2-PSK-CCMP][ESS]", -45, 2437),
            ShadowScanResult.newInstance("Qualerix-Home", "a4:5e:60:11:22:03", "[WPA2-PSK-CCMP][ESS]", -50, 5745),
            ShadowScanResult.newInstance("Cafe-Guest", "0c:d2:b5:30:40:50", "[ESS]", -71, 2412)))
        // For Mini only Qualerix-Home remains of the three results: its two BSSIDs, at 2437 MHz
        // and 5745 MHz, give one row, and Cafe-Guest does not appear.
        val list = Robolectric.buildActivity(WifiListActivity::class.java, openList(open("Mini"))).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.binder_wifi_list_rv)
        waitFor { rv.adapter!!.itemCount == 1 }

        @Suppress("UNCHECKED_CAST")
        val items = (rv.adapter as BaseRVAdapter<WifiChooseItem>).itemList.map { it.data.ssid }
        assertEquals(listOf("Qualerix-Home"), items)
    }

    @Test
    fun aPickedNetworkWithNoSavedPasswordFillsTheFormAndAnEmptyPasswordIsRefused() {
        val activity = open("音箱")
        val request = openList(activity)

        // Answers the list request as the list page would; Cafe-Guest has no stored password, so
        // the password field stays empty.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("wifiSSID", "Cafe-Guest"))
        assertEquals("Cafe-Guest", text(activity, R.id.binder_wifi_SSID_edit))
        assertEquals("", text(activity, R.id.binder_wifi_password_edit))

        // With an empty password the action shows a dialog and starts no next step, as the null
        // check below confirms.
        tap(activity.findViewById<View>(R.id.binder_wifi_action_btn))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.binder_wifi_pwd_empty_tips),
            dialog.findViewById<TextView>(R.id.message).text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun securedNetworksShowTheLockAndTheOpenOneDoesNot() {
        val list = Robolectric.buildActivity(WifiListActivity::class.java, openList(open("音箱"))).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.binder_wifi_list_rv)
        waitFor { rv.adapter!!.itemCount == 3 }
        // Exact 720x1280 specs give the rows a real size, so all three view holders exist for the
        // lookups below.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 720, 1280)
        val locks = (0..2).map {
            rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.device_item_wifi_lock_icon).visibility
        }
        // The first two rows show the lock; the third, the open network, has it GONE rather than
        // INVISIBLE.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), locks)
    }

    @Test
    fun aConfigThatCannotBeLoadedSaysSo() {
        // the server is out of reach and no configuration of the type was kept
        StubServer.stop()
        // The key is the prefix plus the device type, here binderDetailConfig_音箱.
        RKStorageCenter.defaultSPHelper().remove("binderDetailConfig_音箱")
        val activity = open("音箱")
        waitFor { ShadowToast.getLatestToast() != null }

        assertEquals(activity.getString(R.string.binder_detail_load_failed),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.common_toast_txt).text.toString())
    }
}
