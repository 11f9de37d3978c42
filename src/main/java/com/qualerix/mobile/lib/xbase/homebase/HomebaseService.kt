/*
 * Declarative HTTP interface: each method's annotations give the method, path and form or query
 * fields, and HttpService builds the implementation lazily on first use of homebaseService. Posts
 * send form-encoded fields; gets pass ids as query parameters. Every call returns an AppServerCall
 * that HomebaseManager enqueues with its callbacks.
 */
package com.qualerix.mobile.lib.xbase.homebase

import com.qualerix.mobile.lib.entity.bean.homebase.DriverBean
import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean
import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean
import com.qualerix.mobile.network.http.HttpService
import com.qualerix.mobile.network.http.annotation.Field
import com.qualerix.mobile.network.http.annotation.FormUrlEncoded
import com.qualerix.mobile.network.http.annotation.Host
import com.qualerix.mobile.network.http.annotation.Http
import com.qualerix.mobile.network.http.annotation.Query
import com.qualerix.mobile.network.http.calladapter.AppServerCall
import com.qualerix.mobile.network.http.http.Method
import com.qualerix.mobile.network.http.http.Server

/**
 * HomeBase（智能家居）的房间、设备和驱动接口，在业务服务上，按登录用户的家
 */
@Host(server = Server.AppServer)
interface HomebaseService {

    /** 家、默认房间、房间列表和推荐的房间名 */
    @Http(method = Method.Get, path = "/v2/homebase/rooms")
    fun getRooms(): AppServerCall<HomebaseRooms>

    /**
     * The reply room is appended to HomebaseManager's cache.
     */
    @FormUrlEncoded
    @Http(method = Method.Post, path = "/v2/homebase/room/add")
    fun addRoom(@Field("name") name: String): AppServerCall<RoomBean>

    /**
     * Only the name changes; the reply is the updated room, which the manager swaps into its cache
     * by the original id.
     */
    @FormUrlEncoded
    @Http(method = Method.Post, path = "/v2/homebase/room/update")
    fun renameRoom(@Field("roomId") roomId: String, @Field("name") name: String): AppServerCall<RoomBean>

    /**
     * The reply is a plain string; the manager does not read it and removes the room by the id it
     * sent.
     */
    @FormUrlEncoded
    @Http(method = Method.Post, path = "/v2/homebase/room/delete")
    fun deleteRoom(@Field("roomId") roomId: String): AppServerCall<String>

    /**
     * deviceId is a query parameter, not a form field, since this is a Get.
     */
    @Http(method = Method.Get, path = "/v2/homebase/device/detail")
    fun getDevice(@Query("deviceId") deviceId: String): AppServerCall<SmartDeviceBean>

    /** 只改不为空的几项：房间、别名（JSON 数组）、停用（"true"/"false"） */
    @FormUrlEncoded
    @Http(method = Method.Post, path = "/v2/homebase/device/update")
    fun updateDevice(@Field("deviceId") deviceId: String, @Field("roomId") roomId: String,
                     @Field("aliasList") aliasList: String, @Field("disabled") disabled: String): AppServerCall<SmartDeviceBean>

    @FormUrlEncoded
    @Http(method = Method.Post, path = "/v2/homebase/device/delete")
    fun deleteDevice(@Field("deviceId") deviceId: String): AppServerCall<String>

    /** 让设备响应一下（亮灯、响声），回复设备当前的说明 */
    @FormUrlEncoded
    @Http(method = Method.Post, path = "/v2/homebase/device/ping")
    fun pingDevice(@Field("deviceId") deviceId: String): AppServerCall<SmartDeviceBean>

    /** 已添加的驱动 */
    @Http(method = Method.Get, path = "/v2/homebase/driver/list")
    fun getDrivers(): AppServerCall<List<DriverBean>>

    /** 可添加的驱动和推荐的合作伙伴 */
    @Http(method = Method.Get, path = "/v2/homebase/driver/market")
    fun getDriverMarket(): AppServerCall<HomebaseDriverMarket>

    /** 驱动添加的结果：success、fail 或 pending */
    @Http(method = Method.Get, path = "/v2/homebase/driver/result")
    fun getDriverResult(@Query("driverId") driverId: String): AppServerCall<String>
}

/**
 * Top-level property, seen from Java as HomebaseServiceKt.getHomebaseService(); the lazy delegate
 * is synchronized by default, so the instance is created once even with concurrent first calls.
 */
val homebaseService: HomebaseService by lazy { HttpService.getInstance().create(HomebaseService::class.java) }
