/*
 * Tests the screensaver page that lists the phone's pictures. PhoneGallery fills the phone from
 * seed.json, or from an empty object, and the page loads those pictures into its grid. Saving a
 * checked picture sends it to the SpeakerStub. Native graphics mode lets the test measure the
 * decoded and re-encoded picture and sample its colour. Every test signs in, but only the upload
 * test starts the speaker and routes the JVM through StubServer's proxy; tearDown stops whatever
 * was started.
 */
package com.qualerix.mobile.settings.app.activity

import android.graphics.BitmapFactory
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.qualerix.mobile.settings.app.R
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.layOut
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.open
import com.qualerix.mobile.settings.app.activity.DeviceSettingsTestSupport.waitFor
import com.qualerix.stubs.phone.PhoneGallery
import com.qualerix.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The phone-photo screensaver: the phone's pictures listed, a chosen one uploaded and shown by the speaker; none: the empty state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the page decodes and re-encodes the picture, as a phone does
class PhotoActivityTest {

    @After
    fun tearDown() {
        DeviceSettingsTestSupport.tearDown()
    }

    @Test
    fun thePhonesPicturesAreListedNewestFirstAndAChosenOneBecomesTheSpeakersScreensaver() {
        DeviceSettingsTestSupport.signIn()
        val speaker = DeviceSettingsTestSupport.startSpeaker()
        // The upload goes through the JVM's HTTP proxy properties to the StubServer, and tearDown
        // clears those properties.
        StubServer.proxyThisJvm()
        // The seed path is relative to the working directory the tests run in.
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        PhoneGallery.of(seed).toPhone(RuntimeEnvironment.getApplication())

        val page = open(PhotoActivity::class.java, "qualerix://settings/device/photo").get()
        val grid = page.findViewById<RecyclerView>(R.id.settings_activity_rv)
        // The grid is ready once the loader has returned three items.
        waitFor { grid.adapter!!.itemCount == 3 }
        // Laying out binds the view holders, so the holder at position 0 can be found.
        layOut(page)
        // the newest picture (orange, 480x640) comes first
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.settings_item_photo_cb).performClick()
        // The title bar's right text saves the checked picture.
        page.findViewById<View>(R.id.common_titleBar_right_text).performClick()
        waitFor { page.isFinishing }

        assertEquals(page.getString(R.string.settings_save_success), DeviceSettingsTestSupport.latestToast())
        // The speaker's screensaver_type setting becomes 101, and its album receives exactly one
        // picture.
        assertEquals("101", speaker.getSetting("screensaver_type"))
        val shown = speaker.albumPictures
        assertEquals(1, shown.size)
        val picture = BitmapFactory.decodeByteArray(shown[0], 0, shown[0].size)
        // The sent picture is 120x160, a quarter of the 480x640 original on each side, so it keeps
        // the 3:4 shape.
        assertEquals(listOf(120, 160), listOf(picture.width, picture.height))
        // the orange of the newest picture (a JPEG's colours differ a little from the original's)
        val pixel = picture.getPixel(60, 80)
        // Each colour channel must lie within 6 of 0xE6, 0x7E and 0x22 to allow for JPEG error.
        listOf(Color.red(pixel) - 0xE6, Color.green(pixel) - 0x7E, Color.blue(pixel) - 0x22).forEach { assertTrue(Math.abs(it) <= 6) }
    }

    @Test
    fun thePicturesAreListedAgainWhenThePageIsRecreated() {
        DeviceSettingsTestSupport.signIn()
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        PhoneGallery.of(seed).toPhone(RuntimeEnvironment.getApplication())

        // The controller is kept, not just the activity, so that the page can be recreated.
        val controller = open(PhotoActivity::class.java, "qualerix://settings/device/photo")
        waitFor { controller.get().findViewById<RecyclerView>(R.id.settings_activity_rv).adapter!!.itemCount == 3 }
        // the phone is turned: the page is made again and its loader hands back the same rows
        controller.recreate()
        val grid = controller.get().findViewById<RecyclerView>(R.id.settings_activity_rv)
        // Waiting for any rows, and not for exactly three, lets the next assertion report a wrong
        // count instead of timing out.
        waitFor { grid.adapter!!.itemCount > 0 }
        assertEquals(3, grid.adapter!!.itemCount)
    }

    @Test
    fun aPhoneWithNoPicturesShowsTheEmptyStateAndSaveDoesNothing() {
        DeviceSettingsTestSupport.signIn()
        // An empty seed object leaves the phone with no pictures.
        PhoneGallery.of(JsonObject()).toPhone(RuntimeEnvironment.getApplication())

        val page = open(PhotoActivity::class.java, "qualerix://settings/device/photo").get()
        val grid = page.findViewById<RecyclerView>(R.id.settings_activity_rv)
        // With no pictures, the adapter holds a single item: the empty-state row.
        waitFor { grid.adapter!!.itemCount == 1 }
        layOut(page)
        val empty = grid.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(page.getString(R.string.settings_alien_empty_title),
                empty.findViewById<TextView>(R.id.settings_item_common_empty_topTipText).text.toString())
        page.findViewById<View>(R.id.common_titleBar_right_text).performClick()
        // Saving with nothing chosen keeps the page open and shows no dialog.
        assertFalse(page.isFinishing)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
