/*
 * Checks that RKStartup.main boots only when the incubator is up. On boot it sets the light to the
 * loading state, sets the firstboot property to false and sends power call 4096. When the fake
 * incubator is down, main does none of these.
 */
package com.qualerix.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qualerix.os.IRKPowerManager;
import qualerix.services.util.TestServices;

@RunWith(RobolectricTestRunner.class)
public class RKStartupTest {
    private static final String FIRSTBOOT = "persist.sys.qualerix.firstboot";
    private final TestServices.RecordingLight light = new TestServices.RecordingLight();
    private TestServices.FakeIncubator incubator;
    private TestServices.RecordingPower power;

    @Before
    public void setUp() throws Exception {
        incubator = TestServices.reset();
        incubator.add("light", light);
        power = new TestServices.RecordingPower();
        TestServices.addSystem("rk_power_manager", IRKPowerManager.class, power);
    }

    @Test
    public void bootsOnceIncubatorIsReady() {
        RKStartup.main(new String[0]);
        assertEquals("[update sys-loading]", light.calls.toString());
        assertEquals("false", SystemProperties.get(FIRSTBOOT));
        assertEquals("[4096]", power.calls.toString());
    }

    @Test
    public void stopsWhenIncubatorFails() {
        incubator.down = true;
        RKStartup.main(new String[0]);
        assertTrue(light.calls.isEmpty());
        // The property is still empty, so main stopped before writing it.
        assertEquals("", SystemProperties.get(FIRSTBOOT));
        assertTrue(power.calls.isEmpty());
    }
}
