package com.juphoon.cloud.room;

import static com.qualerix.mobile.settings.app.activity.VideoCallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qualerix.mobile.lib.xbase.media.helper.Contacts;
import com.qualerix.mobile.settings.app.activity.VideoCallTestSupport;
import com.qualerix.stubs.server.StubServer;
import com.juphoon.cloud.JCCloud;
import com.juphoon.cloud.JCMediaChannelParticipant;
import com.juphoon.cloud.room.helper.JCRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Calling a speaker (videochat/device/videochat with the contact the contacts page hands on): the
 * meeting is created on the replacement server, the speaker answers in the media cloud stand-in, the
 * room shows both, its controls switch this side's streams, and hanging up ends the meeting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCallTest {

    private static final String SPEAKER = "0501A1B2C3";

    @Before
    public void setUp() {
        VideoCallTestSupport.signedIn();
    }

    @After
    public void tearDown() {
        JCRoom.get().uninitialize();
        VideoCallTestSupport.reset();
    }

    @Test
    public void callASpeakerUseTheRoomAndHangUp() throws Exception {
        Contacts speaker = new Contacts("d-" + SPEAKER, "客厅音箱", "", SPEAKER, "T100");
        speaker.setAccountId("20001");
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://videochat/device/videochat"))
                        .putExtra("contacts", speaker)).setup().get();

        // the meeting is created and the speaker answers; the join follows a second later
        waitFor(() -> newMeeting() != null);
        JsonObject meeting = newMeeting();
        String uuid = meeting.get("uuid").getAsString();
        waitFor(() -> JCCloud.membersOf(uuid).contains("room_" + SPEAKER));
        VideoCallTestSupport.waitWithClock(join::isFinishing);
        Intent toRoom = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), toRoom.getComponent().getClassName());
        assertEquals(meeting.get("id").getAsString(), toRoom.getStringExtra("meetingid"));
        assertEquals(List.of("room_" + SPEAKER, "room_13800000001"), sorted(JCCloud.membersOf(uuid)));

        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, toRoom).setup().get();
        List<JCMediaChannelParticipant> members = JCRoom.get().getMediaChannel().getParticipants();
        assertEquals(2, members.size());
        JCMediaChannelParticipant self = members.get(0);
        assertTrue(self.isSelf());
        assertEquals("room_" + SPEAKER, members.get(1).getUserId());

        // mute and camera off: this side stops sending, the icons swap
        room.findViewById(R.id.ivUnMute).performClick();
        room.findViewById(R.id.ivCameraOpen).performClick();
        assertFalse(self.isAudio());
        assertFalse(self.isVideo());
        assertEquals(View.VISIBLE, room.findViewById(R.id.ivMute).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.ivCameraClose).getVisibility());

        // hang up: the meeting ends on the server, the speaker leaves, the room closes
        VideoCallTestSupport.tap(room, room.getString(R.string.room_hang_up));
        waitFor(() -> !JCCloud.isOpen(uuid));
        for (JsonElement m : StubServer.get().meeting(meeting.get("id").getAsString()).getAsJsonArray("members")) {
            assertFalse(m.getAsJsonObject().get("gmtLeave").getAsString().isEmpty());
        }
        VideoCallTestSupport.waitWithClock(room::isFinishing);
    }

    @Test
    public void withoutAContactTheJoinScreenClosesAndCallsNobody() throws Exception {
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://videochat/device/videochat"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(join.isFinishing());
        assertNull(newMeeting());
    }

    /** The meeting this test's call created (the seed has m-0001 and m-0002). */
    private static JsonObject newMeeting() {
        for (String id : StubServer.get().meetingIds()) {
            if (!id.equals("m-0001") && !id.equals("m-0002")) {
                return StubServer.get().meeting(id);
            }
        }
        return null;
    }

    private static List<String> sorted(List<String> ids) {
        ids.sort(null);
        return ids;
    }
}
