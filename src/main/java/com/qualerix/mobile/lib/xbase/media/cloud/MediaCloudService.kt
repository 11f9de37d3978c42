/*
 * Declares the cloud media endpoints on the app server as annotated interface methods. HttpService
 * builds one implementation the first time mediaCloudService is read. Each method returns an
 * AppServerCall that the caller enqueues, as MediaController does for cancelLike. The GET
 * endpoints send their arguments as query parameters, and the one POST sends form fields. All
 * string parameters are non-null Kotlin types.
 */
package com.qualerix.mobile.lib.xbase.media.cloud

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
 * 旧版云端媒体（首页、歌手页、合辑页、搜索页）的接口，在业务服务上
 */
@Host(server = Server.AppServer)
interface MediaCloudService {

    /** 媒体应用的首页：标题、搜索栏和各分类 */
    @Http(method = Method.Get, path = "/v2/media/cloud/index")
    fun getIndex(@Query("cloudAppId") cloudAppId: String): AppServerCall<MediaIndexBean>

    /** 歌手的信息和一页歌曲（page 从 1 开始） */
    @Http(method = Method.Get, path = "/v2/media/cloud/artist")
    fun getArtist(@Query("cloudAppId") cloudAppId: String, @Query("artistId") artistId: String,
                  @Query("page") page: Int, @Query("pageSize") pageSize: Int): AppServerCall<ArtistInfoBean>

    /** 合辑（歌单）的一段歌曲：从第 offset 首起最多 limit 首，连同总数和展示方式 */
    @Http(method = Method.Get, path = "/v2/media/cloud/selection")
    fun getSelection(@Query("cloudAppId") cloudAppId: String, @Query("selectionId") selectionId: String,
                     @Query("offset") offset: Int, @Query("limit") limit: Int): AppServerCall<TrackListBean>

    /** 按关键词搜索媒体应用的歌手和歌曲 */
    @Http(method = Method.Get, path = "/v2/media/cloud/search")
    fun search(@Query("cloudAppId") cloudAppId: String, @Query("keyword") keyword: String): AppServerCall<SearchResultBean>

    /** 取消喜欢一首歌（appId、domain 是列表所在的媒体应用与域） */
    @FormUrlEncoded
    @Http(method = Method.Post, path = "/v2/media/cloud/like/cancel")
    fun cancelLike(@Field("appId") appId: String, @Field("domain") domain: String,
                   @Field("trackId") trackId: String): AppServerCall<String>
}

/**
 * Kotlin's lazy is synchronized by default, so concurrent first readers share a single instance.
 * Java reads it as MediaCloudServiceKt.getMediaCloudService().
 */
val mediaCloudService: MediaCloudService by lazy { HttpService.getInstance().create(MediaCloudService::class.java) }
