/*
 * Mutable holder of optional user login and device identifiers, all null until set.
 */
package com.qualerix.mobile.base.app

/**
 * App 用户信息
 */
class AppUserInfo {
    var userId: String? = null
    var userToken: String? = null
    var userName: String? = null

    /**
     * 设备信息
     */
    var rkDeviceID: String? = null
    var rkDeviceType: String? = null

    constructor()

    /**
     * Sets only the user fields; the device identifiers stay null.
     */
    constructor(userId: String?, userToken: String?, userName: String?) {
        this.userId = userId
        this.userToken = userToken
        this.userName = userName
    }

    /**
     * Sets only the device fields; the user fields stay null.
     */
    constructor(rkDeviceID: String?, rkDeviceType: String?) {
        this.rkDeviceID = rkDeviceID
        this.rkDeviceType = rkDeviceType
    }
}
