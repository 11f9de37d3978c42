package com.qualerix.mobile.binder

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.PatternMatcher
import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.app.RouterInfo
import com.qualerix.mobile.binder.app.activity.BinderIndexActivity
import com.qualerix.mobile.core.CoreTestSupport
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.account.login
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.getDeviceTypeInfoByName
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.stubs.server.StubServer
import com.qualerix.stubs.speaker.BleSpeakerStub
import com.qualerix.stubs.speaker.WifiNetworks
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Shared set-up of the binder tests, as the start command has it: a fresh replacement server with the
 * user who has no speaker (13800000003) signed in, the router's qualerix:// routes, the phone's
 * Bluetooth on with Bluetooth and location access, its Wi-Fi on the seed's networks, and the device
 * types loaded; the seed's stand-in speaker on demand.
 */
object BinderTestSupport {

    const val NEW_USER = "13800000003"
    const val NEW_USER_ID = "20003"
    const val SPEAKER_NAME = "Qualerix-音箱-E7F8A9"
    const val SPEAKER_ID = "0504E7F8A9"
    private const val ACTION = "com.qualerix.action.ROUTER"

    fun init() {
        StubServer.stop()
        CoreTestSupport.init()
        val app = RuntimeEnvironment.getApplication()
        // pictures load through Fresco, whose SoLoader wants a native library folder
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        ImageLoad.initialize(app)
        AppCenter.routerInfo = RouterInfo.Builder().routerScheme("qualerix").routerAction(ACTION)
            .routerWebviewUri("qualerix://webview/index").build()
        // every qualerix:// route resolves (the test checks which one is started)
        val target = ComponentName(app, BinderIndexActivity::class.java)
        shadowOf(app.packageManager).addActivityIfNotPresent(target)
        shadowOf(app.packageManager).addIntentFilterForActivity(target, IntentFilter(ACTION).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("qualerix")
            addDataAuthority("binder", null)
            addDataAuthority("home", null)
            addDataPath("/", PatternMatcher.PATTERN_PREFIX)
        })
        val r = CoreTestSupport.Result<Unit>()
        RKAccountCenter.instance.login(NEW_USER, CoreTestSupport.PASSWORD, r.void())
        assertEquals("ok", r.await())
        // the user's (empty) device list, as the login page loads it before it opens the add-device page
        assertEquals(0, CoreTestSupport.loadDevices().size)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        WifiNetworks.of(seed()).toPhone(app)
        // ButterKnife's click guard is static: one an earlier test left off (its re-enabling post went with that
        // test's looper) would ignore every @OnClick tap here
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled")
            .apply { isAccessible = true }.setBoolean(null, true)
        // the first lookup starts the load from the server, as the app's first screens do
        waitFor { RKDeviceCenter.instance.getDeviceTypeInfoByName("音箱") != null }
    }

    fun seed(): JsonObject =
        JsonParser.parseString(File(System.getProperty("stub.seed", "stubs/server/seed.json")).readText()).asJsonObject

    /** The seed's speaker waiting to be set up, advertising. */
    fun startSpeaker(): BleSpeakerStub = BleSpeakerStub.start(StubServer.start(), null,
        seed().getAsJsonArray("bleSpeakers")[0].asJsonObject, WifiNetworks.of(seed()))

    /** Runs the main looper (the app's clock stays) until done, for at most 10 s. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("not reached within 10 s")
            Thread.sleep(10)
        }
    }

    /**
     * A tap, then what it posted runs (ButterKnife's click guard turns clicks back on in a post; left
     * pending, it would ignore the next test's taps).
     */
    fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app's clock moves on by the given milliseconds; what falls due runs. */
    fun pass(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
    }
}
