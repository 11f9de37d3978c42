/*
 * Wraps the alarm cloud calls of the skill HTTP service in callback-style methods that list, add,
 * delete and update alarms, and that list and choose alarm themes. Each device-scoped method first
 * validates its string ids and returns early if a check fails. It then builds a request with
 * CloudRequestHelper.Builder, signs it and enqueues it on skillService. An HttpCallback adapter
 * logs the outcome and forwards it to the caller's callback, narrowing the response where the
 * caller needs less. The add and update calls share transform to flatten an AlarmContentBean into
 * business parameters, and the class holds no fields, so calls can be made in any order.
 */
package com.qualerix.mobile.skill.skill

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.channel.model.AlarmContentBean
import com.qualerix.mobile.core.channel.model.event.EventAlarmBean
import com.qualerix.mobile.core.device.model.CloudRequestHelper
import com.qualerix.mobile.core.extension.rkIsParamValid
import com.qualerix.mobile.network.http.callback.HttpCallback
import com.qualerix.mobile.skill.http.SkillService
import com.qualerix.mobile.skill.http.skillService
import com.qualerix.mobile.skill.skill.model.AlarmOperationResponse
import com.qualerix.mobile.skill.skill.model.AlarmTopic
import com.qualerix.mobile.skill.skill.model.AlarmTopicResult

class AlarmCloudApi {

    /**
     * Description : 获取alarm闹钟列表
     */
    fun getAlarmList(deviceId: String, deviceTypeId: String,
                     callback: RKCallback<EventAlarmBean>) {

        // rkIsParamValid is handed the callback together with the parameter name; a null result
        // marks the id as invalid and the method stops before any request is built.
        if (deviceId.rkIsParamValid("deviceId", callback) == null) {
            return
        }
        if (deviceTypeId.rkIsParamValid("deviceTypeId", callback) == null) {
            return
        }

        // Every alarm request here uses domain com.qualerix.alarm and version 1.0.0, and only the
        // intent and business parameters differ between methods. sign() is called on the built
        // request, so all fields, including the common params, must be set before build().
        val requestJson = CloudRequestHelper.Builder()
                .setIntent("_query_alarm")
                .setDeviceId(deviceId)
                .setDeviceType(deviceTypeId)
                .setDomain("com.qualerix.alarm")
                .setVersion("1.0.0")
                .addCommonParams()
                .build().sign()
        Logger.debug("getAlarmList request = $requestJson")

        // enqueue delivers the outcome asynchronously, so this method returns before either branch
        // below runs.
        skillService.getAlarmList(requestJson)
                .enqueue(object : HttpCallback<EventAlarmBean> {
                    override fun onSucceed(data: EventAlarmBean?) {
                        Logger.info("getAlarmList is succeed, response: $data")
                        // A null body is passed on as null rather than being turned into a
                        // failure.
                        callback.onSucceed(data)
                    }

                    override fun onFailed(code: String, message: String) {
                        Logger.debug("getAlarmList is failed, errorCode: $code; errorMsg: $message")
                        callback.onFailed(code, message)
                    }
                })
    }

    /**
     * Description : 添加闹钟
     */
    fun add(deviceId: String, deviceTypeId: String, alarmCloudBean: AlarmContentBean,
            callback: RKCallback<String>) {

        if (deviceId.rkIsParamValid("deviceId", callback) == null) {
            return
        }
        if (deviceTypeId.rkIsParamValid("deviceTypeId", callback) == null) {
            return
        }

        // The alarm fields go in as business parameters through transform, so the alarmId key is
        // present even for a new alarm, as an empty string when the bean has none.
        val requestJson = CloudRequestHelper.Builder()
                .setIntent("_setup_alarm")
                .setBusinessParams(transform(alarmCloudBean))
                .setDeviceId(deviceId)
                .setDeviceType(deviceTypeId)
                .setDomain("com.qualerix.alarm")
                .setVersion("1.0.0")
                .addCommonParams()
                .build().sign()

        Logger.debug("add alarm requestJson = $requestJson")

        skillService.addAlarm(requestJson)
                .enqueue(object : HttpCallback<AlarmOperationResponse> {
                    override fun onSucceed(data: AlarmOperationResponse?) {
                        Logger.info("add alarm is succeed, response: $data")
                        // Only the alarm id from the response reaches the caller; if the body is
                        // null, the caller receives null.
                        callback.onSucceed(data?.alarmId)
                    }

                    override fun onFailed(code: String, message: String) {
                        Logger.error("add alarm is failed, errorCode: $code; errorMsg: $message")
                        callback.onFailed(code, message)
                    }
                })
    }

    /**
     * Description : 删除闹钟
     */
    fun deleteAlarm(deviceId: String, deviceTypeId: String,
                    alarmId: String, callback: VoidCallback) {
        if (deviceId.rkIsParamValid("deviceId", callback) == null) {
            return
        }
        if (deviceTypeId.rkIsParamValid("deviceTypeId", callback) == null) {
            return
        }
        // alarmId is checked like the device ids because it is the only business parameter of the
        // cancel request.
        if (alarmId.rkIsParamValid("alarmId", callback) == null) {
            return
        }

        val requestJosn = CloudRequestHelper.Builder()
                .setIntent("_cancel_alarm")
                .addBusinessParam("alarmId", alarmId)
                .setDeviceId(deviceId)
                .setDeviceType(deviceTypeId)
                .setDomain("com.qualerix.alarm")
                .setVersion("1.0.0")
                .addCommonParams()
                .build().sign()

        skillService.deleteAlarm(requestJosn)
                .enqueue(object : HttpCallback<AlarmOperationResponse> {
                    override fun onSucceed(data: AlarmOperationResponse?) {
                        Logger.info("deleteAlarm is succeed, response: $data")
                        // The response body is ignored, and any success reaches the caller as a
                        // bare onSucceed().
                        callback.onSucceed()
                    }

                    override fun onFailed(code: String, message: String) {
                        Logger.debug("deleteAlarm is failed errorCode: $code; errorMsg=$message")
                        callback.onFailed(code, message)
                    }
                })
    }

    /**
     * Description : 更新闹钟
     */
    fun updateAlarm(deviceId: String, deviceTypeId: String, alarmCloudBean: AlarmContentBean,
                    callback: VoidCallback) {

        if (deviceId.rkIsParamValid("deviceId", callback) == null) {
            return
        }
        if (deviceTypeId.rkIsParamValid("deviceTypeId", callback) == null) {
            return
        }

        val requestJson = CloudRequestHelper.Builder()
                .setIntent("_update_alarm")
                .setBusinessParams(transform(alarmCloudBean))
                .setDeviceId(deviceId)
                .setDeviceType(deviceTypeId)
                .setDomain("com.qualerix.alarm")
                .setVersion("1.0.0")
                .addCommonParams()
                .build().sign()

        Logger.debug("update alarm requestJson = $requestJson")
        skillService.updateAlarm(requestJson).enqueue(object : HttpCallback<SkillService.AlarmId> {
            override fun onSucceed(data: SkillService.AlarmId?) {
                Logger.info("update alarm is succeed, response: $data")
                // The returned SkillService.AlarmId is discarded.
                callback.onSucceed()
            }

            override fun onFailed(code: String, message: String) {
                Logger.debug("update alarm is failed errorCode: $code; errorMsg: $message")
                callback.onFailed(code, message)
            }
        })
    }

    /**
     * Description :  获取闹钟主题列表
     */
    fun getTopicList(callback: RKCallback<List<AlarmTopic>>) {
        // Unlike the other calls, this one takes no device ids and builds no signed request, so
        // there is nothing to validate first.
        skillService.getTopicList().enqueue(object : HttpCallback<AlarmTopicResult> {
            override fun onSucceed(data: AlarmTopicResult?) {
                Logger.info("getTopicList is succeed, response: $data")
                // Only the topic list is forwarded; a null body yields null.
                callback.onSucceed(data?.alarmTopicList)
            }

            override fun onFailed(code: String, message: String) {
                Logger.error("getTopicList is failed, errorCode: $code; errorMag: $message")
                callback.onFailed(code, message)
            }
        })
    }

    /**
     * Description :  修改闹钟主题
     */
    fun selectAlarmTheme(deviceId: String, deviceTypeId: String,
                         themeIndex: Int, callback: RKCallback<AlarmTopic>) {
        if (deviceId.rkIsParamValid("deviceId", callback) == null) {
            return
        }
        if (deviceTypeId.rkIsParamValid("deviceTypeId", callback) == null) {
            return
        }

        val requestJson = CloudRequestHelper.Builder()
                .setIntent("update_theme")
                .setDeviceId(deviceId)
                .setDeviceType(deviceTypeId)
                .addBusinessParam("topicId", themeIndex.toString())
                .setDomain("com.qualerix.alarm")
                .setVersion("1.0.0")
                .addCommonParams()
                .build().sign()


        Logger.debug("selectAlarmTheme requestJson = $requestJson")
        skillService.selectAlarmTheme(requestJson)
                .enqueue(object : HttpCallback<AlarmTopic> {
                    override fun onSucceed(data: AlarmTopic?) {
                        Logger.info("selectAlarmTheme is succeed,response: $data")
                        callback.onSucceed(data)
                    }

                    override fun onFailed(code: String, message: String) {
                        Logger.error("selectAlarmTheme is failed, errorCode: $code; errorMsg: $message")
                        callback.onFailed(code, message)
                    }
                })
    }

    /**
     * Turns an AlarmContentBean into the business parameter map used by add and updateAlarm.
     * alarmId, topicId and topicName fall back to an empty string when null, so those keys always
     * hold a String, while the date, time and repeat fields are copied unchanged.
     */
    private fun transform(alarmContentBean: AlarmContentBean): MutableMap<String, Any> {
        val map = HashMap<String, Any?>()
        map["alarmId"] = alarmContentBean.alarmId ?: ""
        map["year"] = alarmContentBean.year
        map["month"] = alarmContentBean.month
        map["day"] = alarmContentBean.day
        map["hour"] = alarmContentBean.hour
        map["minute"] = alarmContentBean.minute
        map["repeat"] = alarmContentBean.repeat
        map["repeatType"] = alarmContentBean.repeatType
        map["second"] = alarmContentBean.second
        map["topicId"] = alarmContentBean.topicId ?: ""
        map["topicName"] = alarmContentBean.topicName ?: ""
        // The map is built as HashMap<String, Any?> and cast to MutableMap<String, Any>; generic
        // types are erased at runtime, so the cast performs no check on the values.
        @Suppress("UNCHECKED_CAST")
        return map as MutableMap<String, Any>
    }

}
