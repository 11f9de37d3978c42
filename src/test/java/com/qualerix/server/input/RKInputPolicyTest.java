/*
 * Checks how the input policy turns power, volume and mic key events into calls on the power
 * manager, the volume service and the network starter. Setup registers a recording power manager
 * as a system service, and volume and network stubs as incubator services. Those stubs append to
 * the shared calls list. Tests drive the states by setting power.state directly and compare the
 * recorded calls in order.
 */
package com.qualerix.server.input;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import qualerix.os.IRKPowerManager;
import qualerix.os.IRKVolumeManager;
import qualerix.os.internal.IRKNetworkStarter;
import qualerix.services.util.TestServices;

@RunWith(RobolectricTestRunner.class)
public class RKInputPolicyTest {
    /**
     * The double-click test waits by sleeping, not by idling the main looper. CopyOnWriteArrayList
     * lets records appended on another thread be read by the test thread.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private TestServices.RecordingPower power;
    private RKInputPolicy policy;

    @Before
    public void setUp() throws Exception {
        TestServices.FakeIncubator incubator = TestServices.reset();
        power = new TestServices.RecordingPower();
        TestServices.addSystem("rk_power_manager", IRKPowerManager.class, power);
        // The volume stub reports a level of 9. Its other methods record only the direction or the
        // mute flag and ignore the step.
        incubator.add("rkvolume", new IRKVolumeManager.Stub() {
            public int getStreamVolume() { return 9; }
            public void setMute(boolean mute) { calls.add("mute " + mute); }
            public void setVolumeDown(int step) { calls.add("down"); }
            public void setVolumeUp(int step) { calls.add("up"); }
        });
        incubator.add("network_starter", new IRKNetworkStarter.Stub() {
            public void start(boolean restart) { calls.add("start " + restart); }
            public void stop() { calls.add("stop"); }
            public int networkStatus() { return 0; }
            public String getMaster() { return null; }
            public void addNetwork(String ssid, String password) { }
        });
        policy = new RKInputPolicy();
        policy.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void powerKeyMapsToPowerStates() {
        policy.onHibernateFromPowerKey();          // awake: hibernate
        power.state = 3;
        policy.onHibernateFromPowerKey();          // hibernating: wake up
        policy.onAwakeFromPowerKey();
        power.state = 0;
        policy.onAwakeFromPowerKey();              // init: refused
        power.state = 1;
        policy.onLongPressPowerKey();
        policy.onAwakeFromPowerKey();              // locked after shutdown
        // Trace: the first press hibernates (4099). At state 3 the same key wakes (4097), and so
        // does the awake key (4097). At state 0 the awake key adds nothing. At state 1 a long
        // press shuts down (4104), after which the awake key adds nothing.
        assertEquals("[4099:hibernate_from_wms, 4097:awake_from_wms, 4097:awake_from_wms, 4104:shutdown]",
                power.calls.toString());
    }

    @Test
    public void doubleClickRestartsNetworkInConfigState() throws Exception {
        policy.onDoubleClickPowerKey();
        // Polls up to 100 times at 20 ms, about 2 seconds, until two power calls are recorded.
        for (int i = 0; i < 100 && power.calls.size() < 2; i++) {
            Thread.sleep(20);
        }
        // The double-click disconnects Wi-Fi and then sends 4098, while the network starter is
        // stopped and then started with restart false.
        assertEquals("[4103:disconnect_wifi, 4098]", power.calls.toString());
        assertEquals("[stop, start false]", calls.toString());
    }

    @Test
    public void volumeKeysStepVolumeExceptWhenHibernating() {
        // true steps the volume down and false steps it up. At state 3 the key records nothing.
        policy.onVolKeyClick(true);
        policy.onVolKeyClick(false);
        power.state = 3;
        policy.onVolKeyClick(true);
        assertEquals("[down, up]", calls.toString());
    }

    @Test
    public void micKeyTogglesSirenAndMute() {
        policy.onMicKeyClick();
        // The siren goes off at once, but mute is recorded only after the main looper advances 500
        // ms. The second click records siren-on and unmutes without advancing the looper.
        assertEquals("[siren-off]", power.calls.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("[mute true]", calls.toString());
        policy.onMicKeyClick();
        assertEquals("[siren-off, siren-on]", power.calls.toString());
        assertEquals("[mute true, mute false]", calls.toString());
    }
}
