package com.zenrimex.cloud;

/**
 * Stand-in for the channel callback of the Juphoon JC SDK (renamed into this package): the channel's
 * reports on its members and its end.
 */
public interface JCMediaChannelCallback {

    void onLeave(int reason, String channelId);

    void onStop(boolean result, int reason);

    void onParticipantJoin(JCMediaChannelParticipant participant);

    void onParticipantLeft(JCMediaChannelParticipant participant);

    void onParticipantUpdate(JCMediaChannelParticipant participant);
}
