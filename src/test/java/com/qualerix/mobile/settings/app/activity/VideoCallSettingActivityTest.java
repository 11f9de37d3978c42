/*
 * Checks a speaker's call switch against the stub server. open builds the setting screen for
 * speaker 0501A1B2C3 with explicit extras. The test waits for the speaker's name as a sign that
 * the page has loaded, records the switch state, and clicks the switch. It then polls the server
 * until the stored evaMeetingEnabled value matches. Finally it opens a second, fresh screen and
 * expects that screen's switch to show the flipped state, which it can only have read back from
 * the server.
 */
package com.qualerix.mobile.settings.app.activity;

import static com.qualerix.mobile.settings.app.activity.VideoCallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.view.SwitchButton;
import com.qualerix.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A speaker's call setting (from its row on the video contacts page): the switch shows the server's
 * evaMeetingEnabled of the speaker, and a change is stored there and shows again on reopening.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCallSettingActivityTest {

    @Before
    public void setUp() {
        VideoCallTestSupport.signedIn();
    }

    @After
    public void tearDown() {
        VideoCallTestSupport.reset();
    }

    @Test
    public void switchingIsStoredOnTheServer() throws Exception {
        VideoCallSettingActivity first = open();
        TextView name = first.findViewById(R.id.tv_device_name);
        // The name arrives from the server, so once it shows, the switch already reflects the
        // stored setting and can be read.
        waitFor(() -> "客厅音箱".contentEquals(name.getText()));
        SwitchButton button = first.findViewById(R.id.cbTill);
        // The starting state is read rather than assumed, so the test holds for either seeded
        // value. For example, if the switch starts unchecked, one click should store "open" and
        // reopen as checked.
        boolean before = button.isChecked();

        button.performClick();
        // checked means calls are open
        String stored = before ? "close" : "open";
        // The test polls the server's stored value instead of the screen, so it passes only once
        // the change has actually reached the server.
        waitFor(() -> stored.equals(StubServer.get().deviceConfigValue("0501A1B2C3", "custom_config", "evaMeetingEnabled")));
        // A new activity has no state carried over from the first one, so its switch can only come
        // from reloading the server's value.
        VideoCallSettingActivity again = open();
        TextView againName = again.findViewById(R.id.tv_device_name);
        waitFor(() -> "客厅音箱".contentEquals(againName.getText()));
        assertEquals(!before, ((SwitchButton) again.findViewById(R.id.cbTill)).isChecked());
    }

    /**
     * The screen is opened with an explicit intent rather than a deep link, and it gets the
     * speaker's id and type through the device_id and device_type_id extras.
     */
    private static VideoCallSettingActivity open() {
        return Robolectric.buildActivity(VideoCallSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoCallSettingActivity.class)
                        .putExtra("device_id", "0501A1B2C3").putExtra("device_type_id", "T100")).setup().get();
    }
}
