package com.juphoon.cloud.room.helper

import com.juphoon.cloud.JCMediaChannelParticipant
import com.juphoon.cloud.JCMediaChannelQueryInfo

/**
 * What [JCRoom] posts on EventBus about the room; [event] is one of the classes below.
 */
class JCRoomEvent(val event: Any) {

    /** The answer to joining a channel. */
    class Join(val result: Boolean, val reason: Int, val channelId: String?)

    /** A channel query was answered. */
    class onQuerySucceed(val operationId: Int, val queryInfo: JCMediaChannelQueryInfo?)

    /** The network came or went. */
    class NetChange

    /** The client was logged out. */
    class Logout

    /** The room has ended for everyone. */
    class Stop(val result: Boolean, val reason: Int)

    /** This side has left the room. */
    class Leave(val reason: Int, val channelId: String?)

    class ParticipantJoin(val participant: JCMediaChannelParticipant)

    class ParticipantLeft(val participant: JCMediaChannelParticipant)

    /** A member's state (net, audio, video) changed. */
    class ParticipantUpdate(val participant: JCMediaChannelParticipant)

    override fun toString(): String {
        return "JCRoomEvent(${event.javaClass.simpleName})"
    }
}
