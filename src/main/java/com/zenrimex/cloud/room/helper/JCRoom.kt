package com.zenrimex.cloud.room.helper

import com.zenrimex.cloud.JCMediaChannel
import com.zenrimex.cloud.JCMediaChannelCallback
import com.zenrimex.cloud.JCMediaChannelParticipant
import org.greenrobot.eventbus.EventBus

/**
 * The video room of the app: holds the SDK's media channel and turns its callbacks into
 * [JCRoomEvent]s on EventBus.
 */
class JCRoom private constructor() : JCMediaChannelCallback {

    val mediaChannel: JCMediaChannel = JCMediaChannel.create(this)

    companion object {
        private val room: JCRoom by lazy { JCRoom() }

        @JvmStatic
        fun get(): JCRoom = room
    }

    override fun onLeave(reason: Int, channelId: String?) {
        EventBus.getDefault().post(JCRoomEvent(JCRoomEvent.Leave(reason, channelId)))
    }

    override fun onStop(result: Boolean, reason: Int) {
        EventBus.getDefault().post(JCRoomEvent(JCRoomEvent.Stop(result, reason)))
    }

    override fun onParticipantJoin(participant: JCMediaChannelParticipant) {
        EventBus.getDefault().post(JCRoomEvent(JCRoomEvent.ParticipantJoin(participant)))
    }

    override fun onParticipantLeft(participant: JCMediaChannelParticipant) {
        EventBus.getDefault().post(JCRoomEvent(JCRoomEvent.ParticipantLeft(participant)))
    }

    override fun onParticipantUpdate(participant: JCMediaChannelParticipant) {
        EventBus.getDefault().post(JCRoomEvent(JCRoomEvent.ParticipantUpdate(participant)))
    }
}
