/*
 * Sends and queues MQTT messages for the app over a single shared ChannelCenter instance.
 * startService and release start and stop ChannelService through a kept Intent. publish wraps a
 * payload in a JSON envelope and sends it only when the status string is "complete" and mqttClient
 * reports connected. In every other case it queues the request with its callback and may start the
 * service, and startToPublishCache later replays that queue. This class only reads mqttClient and
 * the status, which are assigned through the public property and updateStatus, and clearMQTTClient
 * tears the client down under the same lock as release.
 */
package com.qualerix.mobile.core.channel

import android.content.Intent
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.extension.rkToJSON
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper
import com.qualerix.mobile.base.utils.NetworkUtils
import com.qualerix.mobile.base.utils.SystemUtils
import com.qualerix.mobile.base.utils.generateUUID
import com.qualerix.mobile.core.BaseLibrary
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.channel.model.ChannelDeviceBean
import com.qualerix.mobile.core.channel.model.ChannelMessageBean
import com.qualerix.mobile.core.channel.model.ChannelPublishBean
import com.qualerix.mobile.core.channel.model.ChannelPublishCacheBean
import com.qualerix.mobile.core.channel.model.ChannelRegisterResult
import com.qualerix.mobile.core.extension.rkIsParamValid
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.LazyThreadSafetyMode
import kotlin.concurrent.withLock
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

class ChannelCenter private constructor() {

    private var mqttServiceIntent: Intent? = null
    var mqttClient: MqttAndroidClient? = null
    /**
     * Holds the connection status as a plain string, starting at "idle"; publish sends directly
     * only when it equals "complete".
     */
    private var mqttStatus: AtomicReference<String>? = null
    /**
     * Requests held back while not connected, each stored with its callback, until
     * startToPublishCache drains them.
     */
    internal var publishCacheList: CopyOnWriteArrayList<ChannelPublishCacheBean>? = null
    var channelRegisterResult: ChannelRegisterResult? = null

    companion object {

        /**
         * Shared by release and the teardown in clearMQTTClient, so stopping the service and
         * disconnecting the client never run at the same time.
         */
        private val mReleaseLock = ReentrantLock()
        /**
         * Arguments are userId, deviceTypeId and deviceId in that order, e.g. "u1", "t2", "d3"
         * give "u/u1/deviceType/t2/deviceId/d3/rc".
         */
        private const val PUBLISH_TOPIC = "u/%1\$s/deviceType/%2\$s/deviceId/%3\$s/rc"

        val instance: ChannelCenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ChannelCenter()
        }
    }

    /**
     * Fills both fields at construction, so the null checks in the getters only matter if
     * something later sets them to null.
     */
    init {
        mqttStatus = AtomicReference("idle")
        publishCacheList = CopyOnWriteArrayList()
    }

    /**
     * Start the new net service and start the MQTT service
     */
    fun startService() {
        Logger.debug("Start to the new MQTT Service.for 2010/7/15")
        val context = BaseLibrary.instance.getContext()
        // Returns before storing an intent, so a later release only logs a warning.
        if (context == null) {
            Logger.error("current context is null")
            return
        }
        // The intent is kept so release can stop the same service.
        mqttServiceIntent = Intent(context, ChannelService::class.java)
        context.startService(mqttServiceIntent)
    }

    /**
     * Release the service
     */
    fun release() {
        mReleaseLock.withLock {

            if (mqttServiceIntent == null) {
                Logger.warn("Release the MQTT but intent is null")
                return
            }

            Logger.debug("Release the MQTT")
            // The intent is not cleared, so calling release again calls stopService again.
            BaseLibrary.instance.getContext()?.stopService(mqttServiceIntent)
        }
    }

    /**
     * Publish the MQTT message
     */
    fun publish(deviceId: String,
                deviceTypeId: String,
                topic: String,
                msgObject: Any,
                callback: VoidCallback?) {
        // Check the net work status
        if (!NetworkUtils.isConnect()) {
            Logger.warn("The net work is not connect.")
            callback?.onFailed("", "The net work is not connect.")
            return
        }

        // Check the param
        deviceId.rkIsParamValid("deviceId", callback) ?: return
        deviceTypeId.rkIsParamValid("deviceTypeId", callback) ?: return

        // The payload object becomes JSON text, and topic is the logical topic carried inside the
        // envelope, not the MQTT topic.
        val mqttPublishBean = ChannelPublishBean.builder()
            .deviceId(deviceId)
            .deviceTypeId(deviceTypeId)
            .msgText(msgObject.rkToJSON())
            .msgTopic(topic)
            .build()

        //Publish the mqtt message.
        publish(mqttPublishBean, callback)
    }

    /**
     * Checks the network on the caller's thread, then does everything else on a pool thread, so
     * callbacks are not invoked on the caller's thread.
     */
    fun publish(mqttPublishBean: ChannelPublishBean?, callback: VoidCallback?) {
        // Check the net work status
        if (!NetworkUtils.isConnect()) {
            Logger.warn("The net work is not connect.")
            callback?.onFailed("", "The net work is not connect.")
            return
        }

        ThreadPoolHelper.threadExecute(Runnable {

            // A null or invalid bean fails at once and is never queued.
            if (mqttPublishBean == null || mqttPublishBean.isInvalid()) {
                Logger.error("The MQTT publish data is invalid.")
                callback?.onFailed("", "The MQTT publish data is invalid.")
                return@Runnable
            }

            // Check the user status
            val userId = RKAccountCenter.instance.getUserId()
            userId.rkIsParamValid("userId", callback) ?: return@Runnable
            // All three conditions must hold for a direct send; otherwise the request is queued
            // below.
            if ("complete" == getMQTTStatus() && null != mqttClient && mqttClient!!.isConnected) {
                Logger.debug("Start to publish MQTT message.")
                val realTopic = String.format(PUBLISH_TOPIC, userId, mqttPublishBean.deviceTypeId, mqttPublishBean.deviceId)
                Logger.debug("The publish topic: $realTopic")
                // Each publish gets a fresh messageId and reqId; the source is the account alone,
                // and the receiver is the account plus the target device.
                val mqttStr = ChannelMessageBean.builder()
                    .messageId(generateUUID())
                    .reqId(generateUUID())
                    .expireTime("300")
                    .text(mqttPublishBean.msgText)
                    .topic(mqttPublishBean.msgTopic)
                    .sourceDevice(ChannelDeviceBean.builder()
                        .accountId(userId)
                        .build())
                    .reviceDevice(ChannelDeviceBean.builder()
                        .accountId(userId)
                        .deviceId(mqttPublishBean.deviceId)
                        .deviceTypeId(mqttPublishBean.deviceTypeId)
                        .build())
                    .build()
                    .rkToJSON()

                Logger.debug("The data is ready to publish. mqttStr: $mqttStr")
                val message = MqttMessage()
                message.id = SystemUtils.randomInt()
                // QoS 1 means the broker may receive the message more than once.
                message.qos = 1
                message.payload = mqttStr.toByteArray()
                try {
                    // Success is posted to the UI thread, while failure is reported on the thread
                    // that invokes the listener.
                    mqttClient!!.publish(realTopic, message, null, object : IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken) {
                            Logger.debug("The MQTT publish is success.")
                            ThreadPoolHelper.runOnUiThread(Runnable {
                                callback?.onSucceed()
                            })
                        }

                        override fun onFailure(asyncActionToken: IMqttToken, exception: Throwable) {
                            Logger.debug("The MQTT publish is failure.")
                            callback?.onFailed("", exception.message?:"")
                        }
                    })
                } catch (e: MqttException) {
                    e.printStackTrace()
                }

            } else {

                Logger.warn("The MQTT is not connected. so add message to the message queue.")
                if (null == publishCacheList) {
                    publishCacheList = CopyOnWriteArrayList()
                }
                // Storing the callback lets the replayed publish report back to the original
                // caller.
                publishCacheList!!.add(
                    ChannelPublishCacheBean.builder()
                        .publishBean(mqttPublishBean)
                        .callback(callback)
                        .build()
                )
                // When these checks fail, the message stays queued until startToPublishCache is
                // next called.
                if (RKAccountCenter.instance.isUserValid() && NetworkUtils.isConnect()) {
                    startService()
                }
            }
        })
    }

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so removing entries inside the loop is
     * allowed. Each entry is removed before it is republished, and if the client is still not
     * ready, publish queues it again.
     */
    fun startToPublishCache() {
        val cacheList = publishCacheList ?: return
        if (cacheList.size < 1) {
            return
        }
        for(cache in cacheList) {
            cacheList.remove(cache)
            // An entry without a bean is dropped without calling its callback.
            if (cache.publishBean == null) {
                continue
            }
            publish(cache.publishBean, cache.callback)
        }
    }

    fun getMQTTStatus(): String? {
        if (null == mqttStatus) {
            Logger.debug("The mqtt status is null, so create it.")
            mqttStatus = AtomicReference("idle")
        }
        val status = mqttStatus!!.get()
        Logger.debug("Get the MQTT status: $status")
        return status
    }

    fun updateStatus(status: String?) {
        if (null == mqttStatus) {
            Logger.debug("The mqtt status is null, so create it.")
            mqttStatus = AtomicReference("idle")
        }
        // getAndSet swaps the value atomically and returns the old one for the log.
        val oldStatus = mqttStatus!!.getAndSet(status)
        Logger.debug("Update the MQTT status: $oldStatus to $status")
    }

    fun clearMQTTClient() {
        Logger.debug("Start to clear the MQTT Client.")
        // Teardown runs on a pool thread under mReleaseLock.
        ThreadPoolHelper.threadExecute(Runnable {

            mReleaseLock.withLock {
                Logger.debug("Start to release the MQTT.")
                if (mqttClient == null) {
                    Logger.warn("The mqtt client is empty.")
                    return@Runnable
                }

                try {
                    // Detaching the callback first stops the old client from delivering more
                    // events.
                    mqttClient!!.setCallback(null)
                    if (mqttClient!!.isConnected) {
                        Logger.debug("The MQTT is connected. so to disconnect.")
                        mqttClient!!.disconnect()
                    }
                } catch (e: MqttException) {
                    e.printStackTrace()
                } finally {
                    // Clearing the client even when disconnect throws sends later publishes into
                    // the queue.
                    mqttClient = null
                }
            }
        })
    }
}
