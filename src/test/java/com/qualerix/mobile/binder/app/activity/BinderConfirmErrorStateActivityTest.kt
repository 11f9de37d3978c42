/*
 * Checks the page shown after a failed bind, and the help page it leads to. It uses
 * BinderTestSupport's set-up plus the speaker type's bind config, fetched before each test. With
 * full extras, choosing the fourth of six prompts and pressing the bottom button opens the connect
 * error help with error type -11. That page shows its tips and one progress row, and its bottom
 * layer returns to the binder index. Without extras, the page still leads on with -99, and the
 * help page still opens.
 */
package com.qualerix.mobile.binder.app.activity

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.qualerix.mobile.R
import com.qualerix.mobile.binder.BinderTestSupport
import com.qualerix.mobile.binder.BinderTestSupport.tap
import com.qualerix.mobile.binder.BinderTestSupport.SPEAKER_NAME
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.getBinderDetailInfo
import com.qualerix.mobile.core.device.model.bindconfig.BinderDetailInfoBean
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** After a failed bind: the user says which prompt the speaker gave, and the connect error help shows its tips. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BinderConfirmErrorStateActivityTest {

    @Before
    fun setUp() {
        BinderTestSupport.init()
        // the bind config of the type, as the Wi-Fi page loaded it
        val r = CoreTestSupport.Result<BinderDetailInfoBean>()
        RKDeviceCenter.instance.getBinderDetailInfo("音箱", "ble_bind", r.rk())
        assertEquals("ok", r.await())
    }

    @Test
    fun theChosenPromptLeadsToTheConnectErrorHelpWithItsTips() {
        val confirm = Robolectric.buildActivity(BinderConfirmErrorStateActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://binder/confirm/device/state"))
                .putExtra("deviceType", "音箱").putExtra("deviceId", SPEAKER_NAME)
                .putExtra("wifiSSID", "Qualerix-Home").putExtra("errorType", "-99")).setup().get()
        val list = confirm.findViewById<RecyclerView>(R.id.binder_confirm_device_state_rv)
        // The config gives six prompts for this page.
        assertEquals(6, list.adapter!!.itemCount)
        // Measuring and laying out the list makes RecyclerView create its holders; without this,
        // findViewHolderForAdapterPosition would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)

        // the fourth prompt stands for a wrong Wi-Fi password
        tap(list.findViewHolderForAdapterPosition(3)!!.itemView)
        // The bottom button acts on the prompt chosen just before; the error type it passes on
        // replaces the -99 the page was opened with.
        tap(confirm.findViewById<View>(R.id.binder_confirm_device_state_bottom_btn))
        val error = shadowOf(confirm).nextStartedActivity
        assertEquals("qualerix://binder/connect/wifi/error", error.dataString)
        assertEquals("-11", error.getStringExtra("errorType"))

        val help = Robolectric.buildActivity(BinderConnectErrorHelpActivity::class.java, error).setup().get()
        assertEquals("Wi-Fi 密码错误", help.findViewById<TextView>(R.id.binder_wifi_connect_error_tips).text.toString())
        // This error type has a single progress row.
        assertEquals(1, help.findViewById<RecyclerView>(R.id.binder_wifi_connect_error_progress_rv).adapter!!.itemCount)
        tap(help.findViewById<View>(R.id.binder_wifi_connect_error_bottom_layer))
        // The help page's bottom layer starts binding over from the binder index.
        assertEquals("qualerix://binder/index", shadowOf(help).nextStartedActivity.dataString)
    }

    @Test
    fun openedWithoutItsExtrasThePageStillLeadsOn() {
        val confirm = Robolectric.buildActivity(BinderConfirmErrorStateActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://binder/confirm/device/state"))).setup().get()
        // No prompt is chosen and no extras are given, yet the button still starts the error
        // route.
        tap(confirm.findViewById<View>(R.id.binder_confirm_device_state_bottom_btn))
        val error = shadowOf(confirm).nextStartedActivity
        assertEquals("-99", error.getStringExtra("errorType"))
        // the help page it leads to has no device either, and opens
        Robolectric.buildActivity(BinderConnectErrorHelpActivity::class.java, error).setup()
    }
}
