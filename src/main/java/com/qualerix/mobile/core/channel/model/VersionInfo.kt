package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * 版本信息
 */
class VersionInfo : BaseModel() {

    /**
     * 版本名
     */
    var version: String? = null
    /**
     * 变更日志
     */
    var changelog: String? = null

    /**
     * 下载地址
     */
    var url: String? = null

    /**
     * 下载地址校验
     */
    var urlChecksum: String? = null

    /**
     * 校验码
     */
    var checksum: String? = null

    /**
     * 签名
     */
    var sign: String? = null

    /**
     * 是否强制更新
     */
    var is_force_update: Boolean = false

    /**
     * 下载ID
     */
    var downloadId: Int = 0

    /**
     * 下载进度
     */
    var downloadProgress: Int = 0

    /**
     * 下载文件大小
     */
    var downloadedSize: Int = 0

    /**
     * 下载文件总大小
     */
    var totalSize: Int = 0

    /**
     * 当前版本
     */
    var currentVersion: String? = null

    /**
     * 当前版本的变更日志
     */
    var currentChangelog: String? = null

    /**
     * 是否有可用更新
     */
    var isUpdateAvailable: Boolean = false

    /**
     * 是否可以下载更新
     */
    var isReadyToUpdate: Boolean = true

    /**
     * 状态
     */
    var status: String? = null

    /**
     * 校验码
     */
    var checkCode: Int = 0

    /**
     * 屏蔽更新原因
     */
    var updateBlockReason: String? = null
}
