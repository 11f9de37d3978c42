/*
 * Declares alarm and reminder operations sent to the AlarmOrReminder server. Each is a POST with
 * no path and an untyped body, returning a CloudServicesCall. Because method, host and path are
 * identical, these calls differ only in the body the caller passes and in the response type.
 * getTopicList is the one exception: it targets the app server with a GET and an explicit
 * versioned path, and returns an AppServerCall.
 */
package com.qualerix.mobile.skill.http

import android.support.annotation.Keep
import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.core.channel.model.event.EventAlarmBean
import com.qualerix.mobile.core.channel.model.event.EventRemindBean
import com.qualerix.mobile.network.http.annotation.Body
import com.qualerix.mobile.network.http.annotation.Host
import com.qualerix.mobile.network.http.annotation.Http
import com.qualerix.mobile.network.http.calladapter.AppServerCall
import com.qualerix.mobile.network.http.calladapter.CloudServicesCall
import com.qualerix.mobile.network.http.http.Method
import com.qualerix.mobile.network.http.http.Server
import com.qualerix.mobile.skill.skill.model.AlarmOperationResponse
import com.qualerix.mobile.skill.skill.model.AlarmTopic
import com.qualerix.mobile.skill.skill.model.AlarmTopicResult

@Host(server = Server.AlarmOrReminder)
interface SkillService {

    @Http(method = Method.Post)
    fun addAlarm(@Body any: Any): CloudServicesCall<AlarmOperationResponse>
    @Http(method = Method.Post)
    fun deleteAlarm(@Body any: Any): CloudServicesCall<AlarmOperationResponse>
    /**
     * Unlike the add and delete calls, this one decodes its result as the nested AlarmId class.
     */
    @Http(method = Method.Post)
    fun updateAlarm(@Body any: Any): CloudServicesCall<AlarmId>
    @Http(method = Method.Post)
    fun deleteRemind(@Body any: Any): CloudServicesCall<AlarmOperationResponse>
    @Http(method = Method.Post)
    fun getAlarmList(@Body any: Any): CloudServicesCall<EventAlarmBean>
    @Http(method = Method.Post)
    fun getRemindList(@Body any: Any): CloudServicesCall<EventRemindBean>
    /**
     * Carries its own Host annotation for the app server. The version appears in the path because
     * this interface has no ProtocolVersion annotation.
     */
    @Host(server = Server.AppServer)
    @Http(method = Method.Get, path = "/v2.1/skill/alarm/topic")
    fun getTopicList(): AppServerCall<AlarmTopicResult>
    @Http(method = Method.Post)
    fun selectAlarmTheme(@Body any: Any): CloudServicesCall<AlarmTopic>
    /**
     * The id is nullable with a null default, so a response without alarmId still yields an
     * AlarmId.
     */
    @Keep
    data class AlarmId(val alarmId: String? = null) : BaseModel()

}
