package com.juphoon.cloud;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media channel (room) class of the Juphoon JC SDK (no
 * registry serves the SDK). A join enters the room of that id in the stand-in's cloud ({@link JCCloud})
 * once the client is logged in; the members already there and those who come later are the channel's
 * participants, with this side first. Leaving, members coming and going and the upload switches are
 * reported to the callback on the main thread. While joined, the channel reports every member's state
 * again each heartbeat of the join's parameters. No media flows.
 */
public class JCMediaChannel {

    /** Reason given to the callback: this side left the channel. */
    public static final int REASON_NONE = 0;
    /** Reason given to the callback: the channel does not exist (nobody is in it). */
    public static final int REASON_NOT_FOUND = 2;

    private final JCMediaChannelCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The members of the joined channel, this side first; empty when none is joined. */
    private final List<JCMediaChannelParticipant> participants = new ArrayList<>();
    private boolean uploadAudio;
    private boolean uploadVideo;
    private boolean audioOutput;
    private int operationId;
    /** The id of the joined channel; null when none is joined. */
    private String channelId;
    private JCMediaChannelParticipant self;
    private Runnable heartbeat;

    /** What a join asks of the channel. */
    public static class JoinParam {
        public int maxResolution;
        public int framerate;
        public int capacity;
        public String password;
        public boolean smooth;
        public int heartbeatTime;
        public int heartbeatTimeout;
        public boolean uriMode;
        public String customVideoResolution;
    }

    private JCMediaChannel(JCMediaChannelCallback callback) {
        this.callback = callback;
    }

    public static JCMediaChannel create(JCMediaChannelCallback callback) {
        return new JCMediaChannel(callback);
    }

    /** The members of the joined channel, this one included. */
    public List<JCMediaChannelParticipant> getParticipants() {
        return participants;
    }

    /**
     * Starts joining; the result arrives at onJoin. False (nothing started) when the client is not logged
     * in, the id is empty or a channel is already joined.
     */
    public boolean join(String channelIdOrUri, JoinParam joinParam) {
        String userId = JCClient.loggedInUser();
        if (userId == null || channelIdOrUri == null || channelIdOrUri.isEmpty() || channelId != null) {
            return false;
        }
        channelId = channelIdOrUri;
        self = new JCMediaChannelParticipant(userId, userId, true, uploadAudio, uploadVideo);
        JCCloud.Member me = new JCCloud.Member(userId, userId, this);
        me.audio = uploadAudio;
        me.video = uploadVideo;
        List<JCCloud.Member> present = JCCloud.add(channelId, me);
        participants.clear();
        participants.add(self);
        for (JCCloud.Member m : present) {
            participants.add(new JCMediaChannelParticipant(m.userId, m.displayName, false, m.audio, m.video));
        }
        String joined = channelId;
        main.post(() -> callback.onJoin(true, REASON_NONE, joined));
        int seconds = joinParam != null && joinParam.heartbeatTime > 0 ? joinParam.heartbeatTime : 20;
        heartbeat = new Runnable() {
            @Override
            public void run() {
                for (JCMediaChannelParticipant p : new ArrayList<>(participants)) {
                    callback.onParticipantUpdate(p);
                }
                main.postDelayed(this, seconds * 1000L);
            }
        };
        main.postDelayed(heartbeat, seconds * 1000L);
        return true;
    }

    /** Leaves the joined channel; false when none is joined. The end arrives at onLeave. */
    public boolean leave() {
        if (channelId == null) {
            return false;
        }
        String left = channelId;
        JCCloud.remove(left, this);
        main.removeCallbacks(heartbeat);
        heartbeat = null;
        channelId = null;
        self = null;
        participants.clear();
        main.post(() -> callback.onLeave(REASON_NONE, left));
        return true;
    }

    /** Asks the cloud whether a channel exists; the answer arrives at onQuery under the returned id. */
    public int query(String channelId) {
        int id = ++operationId;
        boolean open = channelId != null && JCCloud.isOpen(channelId);
        main.post(() -> callback.onQuery(id, open, open ? REASON_NONE : REASON_NOT_FOUND,
                open ? new JCMediaChannelQueryInfo() : null));
        return id;
    }

    public boolean enableUploadAudioStream(boolean enable) {
        uploadAudio = enable;
        if (self != null && self.audio != enable) {
            self.audio = enable;
            JCMediaChannelParticipant p = self;
            main.post(() -> callback.onParticipantUpdate(p));
        }
        return true;
    }

    public boolean enableUploadVideoStream(boolean enable) {
        uploadVideo = enable;
        if (self != null && self.video != enable) {
            self.video = enable;
            JCMediaChannelParticipant p = self;
            main.post(() -> callback.onParticipantUpdate(p));
        }
        return true;
    }

    public boolean enableAudioOutput(boolean enable) {
        audioOutput = enable;
        return true;
    }

    /** Statistics of the joined channel as JSON text; empty when none is joined. */
    public String getStatistics() {
        if (channelId == null) {
            return "";
        }
        return "{\"channelId\":\"" + channelId + "\",\"participants\":" + participants.size()
                + ",\"uploadAudio\":" + uploadAudio + ",\"uploadVideo\":" + uploadVideo
                + ",\"audioOutput\":" + audioOutput + "}";
    }

    /** A member on another device entered the joined room (called by the cloud). */
    void remoteJoined(JCCloud.Member member) {
        main.post(() -> {
            if (channelId == null) {
                return;
            }
            JCMediaChannelParticipant p = new JCMediaChannelParticipant(member.userId, member.displayName, false,
                    member.audio, member.video);
            participants.add(p);
            callback.onParticipantJoin(p);
            callback.onParticipantUpdate(p);
        });
    }

    /** A member on another device left the joined room (called by the cloud). */
    void remoteLeft(JCCloud.Member member) {
        main.post(() -> {
            for (JCMediaChannelParticipant p : new ArrayList<>(participants)) {
                if (!p.isSelf() && p.getUserId().equals(member.userId)) {
                    participants.remove(p);
                    callback.onParticipantLeft(p);
                    return;
                }
            }
        });
    }
}
