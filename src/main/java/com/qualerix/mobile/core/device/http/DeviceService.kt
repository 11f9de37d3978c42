/*
 * Declares the device HTTP endpoints as an annotated interface and exposes one shared, lazily
 * created implementation. Each method only describes a request: the annotations give the HTTP
 * method, path, host, and where each argument goes (query, form field, header or JSON body). The
 * return type names the call wrapper for the answering server. Callers reach everything through
 * the top-level deviceService value.
 */
package com.qualerix.mobile.core.device.http

import android.support.annotation.Keep

import com.google.gson.JsonObject
import com.qualerix.mobile.core.account.model.ContactSuggest
import com.qualerix.mobile.core.channel.model.ChannelDeviceBean
import com.qualerix.mobile.core.device.model.ClientInfoResponse
import com.qualerix.mobile.core.device.model.CloudRequestHelper
import com.qualerix.mobile.core.device.model.ContactsData
import com.qualerix.mobile.core.device.model.CustomConfigBaseResponseV2
import com.qualerix.mobile.core.device.model.CustomConfigResponseV2
import com.qualerix.mobile.core.device.model.DeviceTypeInfoBean
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.core.device.model.SaveWakeupInfoResponseV2
import com.qualerix.mobile.core.device.model.SettingIndexSection
import com.qualerix.mobile.core.device.model.WakeUpSoundBeanV2
import com.qualerix.mobile.core.device.model.bindconfig.BinderBriefInfoBean
import com.qualerix.mobile.core.device.model.bindconfig.BinderDetailInfoBean
import com.qualerix.mobile.network.http.annotation.Body
import com.qualerix.mobile.network.http.annotation.Field
import com.qualerix.mobile.network.http.annotation.FormUrlEncoded
import com.qualerix.mobile.network.http.annotation.Header
import com.qualerix.mobile.network.http.annotation.Host
import com.qualerix.mobile.network.http.annotation.Http
import com.qualerix.mobile.network.http.annotation.Query
import com.qualerix.mobile.network.http.calladapter.AppServerCall
import com.qualerix.mobile.network.http.calladapter.CloudServicesCall
import com.qualerix.mobile.network.http.calladapter.HttpCall
import com.qualerix.mobile.network.http.calladapter.HttpGWCall
import com.qualerix.mobile.network.http.HttpService
import com.qualerix.mobile.network.http.http.Method
import com.qualerix.mobile.network.http.http.Server

import java.util.HashMap

@Host(server = Server.AppServer)
interface DeviceService {

    /**
     * @param configVersion 版本号
     * */
    @Http(method = Method.Get, path = "/v2/setting/index")
    fun getDeviceSettingInfoList(@Query(KEY_CONFIG_VERSION) configVersion: String = "1.4.0"): AppServerCall<List<SettingIndexSection>>

    /**
     * The response comes back as a raw String, so the caller parses the config for the given
     * namespace itself.
     */
    @Http(method = Method.Get, path = "/v2/device/device_all_info")
    fun getCustomConfig(@Query("deviceTypeId") deviceTypeId: String,
                        @Query("deviceId") deviceId: String,
                        @Query("namespace") namespace: String): AppServerCall<String>

    /**
     * 删除设备
     * @param deviceTypeId 设备类型id
     * @param deviceId 设备id
     * */
    @Http(method = Method.Get, path = "/v2/device/unbind")
    fun unbindDevice(@Query("deviceTypeId") deviceTypeId: String,
                     @Query("deviceId") deviceId: String): AppServerCall<String>

    /**
     * 批量获取设备列表
     * */
    @Http(method = Method.Get, path = "/v2/device/list_detail")
    fun getDeviceList(): AppServerCall<List<RKDevice>>

    /**
     * 获取设备类型相关信息列表
     * */
    @Http(method = Method.Get, path = "/v2/device/type_info_list")
    fun getDeviceTypeInfoList(): AppServerCall<List<DeviceTypeInfoBean>>

    /**
     * 设置设备昵称
     * @param deviceTypeId 设备类型id
     * @param deviceId 设备id
     * @param nick 设备昵称
     * */
    @FormUrlEncoded
    @Http(method = Method.Post, path = "/v2/device/set_nick")
    fun updateNick(@Field("deviceTypeId") deviceTypeId: String,
                   @Field("deviceId") deviceId: String,
                   @Field("newNick") nick: String): AppServerCall<String>

    /**
     * 获取配网类型详情
     * */
    @Http(method = Method.Get, path = "/v2/binder/detail/info")
    fun getDetailInfoData(
        @Query("deviceTypeName") deviceTypeName: String,
        @Query("bindType") bindType: String): AppServerCall<BinderDetailInfoBean>

    /**
     * 获取配网类型信息列表
     * */
    @Http(method = Method.Get, path = "/v2/binder/brief/infoList")
    fun getBriefInfoData(): AppServerCall<List<BinderBriefInfoBean>>

    /**
     * The server expects the id under the query key "qualerixId", though the parameter is called
     * deviceId.
     */
    @Http(method = Method.Get, path = "/v2/ota/checkMobile")
    fun getDeviceVersionContent(@Query("qualerixId") deviceId: String): AppServerCall<String>

    /**
     * deviceTypeId  设备的typeid
     * deviceId  rokidid
     * namespace  info
     * kvMap  {
        "accessLevel": "RW",
        "calendar_account_name": "xX",
        "calendar_account_type": "calendar",
        "calendar_id": "xX"
    }
     *
     * */
    @FormUrlEncoded
    @Http(method = Method.Post, path = "/v2/device/save_device_info")
    fun saveDeviceInfo(@Field("deviceTypeId") deviceTypeId: String,
                   @Field("deviceId") deviceId: String,
                   @Field("namespace") namespace: String,
                   @Field("kvMap") kvMapStr: String): AppServerCall<String>

    /**
     * Posts to the same path with the same form fields as saveDeviceInfo, so on the wire the two
     * calls are identical. kvMap must already be a serialized map string, not a map object.
     */
    @FormUrlEncoded
    @Http(method = Method.Post, path = "/v2/device/save_device_info")
    fun updateScreenSaver(@Field("deviceTypeId") deviceTypeId: String,
                    @Field("deviceId") deviceId: String,
                    @Field("namespace") namespace: String,
                    @Field("kvMap") kvMap: String): AppServerCall<String>

    /**
     * 检查语音助手唤醒词
     * */
    @Http(method = Method.Post, path = "/v2/device/check_active_word")
    fun getVtWordsSpelling(@Query("activeWord") activeWord: String): AppServerCall<String>

    @Http(method = Method.Post, path = "/v2/device/save_device_info")
    fun updateCustomConfig(@Query("deviceTypeId") deviceTypeId: String,
                           @Query("deviceId") deviceId: String,
                           @Query("namespace") namespace: String,
                           @Query("kvMap") kvMap: String): AppServerCall<String>

    /**
     * 更新位置
     * param example in {"location":"31.0,131.0"}
     * */
    @Http(method = Method.Post, path = "/v2/location/update_location")
    fun updateLocation(@Body map: HashMap<String, String>): AppServerCall<String>

    /****** 远程语音 *******/
    @Keep
    data class UserCustomConfigReq(val deviceTypeId: String, val deviceId: String, val voiceId: String)

    @Host(server = Server.HttpGW)
    @Http(method = Method.Post, path = "/v1/rokidAccount/RokidAccount/getUserCustomConfigByUser")
    fun getUserCustomConfigByUser(@Body req: UserCustomConfigReq): HttpGWCall<CustomConfigResponseV2>

    @Keep
    data class DelWakeupConfigReq(val wakeupId: String)

    /**
     * Only wakeupId is sent, with no device ids, so that id alone identifies the entry to delete.
     */
    @Host(server = Server.HttpGW)
    @Http(method = Method.Post, path = "/v1/rokidAccount/RokidAccount/deleteUserWakeupConfig")
    fun delUserWakeupConfig(@Body req: DelWakeupConfigReq): HttpGWCall<CustomConfigBaseResponseV2>

    /**
     * The whole WakeUpSoundBeanV2 is nested as an object inside the JSON body.
     */
    @Keep
    data class SaveWakeupReq(val deviceTypeId: String, val deviceId: String, val wakeupInfo: WakeUpSoundBeanV2)

    /**
     * Saving returns SaveWakeupInfoResponseV2, while delete and set return
     * CustomConfigBaseResponseV2.
     */
    @Host(server = Server.HttpGW)
    @Http(method = Method.Post, path = "/v1/rokidAccount/RokidAccount/saveUserWakeupInfo")
    fun saveUserWakeupInfo(@Body req: SaveWakeupReq): HttpGWCall<SaveWakeupInfoResponseV2>

    /**
     * type and value are free-form strings; nothing here limits which pairs are allowed.
     */
    @Keep
    data class SetWakeupActionAndTypeReq(val deviceTypeId: String, val deviceId: String, val type: String, val value: String)

    /**
     * Sends one type/value pair for one device per call.
     */
    @Host(server = Server.HttpGW)
    @Http(method = Method.Post, path = "/v1/rokidAccount/RokidAccount/setUserCustomConfig")
    fun setWakeupActionAndType(@Body req: SetWakeupActionAndTypeReq): HttpGWCall<CustomConfigBaseResponseV2>

    /**
     * The Contact methods give no path, so the URL comes only from Server.Contact and everything
     * else travels in the CloudRequestHelper body.
     */
    @Host(server = Server.Contact)
    @Http(method = Method.Post)
    fun contactList(@Body request: CloudRequestHelper): CloudServicesCall<ContactsData>

    /**
     * Same shape as contactList, but the answer is left as an untyped JsonObject for the caller to
     * read.
     */
    @Host(server = Server.Contact)
    @Http(method = Method.Post)
    fun uploadContacts(@Body request: CloudRequestHelper): CloudServicesCall<JsonObject>

    /**
     * Annotations and types match uploadContacts, so the two differ only in the body the caller
     * builds.
     */
    @Host(server = Server.Contact)
    @Http(method = Method.Post)
    fun uploadVideoContacts(@Body request: CloudRequestHelper): CloudServicesCall<JsonObject>

    /**
     * This mirrors contactList exactly; the returned list depends only on the request body.
     */
    @Host(server = Server.Contact)
    @Http(method = Method.Post)
    fun VideocontactList(@Body request: CloudRequestHelper): CloudServicesCall<ContactsData>

    @Http(method = Method.Get, path = "/v2.1/setting/contact/hotword")
    fun suggestList(): AppServerCall<List<ContactSuggest>>

    /**
     * Same path and no parameters, so this returns the same data as suggestList.
     */
    @Http(method = Method.Get, path = "/v2.1/setting/contact/hotword")
    fun VideouggestList(): AppServerCall<List<ContactSuggest>>

    /**
     * The caller supplies the Authorization header value on every call, and the URL comes from
     * Server.AccountClient with no path.
     */
    @Host(server = Server.AccountClient)
    @Http(method = Method.Post)
    fun fetchDeviceStatus(@Header("Authorization") auth: String,
                          @Body request: FetchDeviceStatus): HttpCall<ClientInfoResponse>

    /**
     * isContainOffline is sent as a JSON boolean beside the device list.
     */
    @Keep
    data class FetchDeviceStatus(val devices: List<ChannelDeviceBean>,
                                 val isContainOffline: Boolean)
}

/**
 * Created on first access under a lock, so concurrent first callers share one instance.
 * HttpService.getInstance() must be ready by the time anything touches deviceService.
 */
val deviceService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    HttpService.getInstance().create(DeviceService::class.java)
}
