/*
 * Starts AliveJobService through Robolectric with start id 7, then reads the pending job and the
 * last foreground notification. It then puts the app in a call: JCCloud enters a room, JCRoom is
 * initialized and started, the media channel joins, and a participant update is posted on the
 * EventBus. A meeting-created event for m-0002 follows. The test waits until the server records a
 * leave time for that meeting's second member, then checks that JCCloud reports the given id as
 * not open and that the room still has two members. tearDown destroys the service and
 * uninitializes JCRoom before VideoCallTestSupport.reset.
 */
package com.juphoon.cloud.room;

import static com.qualerix.mobile.settings.app.activity.VideoCallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;

import com.qualerix.mobile.core.channel.model.MeetingInfo;
import com.qualerix.mobile.core.channel.model.event.EventCreateMeeting;
import com.qualerix.mobile.settings.app.activity.VideoCallTestSupport;
import com.qualerix.stubs.server.StubServer;
import com.juphoon.cloud.JCCloud;
import com.juphoon.cloud.JCMediaChannel;
import com.juphoon.cloud.room.helper.JCRoom;
import com.juphoon.cloud.room.helper.JCRoomEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The keep-alive job: started, it runs in the foreground and schedules its job half a minute ahead; while
 * the phone is in a call, a meeting created for it meanwhile is left (the line is busy).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AliveJobServiceTest {

    private ServiceController<AliveJobService> service;

    @Before
    public void setUp() {
        VideoCallTestSupport.signedIn();
    }

    @After
    public void tearDown() {
        // Assigned only inside the test, so tearDown relies on the test having built the service.
        service.destroy();
        JCRoom.get().uninitialize();
        VideoCallTestSupport.reset();
    }

    @Test
    public void runsInTheForegroundAndLeavesAMeetingWhileBusy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand(0, 7) passes flags 0 and start id 7; the pending job is then looked up
        // under that same id 7.
        service = Robolectric.buildService(AliveJobService.class).create().startCommand(0, 7);
        JobInfo job = shadowOf((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(7);
        // 30_000 ms is the 30-second minimum latency expected of the scheduled job.
        assertEquals(30_000L, job.getMinLatencyMillis());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // in a call: a room with 卧室音箱
        JCCloud.enter("room-busy", "room_0502D4E5F6", "卧室音箱");
        JCRoom.get().initialize();
        JCRoom.get().start();
        // Idling the main looper runs the work queued by initialize and start before the channel
        // joins.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(JCRoom.get().getMediaChannel().join("room-busy", new JCMediaChannel.JoinParam()));
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is the second participant of the joined channel; its update is what the service
        // sees as the ongoing call.
        EventBus.getDefault().post(new JCRoomEvent(new JCRoomEvent.ParticipantUpdate(
                JCRoom.get().getMediaChannel().getParticipants().get(1))));

        // 客厅音箱 calls meanwhile (the seed's open meeting m-0002): the service leaves it, which ends it
        MeetingInfo created = new MeetingInfo();
        created.setId("m-0002");
        EventBus.getDefault().post(EventCreateMeeting.Companion.builder().meetingInfo(created).build());
        // Polls the server's copy of m-0002 until members[1] has a non-empty gmtLeave.
        waitFor(() -> !StubServer.get().meeting("m-0002").getAsJsonArray("members").get(1).getAsJsonObject()
                .get("gmtLeave").getAsString().isEmpty());
        assertFalse(JCCloud.isOpen("9f0c3b2a6d4e4f1a8b7c5d3e2f1a0b9c"));
        // The room keeps both members, so leaving the new meeting did not touch the ongoing call.
        assertEquals(2, JCCloud.membersOf("room-busy").size());
    }
}
