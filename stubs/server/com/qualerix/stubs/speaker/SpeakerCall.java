package com.qualerix.stubs.speaker;

import com.qualerix.stubs.server.StubServer;
import com.juphoon.cloud.JCCloud;

/**
 * Stands in for the speakers' side of video calls. A speaker that the replacement server calls into a
 * meeting answers at once: it enters the meeting's room in the media cloud stand-in ({@link JCCloud}) as
 * "room_" + its device id, under its name, and tells the server it has joined; when the meeting ends it
 * leaves the room. A speaker can hang up itself ({@link #hangUp}). On start, the speakers of the calls that
 * the server holds as started by a speaker and still open are in their rooms, ringing the user's phone.
 */
public final class SpeakerCall implements StubServer.CallDevices {

    private final StubServer server;

    private SpeakerCall(StubServer server) {
        this.server = server;
    }

    /** Lets the speakers take the server's calls and puts the callers of its open calls in their rooms. */
    public static SpeakerCall start(StubServer server) {
        SpeakerCall speakers = new SpeakerCall(server);
        server.setCallDevices(speakers);
        for (String[] call : server.openCallsFromDevices()) {
            JCCloud.enter(call[1], userIdOf(call[2]), call[3]);
        }
        return speakers;
    }

    /** The user id a speaker has in the media cloud. */
    public static String userIdOf(String deviceId) {
        return "room_" + deviceId;
    }

    @Override
    public void called(String deviceId, String name, String meetingId, String uuid) {
        JCCloud.enter(uuid, userIdOf(deviceId), name);
        server.deviceJoined(meetingId, deviceId);
    }

    @Override
    public void ended(String deviceId, String uuid) {
        JCCloud.leave(uuid, userIdOf(deviceId));
    }

    /** The speaker hangs up: it leaves the room and the meeting ends. */
    public void hangUp(String meetingId, String deviceId) {
        com.google.gson.JsonObject meeting = server.meeting(meetingId);
        if (meeting != null) {
            JCCloud.leave(meeting.get("uuid").getAsString(), userIdOf(deviceId));
        }
        server.deviceLeft(meetingId, deviceId);
    }
}
