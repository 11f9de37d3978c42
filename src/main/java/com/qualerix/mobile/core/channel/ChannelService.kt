/*
 * Runs the account's MQTT channel as a sticky service whose state lives in ChannelCenter: the
 * status, the cached register result and the one client. Each start calls connect, which goes on
 * only from IDLE with a valid user and a network. It reuses a cached token or requests one over
 * HTTP (WAIT), then connects the client (CONNECTING) and subscribes the account topic, reaching
 * COMPLETE and publishing cached messages. A failure or lost connection returns the status to IDLE
 * and schedules ChannelCenter.startService after 5 seconds, so retries take the same path. The
 * released flag, set in onDestroy, keeps a late token from connecting and a late failure from
 * scheduling a retry.
 */
package com.qualerix.mobile.core.channel

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.qualerix.mobile.base.app.AppCenter
import com.qualerix.mobile.base.env.APPEnv
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.extension.rkToObject
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.phone.PhoneCenter
import com.qualerix.mobile.base.utils.NetworkUtils
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.account.model.event.EventUserLoginInvalid
import com.qualerix.mobile.core.channel.annotation.ChannelStatus
import com.qualerix.mobile.core.channel.http.ChannelApi
import com.qualerix.mobile.core.channel.model.ChannelMessageBean
import com.qualerix.mobile.core.channel.model.ChannelRegisterResult
import com.qualerix.mobile.core.channel.model.event.EventChannelConnect
import com.qualerix.mobile.core.channel.model.event.EventChannelDisconnect
import com.qualerix.mobile.network.http.callback.HttpCallback
import java.util.concurrent.TimeUnit
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus

/**
 * Holds the MQTT channel of ChannelCenter: gets the channel token, connects the client, subscribes
 * the account topic and hands every message to ChannelMessageDispatcher. Started by
 * ChannelCenter.startService(), stopped by ChannelCenter.release().
 */
class ChannelService : Service() {

    /**
     * SUBSCRIBE_TOPIC receives the user id through String.format in subscribe; for example, user
     * "42" gives "u/42/rc".
     */
    companion object {
        /**
         * The account's own address; devices answer every message of the account here.
         */
        private const val SUBSCRIBE_TOPIC = "u/%1\$s/rc"
        /**
         * Seconds to wait before each retry queued by scheduleReconnect.
         */
        private const val RECONNECT_DELAY_SECONDS = 5L
        /**
         * The HTTP status the channel register server answers when it refuses the user's token; a
         * network error fails with "-1" instead.
         */
        private const val TOKEN_REFUSED = "401"
    }

    /**
     * Set by onDestroy, so a token or connect answer arriving later starts nothing.
     */
    @Volatile
    private var released = false

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.debug("The channel service is started.")
        // Reset on every start command; whether anything is done is then decided by connect from
        // the channel status.
        released = false
        connect()
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand and so connect again.
        return START_STICKY
    }

    override fun onDestroy() {
        Logger.debug("The channel service is destroyed.")
        released = true
        // The pending retry is cancelled before the status is reset, so no startService fires
        // after the service is gone.
        ChannelPool.instance.shutDownReconnectScheduledTask()
        ChannelCenter.instance.updateStatus(ChannelStatus.IDLE)
        ChannelCenter.instance.clearMQTTClient()
        super.onDestroy()
    }

    /**
     * Only an idle channel starts connecting; a channel waiting for its token, connecting or
     * complete is left as it is.
     */
    private fun connect() {
        val center = ChannelCenter.instance
        // Repeated starts, for example from a retry, stop here while a token request or connect is
        // under way.
        if (ChannelStatus.IDLE != center.getMQTTStatus()) {
            Logger.debug("The channel is not idle, so do nothing.")
            return
        }
        // Neither case schedules a retry: the status stays IDLE until something calls startService
        // again.
        if (!RKAccountCenter.instance.isUserValid() || !NetworkUtils.isConnect()) {
            Logger.warn("The user is invalid or the network is not connect.")
            return
        }
        // A token from an earlier connect is used again; it is dropped when the broker refuses it.
        val registerResult = center.channelRegisterResult
        if (registerResult != null && !registerResult.isInvalid()) {
            connectMQTT(registerResult)
            return
        }
        requestToken()
    }

    private fun requestToken() {
        // WAIT is set before the HTTP call, so a second start during the request stops at the idle
        // check.
        ChannelCenter.instance.updateStatus(ChannelStatus.WAIT)
        // The IMEI serves as the mobile id here and as the MQTT client id in connectMQTT.
        val mobileId = PhoneCenter.info.phoneImei
        val extra = ChannelApi.GetMQTTTokenExtra(mobileId, AppCenter.info.versionName).rkToJSON()
        val request = ChannelApi.GetMQTTTokenRequest(mobileId, AppCenter.info.appKey,
            RKAccountCenter.instance.getUserId(), RKAccountCenter.instance.getUserToken(), extra)
        Logger.debug("Start to get the MQTT token.")
        ChannelApi.channelApi.getMQTTToken(request).enqueue(object : HttpCallback<ChannelRegisterResult> {
            override fun onSucceed(data: ChannelRegisterResult?) {
                // A token arriving after onDestroy is neither cached nor used.
                if (released) {
                    return
                }
                // A null or invalid body counts as a failure and is retried after the delay; the
                // cached result is left as it was.
                if (data == null || data.isInvalid()) {
                    Logger.error("The MQTT token is invalid.")
                    onConnectFailed()
                    return
                }
                ChannelCenter.instance.channelRegisterResult = data
                connectMQTT(data)
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("Get the MQTT token failed, errorCode: $code; errorMsg: $message")
                if (released) {
                    return
                }
                // The session is over: no retry with the refused token, the user signs in again.
                if (TOKEN_REFUSED == code) {
                    // Example: code "401" ends here with no retry scheduled, while "-1" or any
                    // other code goes to onConnectFailed and retries in 5 seconds.
                    ChannelCenter.instance.updateStatus(ChannelStatus.IDLE)
                    EventBus.getDefault().post(EventUserLoginInvalid())
                    return
                }
                onConnectFailed()
            }
        })
    }

    private fun connectMQTT(registerResult: ChannelRegisterResult) {
        val center = ChannelCenter.instance
        center.updateStatus(ChannelStatus.CONNECTING)
        val userId = RKAccountCenter.instance.getUserId()
        // One client per process; after a lost connection the same client connects again.
        val client = center.mqttClient ?: MqttAndroidClient(applicationContext, APPEnv.channelConnectUrl,
            PhoneCenter.info.phoneImei).also {
            // The callback is set only when the client is created, since a reused client already
            // carries it.
            it.setCallback(channelCallback)
            center.mqttClient = it
        }
        val options = MqttConnectOptions()
        options.userName = registerResult.username
        // Both callers pass only a result for which isInvalid() was false.
        options.password = registerResult.token!!.toCharArray()
        // With a clean session the broker keeps no subscriptions between connects, so subscribe
        // runs after every successful connect.
        options.isCleanSession = true
        Logger.debug("Start to connect the MQTT: ${APPEnv.channelConnectUrl}")
        try {
            client.connect(options, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    Logger.debug("The MQTT is connected.")
                    // userId was read before connecting, so the topic belongs to the user who
                    // started this connect.
                    subscribe(client, userId)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Logger.error("The MQTT connect failed: ${exception?.message}")
                    // A refused token is fetched anew on the next connect.
                    val reason = (exception as? MqttException)?.reasonCode
                    // Other reasons, such as a network error, keep the cached token for the retry.
                    if (reason == MqttException.REASON_CODE_FAILED_AUTHENTICATION.toInt()
                        || reason == MqttException.REASON_CODE_NOT_AUTHORIZED.toInt()) {
                        center.channelRegisterResult = null
                    }
                    onConnectFailed()
                }
            })
        } catch (e: MqttException) {
            // connect can also throw at once; this is treated like a failure reported to the
            // listener.
            e.printStackTrace()
            onConnectFailed()
        }
    }

    private fun subscribe(client: MqttAndroidClient, userId: String) {
        val topic = String.format(SUBSCRIBE_TOPIC, userId)
        try {
            // QoS 1 gives at-least-once delivery, so the same message can reach messageArrived
            // more than once.
            client.subscribe(topic, 1, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    Logger.debug("Subscribe the topic: $topic")
                    ChannelCenter.instance.updateStatus(ChannelStatus.COMPLETE)
                    EventBus.getDefault().post(EventChannelConnect())
                    // Messages published while the channel was down go out now.
                    ChannelCenter.instance.startToPublishCache()
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Logger.error("Subscribe the topic failed: ${exception?.message}")
                    onConnectFailed()
                }
            })
        } catch (e: MqttException) {
            e.printStackTrace()
            onConnectFailed()
        }
    }

    private val channelCallback = object : MqttCallback {
        override fun connectionLost(cause: Throwable?) {
            Logger.warn("The MQTT connection is lost: ${cause?.message}")
            // Setting IDLE lets the scheduled startService pass connect's idle check and connect
            // the same client again.
            ChannelCenter.instance.updateStatus(ChannelStatus.IDLE)
            EventBus.getDefault().post(EventChannelDisconnect())
            scheduleReconnect()
        }

        override fun messageArrived(topic: String?, message: MqttMessage?) {
            // A null message or payload is dropped without dispatch.
            val payload = message?.payload ?: return
            // Decoded with the platform default charset, which is UTF-8 on Android.
            val text = String(payload)
            Logger.debug("The MQTT message arrived, topic: $topic; message: $text")
            ChannelMessageDispatcher.handleMessage(text.rkToObject(ChannelMessageBean::class.java))
        }

        override fun deliveryComplete(token: IMqttDeliveryToken?) {
        }
    }

    /**
     * Every failure path sets IDLE first; otherwise the retry through startService would stop at
     * the not-idle check in connect.
     */
    private fun onConnectFailed() {
        ChannelCenter.instance.updateStatus(ChannelStatus.IDLE)
        scheduleReconnect()
    }

    /**
     * The retry goes through ChannelCenter.startService(), so it runs the same checks as any start.
     */
    private fun scheduleReconnect() {
        // Once onDestroy has run, no retry is queued, so the service's own failures do not restart
        // it.
        if (released) {
            return
        }
        ChannelPool.instance.startReconnectScheduleTask({
            ChannelCenter.instance.startService()
        }, RECONNECT_DELAY_SECONDS, TimeUnit.SECONDS)
    }
}
