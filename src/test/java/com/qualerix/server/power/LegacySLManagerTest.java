/*
 * Checks how the legacy siren-light manager forwards attention angles, pauses, resumes and
 * power-state changes to a recording light service. The second test registers no light service and
 * checks that the calls do not throw.
 */
package com.qualerix.server.power;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qualerix.services.util.TestServices;

@RunWith(RobolectricTestRunner.class)
public class LegacySLManagerTest {
    @Test
    public void lightFollowsAttentionAndPowerState() throws Exception {
        TestServices.RecordingLight light = new TestServices.RecordingLight();
        TestServices.reset().add("light", light);
        TestServices.RecordingPower power = new TestServices.RecordingPower();
        LegacySLManager sl = new LegacySLManager(power);

        sl.attentionAt(90f, 0);
        sl.pauseAttention();
        sl.resumeAttention();
        power.state = 2;
        sl.forceResumeSirenLight();
        power.state = 1;
        sl.forceResumeSirenLight();
        sl.clearAngle();
        sl.resumeAttention();
        // Trace: the resume after a pause turns back to 90. At state 2 a forced resume unlocks and
        // sleeps, and at state 1 it unlocks and turns to 90. After clearAngle, a resume turns to
        // 180, not 90.
        assertEquals("[mind 90.0, pause, mind 90.0, lock false, sleep, lock false, mind 90.0, mind 180.0]",
                light.calls.toString());
    }

    @Test
    public void missingLightIsSwallowed() throws Exception {
        TestServices.reset();
        LegacySLManager sl = new LegacySLManager(new TestServices.RecordingPower());
        sl.attentionAt(30f, 0);
        sl.shutdownLight();
        // With no light service, the angle given to attentionAt is still kept as the last one.
        assertEquals(30f, sl.getLastSL(), 0f);
    }
}
