package com.zenrimex.cloud;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media channel (room) class of the Juphoon JC SDK, renamed into this package (no registry
 * serves the SDK). There is no media cloud here: a channel is never joined, so it has no participants and
 * reports nothing to its callback.
 */
public class JCMediaChannel {

    private final JCMediaChannelCallback callback;
    private final List<JCMediaChannelParticipant> participants = new ArrayList<>();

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
}
