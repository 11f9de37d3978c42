package com.qualerix.mobile.settings.app.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.qualerix.mobile.core.CoreTestSupport;
import com.qualerix.stubs.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Bluetooth speaker page (settings/device/bluetooth/status) of user 13800000001's speakers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BTSpeakerActivityTest {

    @After
    public void tearDown() {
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

        assertTrue(activity.isFinishing());
    }
}
