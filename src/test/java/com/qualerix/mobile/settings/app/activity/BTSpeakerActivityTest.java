/*
 * Robolectric tests for the Bluetooth status page opened as BTSpeakerActivity, sharing
 * DeviceSettingsTestSupport through a static field. The first test signs in, releases one device
 * on the server and loads devices again before building the page for that device, and the page
 * must then finish during setup. The second flips the switch while it is pressed, keeps it pressed
 * until the nearby speakers show, then connects to one. tearDown lets the helper clean up and also
 * stops the server.
 */
package com.qualerix.mobile.settings.app.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SwitchCompat;

import com.qualerix.mobile.core.CoreTestSupport;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.stubs.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The Bluetooth speaker page (settings/device/bluetooth/status) of user 13800000001's speakers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BTSpeakerActivityTest {

    /**
     * The Kotlin object's INSTANCE, held in a constant so the lambdas below can call it.
     */
    private static final DeviceSettingsTestSupport SUPPORT = DeviceSettingsTestSupport.INSTANCE;

    @After
    public void tearDown() {
        SUPPORT.tearDown();
        StubServer.stop();
    }

    @Test
    public void aSpeakerNoLongerInTheListClosesThePage() {
        CoreTestSupport.INSTANCE.init();
        CoreTestSupport.INSTANCE.signIn();
        // 卧室音箱 was reset to its factory state, and the speakers were loaded again
        StubServer.get().releaseDevice("0502D4E5F6");
        CoreTestSupport.INSTANCE.loadDevices();

        BTSpeakerActivity activity = Robolectric.buildActivity(BTSpeakerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://settings/device/bluetooth/status"))
                        .putExtra("deviceId", "0502D4E5F6").putExtra("deviceTypeId", "T200")).setup().get();

        // No wait follows, so setup() alone must have finished the page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFingerStillOnTheSwitchWhenTheSpeakerAnswersLeavesBluetoothOn() {
        // 0501A1B2C3's speaker stand-in, Bluetooth off at the start
        SUPPORT.signIn();
        SUPPORT.startSpeaker();
        BTSpeakerActivity page = SUPPORT.open(BTSpeakerActivity.class, "qualerix://settings/device/bluetooth/status").get();
        // Lays out before each check, so the switch can be found once the page has built it.
        SUPPORT.waitFor(() -> { SUPPORT.layOut(page); return page.findViewById(R.id.settings_soundbox_control_switch) != null; });
        SwitchCompat bluetooth = page.findViewById(R.id.settings_soundbox_control_switch);
        // the finger stays on the switch while the answer redraws its row
        bluetooth.setPressed(true);
        bluetooth.performClick();
        SUPPORT.waitFor(() -> { SUPPORT.layOut(page);
            // List.of gives a fixed list, and equals compares contents in order.
            return SUPPORT.texts(page.getWindow().getDecorView(), R.id.settings_soundbox_name_tv).equals(List.of("书房蓝牙音箱", "户外蓝牙音箱")); });
        // The press ends only after the list shows, so the row redraw happens with the switch
        // still pressed.
        bluetooth.setPressed(false);

        // Bluetooth is still on: a speaker around it connects
        SUPPORT.tapRow(page, R.id.settings_soundbox_name_tv, "书房蓝牙音箱");
        SUPPORT.waitFor(() -> { SUPPORT.layOut(page);
            return SUPPORT.texts(page.getWindow().getDecorView(), R.id.settings_soundbox_device_name_tv).equals(List.of("书房蓝牙音箱")); });
    }
}
