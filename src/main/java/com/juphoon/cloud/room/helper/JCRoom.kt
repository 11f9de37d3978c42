package com.juphoon.cloud.room.helper

import com.juphoon.cloud.JCClient
import com.juphoon.cloud.JCClientCallback
import com.juphoon.cloud.JCMediaChannel
import com.juphoon.cloud.JCMediaChannelCallback
import com.juphoon.cloud.JCMediaChannelParticipant
import com.juphoon.cloud.JCMediaChannelQueryInfo
import com.juphoon.cloud.JCMediaDevice
import com.juphoon.cloud.JCNet
import com.juphoon.cloud.juphooncommon.SplashActivity
import com.juphoon.cloud.juphooncommon.helper.JCCommonConstants
import com.juphoon.cloud.juphooncommon.helper.JCCommonEvent
import com.juphoon.cloud.juphooncommon.helper.JCCommonUtils
import com.qualerix.mobile.core.account.RKAccountCenter
import org.greenrobot.eventbus.EventBus

/**
 * The video room of the app: holds the SDK's client, media device, network state and media channel,
 * and turns their callbacks into [JCRoomEvent]s and [JCCommonEvent]s on EventBus.
 */
class JCRoom private constructor() : JCMediaChannelCallback, JCClientCallback {

    val mediaChannel: JCMediaChannel = JCMediaChannel.create(this)

    /** Set by [initialize], cleared by [uninitialize]. */
    var mediaDevice: JCMediaDevice? = null
        private set

    var net: JCNet? = null
        private set

    private var client: JCClient? = null

    companion object {
        private val room: JCRoom by lazy { JCRoom() }

        @JvmStatic
        fun get(): JCRoom = room
    }

    /** Creates the client, media device and network state once; later calls keep them. */
    fun initialize(): Boolean {
        if (client != null) {
            return true
        }
        val context = SplashActivity.context
        client = JCClient.create(context, this)
        mediaDevice = JCMediaDevice.create(context)
        net = JCNet.create(context)
        return true
    }

    fun uninitialize() {
        if (client == null) {
            return
        }
        mediaChannel.leave()
        client!!.logout()
        client = null
        mediaDevice = null
        net = null
    }

    /**
     * Logs in to the media cloud with the account the app holds: the one signed in on the account
     * screens, else the app's signed-in user; the result comes as [JCCommonEvent.Login].
     */
    fun start(): Boolean {
        val account = JCCommonUtils.getAccount().takeUnless { it.isNullOrEmpty() }
                ?: RKAccountCenter.getInstance().userName
        if (client == null || account.isEmpty()) {
            EventBus.getDefault().post(JCCommonEvent(JCCommonEvent.Login(false, JCClient.REASON_NOT_AVAILABLE)))
            return false
        }
        return client!!.login(JCCommonConstants.USEID_PREFIX_ROOM + account, JCCommonUtils.getPassword() ?: "")
    }

    /** Logs in unless already logged in. */
    fun tryLogin() {
        if (client?.state != JCClient.STATE_LOGINED) {
            start()
        }
    }

    override fun onLogin(result: Boolean, reason: Int) {
        EventBus.getDefault().post(JCCommonEvent(JCCommonEvent.Login(result, reason)))
    }

    override fun onJoin(result: Boolean, reason: Int, channelId: String?) {
        EventBus.getDefault().post(JCRoomEvent(JCRoomEvent.Join(result, reason, channelId)))
    }

    override fun onQuery(operationId: Int, result: Boolean, reason: Int, queryInfo: JCMediaChannelQueryInfo?) {
        if (result) {
            EventBus.getDefault().post(JCRoomEvent(JCRoomEvent.onQuerySucceed(operationId, queryInfo)))
        }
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
