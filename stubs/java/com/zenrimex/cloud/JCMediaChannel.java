package com.zenrimex.cloud;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media channel (room) class of the Juphoon JC SDK, renamed into this package (no registry
 * serves the SDK). There is no media cloud here: a channel is never joined, so it has no participants, and a
 * join or query is reported to the callback as failed.
 */
public class JCMediaChannel {

    /** Reason given to the callback: there is no media cloud to reach. */
    public static final int REASON_NOT_AVAILABLE = 1;

    private final JCMediaChannelCallback callback;
    private final List<JCMediaChannelParticipant> participants = new ArrayList<>();
    private boolean uploadAudio;
    private boolean uploadVideo;
    private boolean audioOutput;
    private int operationId;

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

    /** Starts joining; the result arrives at onJoin. */
    public boolean join(String channelIdOrUri, JoinParam joinParam) {
        callback.onJoin(false, REASON_NOT_AVAILABLE, channelIdOrUri);
        return true;
    }

    /** Leaves the joined channel; false when none is joined. */
    public boolean leave() {
        return false;
    }

    /** Asks the cloud about a channel; the answer arrives at onQuery under the returned operation id. */
    public int query(String channelId) {
        int id = ++operationId;
        callback.onQuery(id, false, REASON_NOT_AVAILABLE, null);
        return id;
    }

    public boolean enableUploadAudioStream(boolean enable) {
        uploadAudio = enable;
        return true;
    }

    public boolean enableUploadVideoStream(boolean enable) {
        uploadVideo = enable;
        return true;
    }

    public boolean enableAudioOutput(boolean enable) {
        audioOutput = enable;
        return true;
    }

    /** Statistics of the joined channel as JSON text; empty when none is joined. */
    public String getStatistics() {
        return "";
    }
}
