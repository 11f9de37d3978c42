/*
 * Robolectric tests of a video call from a speaker that reaches the phone. The first test hands a
 * push intent to the push receiver, builds the call screen from the ringing intent it starts, and
 * answers. It then checks the room intent, the cloud's member list and the stub server's join
 * time, and after a third member enters it checks the grid's cell layout. The second test starts
 * the boot screen and polls the started activities until the video-call action appears, then
 * checks that intent's extras. Each test runs after the support's signedIn, and then JCRoom is
 * uninitialized and the support reset.
 */
package com.juphoon.cloud.room;

import static com.qualerix.mobile.settings.app.activity.VideoCallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.google.gson.JsonObject;
import com.qualerix.mobile.account.app.utils.AccountUtils;
import com.qualerix.mobile.boot.BootActivity;
import com.qualerix.mobile.push.PushReceiver;
import com.qualerix.mobile.settings.app.activity.VideoCallTestSupport;
import com.qualerix.stubs.server.StubServer;
import com.juphoon.cloud.JCCloud;
import com.juphoon.cloud.room.helper.JCRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A call from a speaker: the seed's meeting m-0002, started by 客厅音箱 (in its room since the
 * speakers' side started), reaches the phone as a push with topic meeting_create, or from the boot screen
 * when it still rings as the app starts; answering joins the speaker's room, where a third member gets a
 * cell of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IncomingCallTest {

    /**
     * Must match the uuid the server holds for m-0002: the push carries it, the boot test expects
     * it in the ringing extras, and cloud membership is looked up by it.
     */
    private static final String UUID = "9f0c3b2a6d4e4f1a8b7c5d3e2f1a0b9c";

    @Before
    public void setUp() {
        VideoCallTestSupport.signedIn();
    }

    @After
    public void tearDown() {
        // JCRoom is reached through a static get(), so its state would outlive this test unless it
        // is uninitialized before the support resets.
        JCRoom.get().uninitialize();
        VideoCallTestSupport.reset();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aPushRingsAndAnsweringJoinsTheSpeakersRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The extra is a JSON string whose url holds the query parameters; the receiver is called
        // directly, as the system would deliver it.
        Intent push = new Intent().putExtra(MessageReceiver.EXTRA_EVENT, "notification").putExtra("title", "视频通话")
                .putExtra("extra", "{\"url\":\"qualerix://videochat?topic=meeting_create&device_id=0501A1B2C3"
                        + "&device_type_id=T100&id=m-0002&uuid=" + UUID + "&userId=20001\"}");
        new PushReceiver().onReceive(app, push);
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals("com.qualerix.action.video_call", ring.getAction());
        // The ringing intent is matched by action; naming the class lets Robolectric build
        // CallActivity from it.
        ring.setClassName(app, CallActivity.class.getName());

        CallActivity call = Robolectric.buildActivity(CallActivity.class, ring).setup().get();
        VideoCallTestSupport.tap(call, call.getString(R.string.room_answer));

        // Answering finishes the call screen, and the room intent is only started by then.
        waitFor(call::isFinishing);
        Intent toRoom = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), toRoom.getComponent().getClassName());
        assertEquals("m-0002", toRoom.getStringExtra("meetingid"));
        assertEquals(List.of("room_0501A1B2C3", "room_13800000001"), JCCloud.membersOf(UUID));
        // the server has the phone in the meeting
        waitFor(() -> !phone(StubServer.get().meeting("m-0002")).get("gmtJoin").getAsString().isEmpty());

        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, toRoom).setup().get();
        assertEquals(2, JCRoom.get().getMediaChannel().getParticipants().size());
        assertFalse(room.isFinishing());

        // a third member: a 2x2 grid, the speakers in the second and third cells
        JCCloud.enter(UUID, "room_0502D4E5F6", "卧室音箱");
        waitFor(() -> JCRoom.get().getMediaChannel().getParticipants().size() == 3);
        ViewGroup grid = room.findViewById(R.id.flPartp);
        FrameLayout.LayoutParams second = (FrameLayout.LayoutParams) grid.getChildAt(1).getLayoutParams();
        FrameLayout.LayoutParams third = (FrameLayout.LayoutParams) grid.getChildAt(2).getLayoutParams();
        // With a 720-pixel-wide grid of height H, the second cell is 360 wide and H/2 high at left
        // 360, top 0, and the third sits at left 0, top H/2.
        assertEquals(List.of(grid.getWidth() / 2, grid.getHeight() / 2, grid.getWidth() / 2, 0),
                List.of(second.width, second.height, second.leftMargin, second.topMargin));
        assertEquals(List.of(0, grid.getHeight() / 2), List.of(third.leftMargin, third.topMargin));
    }

    @Test
    public void aCallStillRingingAtStartRingsFromTheBootScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountUtils.showPrivateProtocol(true);
        ActivityController<BootActivity> boot = Robolectric.buildActivity(BootActivity.class).setup();

        // A one-element array, so the polling lambda can store what it finds.
        Intent[] ring = new Intent[1];
        waitFor(() -> {
            // Every poll drains all started activities, since the boot screen may start others
            // before the ring.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if ("com.qualerix.action.video_call".equals(next.getAction())) {
                    ring[0] = next;
                }
            }
            return ring[0] != null;
        });
        assertEquals("m-0002", ring[0].getStringExtra("id"));
        assertEquals(UUID, ring[0].getStringExtra("uuid"));
        assertEquals("0501A1B2C3", ring[0].getStringExtra("deviceid"));
        // Takes the boot screen through the rest of its lifecycle so nothing it started runs on.
        boot.pause().stop().destroy();
    }

    private static JsonObject phone(JsonObject meeting) {
        // Index 1: the phone is the second entry in the server's member list for the meeting.
        return meeting.getAsJsonArray("members").get(1).getAsJsonObject();
    }
}
