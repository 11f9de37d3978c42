package com.qualerix.mobile.webview.delegate

import com.qualerix.mobile.base.callback.RKCallback

/**
 * storageGet returns its value through the callback, so an implementation may answer
 * asynchronously.
 */
interface BridgeModulePhoneDelegate {

    /**
     * 本地存储key-value
     *
     * @param key
     * @param value
     */
    fun storageSave(key: String, value: String)

    /**
     * 本地存储根据key获取value
     *
     * @param key
     * @param callback
     */
    fun storageGet(key: String, callback: RKCallback<String>)

    /**
     * 本地存储根据key删除value
     *
     * @param key
     */
    fun storageRemove(key: String)

    /**
     * Touch events carry no coordinates; only scroll passes x and y.
     */
    fun touchDown()

    fun touchMove()

    fun touchUp()

    fun scroll(x: Float, y: Float)
}
