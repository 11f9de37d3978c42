package com.juphoon.cloud;

/**
 * Stand-in for the channel callback of the Juphoon JC SDK: the channel's
 * reports on joining, queries, its members and its end.
 */
public interface JCMediaChannelCallback {

    void onJoin(boolean result, int reason, String channelId);

    void onQuery(int operationId, boolean result, int reason, JCMediaChannelQueryInfo queryInfo);

    void onLeave(int reason, String channelId);

    void onStop(boolean result, int reason);

    void onParticipantJoin(JCMediaChannelParticipant participant);

    void onParticipantLeft(JCMediaChannelParticipant participant);

    void onParticipantUpdate(JCMediaChannelParticipant participant);
}
