/*
 * Extension functions on RKAccountCenter that send voiceprint account requests through one shared
 * VoiceAccountApi, turn each reply's status into success or failure on the caller's callback, and
 * keep a file-level cache of voiceprint entries. getVoiceAccountInfoList rebuilds the cache from
 * the server, keeping only entries whose status is "1". updateVoiceInfo, delVoiceAccountInfo and
 * addVoiceInfo then edit the cache, and isRepeatVoiceAccount reads it, so name checks find nothing
 * until a list has been fetched or entries added. After a successful switchVoiceLock, the cached
 * list and the switch value are pushed to every online cached device, and voiceAccountRelease
 * clears the cache.
 */
package com.qualerix.mobile.core.account

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.MobileCoreError
import com.qualerix.mobile.core.account.model.GetVoiceAccountInfoListResponse
import com.qualerix.mobile.core.account.model.VoiceAccountInfo
import com.qualerix.mobile.core.channel.ChannelCenter
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.getCachedDeviceList
import com.qualerix.mobile.core.device.extensions.isOnline
import com.qualerix.mobile.core.extension.rkIsParamValid
import com.qualerix.mobile.network.http.model.HttpGWResponse
import com.qualerix.mobile.network.http.model.StatusBean

//保存声纹list列表信息
private var voiceAccountInfoList: MutableList<VoiceAccountInfo>? = null
//标记是否有pending待处理的指令
private var isPendingLock: Boolean = false
private val voiceAccountApi: VoiceAccountApi = VoiceAccountApi()


/**
 * 判断声纹名称是否重复
 * @param voiceName 声纹名称
 */
fun RKAccountCenter.isRepeatVoiceAccount(voiceName: String?): Boolean {
    // Returns false for an empty name, and also when the cache is null or empty, so an unloaded
    // cache never reports a duplicate; the match is exact string equality on voiceName.
    if (voiceName.isNullOrEmpty()) return false
    if (voiceAccountInfoList.isNullOrEmpty()) return false

    voiceAccountInfoList!!.forEach {
        if (voiceName == it.voiceName) return true
    }
    return false
}

/**
 *  开始录入声纹
 *  @param deviceId  设备id
 */
fun RKAccountCenter.startVoice(
    voiceAccountInfo: VoiceAccountInfo?,
    deviceId: String,
    deviceTypeId: String,
    callback: VoidCallback
) {
    // Passes straight through with no userId check and no status handling, so the callback gets
    // whatever the API reports.
    voiceAccountApi.startVoice(voiceAccountInfo, deviceId, deviceTypeId, callback)
}

/**
 *  声纹开关
 *  @param enable  声纹的开关
 */
fun RKAccountCenter.switchVoiceLock(enable: Boolean, callback: VoidCallback?) {
    // When the userId check yields null, the function returns here without calling the API.
    RKAccountCenter.getInstance().userId.rkIsParamValid("userId", callback) ?: return
    voiceAccountApi.switchVoiceLock(enable, object : RKCallback<GetVoiceAccountInfoListResponse> {
        override fun onSucceed(data: GetVoiceAccountInfoListResponse?) {
            val status = data?.status
            // A missing response or a missing status is reported as RESPONSE_EMPTY.
            if (status == null) {
                callback?.onFailed(
                    MobileCoreError.RESPONSE_EMPTY.CODE,
                    MobileCoreError.RESPONSE_EMPTY.MSG
                )
                return
            }
            if (!status.success) {
                // A missing code or message becomes an empty string here, while the other
                // functions in this file use "unknown".
                val errorCode = status.code ?: ""
                val errorMsg = status.msg ?: ""
                callback?.onFailed(errorCode, errorMsg)
                return
            }
            // The caller is told of success before devices are notified, and the broadcast carries
            // whatever the cache holds at that moment, or an empty list if nothing has been
            // fetched.
            callback?.onSucceed()
            notifyDeviceLockAction(enable)
        }

        override fun onFailed(code: String, message: String) {
            callback?.onFailed(code, message)
        }

    })
}


/**
 * 查询声纹列表信息
 */
fun RKAccountCenter.getVoiceAccountInfoList(callback: RKCallback<GetVoiceAccountInfoListResponse>) {
    RKAccountCenter.getInstance().userId.rkIsParamValid("userId", callback) ?: return
    voiceAccountApi.getVoiceAccountInfoList(object :
        RKCallback<GetVoiceAccountInfoListResponse> {
        override fun onSucceed(data: GetVoiceAccountInfoListResponse?) {
            val status: StatusBean? = data?.status
            if (status == null) {
                callback.onFailed(
                    MobileCoreError.RESPONSE_EMPTY.CODE,
                    MobileCoreError.RESPONSE_EMPTY.MSG
                )
                return
            }
            if (!status.success) {
                val errorCode = status.code ?: "unknown"
                val errorMsg = status.msg ?: "unknown"
                callback.onFailed(errorCode, errorMsg)
                return
            }
            Logger.debug("getVoiceAccountInfoList success, data: $data")

            // The callback gets the response before filtering, and the response's list is replaced
            // afterwards.
            callback.onSucceed(data)
            val voiceAccountList = data.voiceAccountInfo
            // The cache is reset even when the server returns no entries, so stale entries from an
            // earlier fetch are dropped.
            voiceAccountInfoList = mutableListOf()
            //只缓存状态为 "1" 的声纹
            if (!voiceAccountList.isNullOrEmpty()) {
                voiceAccountList.forEach {
                    // Example: three entries with statuses "1", "0" and "1" leave two entries in
                    // the cache.
                    if ("1" == it.status) {
                        voiceAccountInfoList!!.add(it)
                    }
                }
                data.voiceAccountInfo = voiceAccountInfoList
            }
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }

    })

}

/**
 *  更新声纹信息
 */

fun RKAccountCenter.updateVoiceInfo(voiceAccountInfo: VoiceAccountInfo?, callback: VoidCallback) {
    // Unlike the other requests here, this one runs without a userId check.
    voiceAccountApi.updateVoiceInfo(voiceAccountInfo, object : RKCallback<HttpGWResponse> {
        override fun onSucceed(data: HttpGWResponse?) {
            val status = data?.status
            if (status == null) {
                callback.onFailed(
                    MobileCoreError.RESPONSE_EMPTY.CODE,
                    MobileCoreError.RESPONSE_EMPTY.MSG
                )
                return
            }
            if (!status.success) {
                val errorCode = status.code ?: "unknown"
                val errorMsg = status.msg ?: "unknown"
                callback.onFailed(errorCode, errorMsg)
                return
            }

            // After the server accepts the change, the cached entry with the same voiceAccountId
            // is replaced, and then the caller is told.
            updateCacheVoiceInfo(voiceAccountInfo!!)
            callback.onSucceed()
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }

    })
}

/**
 *  删除声纹信息
 */
fun RKAccountCenter.delVoiceAccountInfo(voiceAccountId: String, callback: VoidCallback) {
    RKAccountCenter.getInstance().userId.rkIsParamValid("userId", callback) ?: return
    voiceAccountId.rkIsParamValid("voiceAccountId", callback) ?: return

    voiceAccountApi.delVoiceAccountInfo(voiceAccountId, object : RKCallback<HttpGWResponse> {
        override fun onSucceed(data: HttpGWResponse?) {
            val status = data?.status
            if (status == null) {
                callback.onFailed(
                    MobileCoreError.RESPONSE_EMPTY.CODE,
                    MobileCoreError.RESPONSE_EMPTY.MSG
                )
                return
            }
            if (!status.success) {
                val errorCode = status.code ?: "unknown"
                val errorMsg = status.msg ?: "unknown"
                callback.onFailed(errorCode, errorMsg)
                return
            }
            // The cache is pruned before the callback, so code running in onSucceed already sees
            // the entry gone.
            delCacheVoiceAccount(voiceAccountId)
            callback.onSucceed()
        }

        override fun onFailed(code: String, message: String) {
            callback.onFailed(code, message)
        }
    })

}

private fun notifyDeviceLockAction(switchAction: Boolean) {
    val deviceList = RKDeviceCenter.instance.getCachedDeviceList()
    if (deviceList.isNullOrEmpty()) return
    // One payload is built and shared by all devices; voiceSwitch is 1 when enabled and 0
    // otherwise.
    val builder = GetVoiceAccountInfoListResponse.newBuilder()
        .voiceAccountInfo(voiceAccountInfoList ?: mutableListOf())
        .voiceSwitch(if (switchAction) 1 else 0)
        .userId(RKAccountCenter.getInstance().userId)
    val getVoiceAccountInfoListResponse: GetVoiceAccountInfoListResponse = builder.build()
    deviceList.forEach {

        // Offline devices are skipped and get no later retry from this function.
        if (it.isOnline) {
            ChannelCenter.instance.publish(
                it.id,
                it.deviceTypeId,
                "voice_account_lock",
                getVoiceAccountInfoListResponse,
                null
            )
        }
    }
}

private fun updateCacheVoiceInfo(newVoiceAccountInfo: VoiceAccountInfo) {
    // Nothing is added when no cached entry has a matching id.
    if (voiceAccountInfoList.isNullOrEmpty()) return
    voiceAccountInfoList!!.forEachIndexed { index, voiceAccountInfo ->
        if (newVoiceAccountInfo.voiceAccountId == voiceAccountInfo.voiceAccountId) {
            voiceAccountInfoList!![index] = newVoiceAccountInfo
            // This return leaves updateCacheVoiceInfo itself, so only the first entry with that id
            // is replaced.
            return
        }
    }
}

private fun delCacheVoiceAccount(voiceAccountId: String) {
    // An empty id is ignored.
    if (voiceAccountId.isEmpty()) return
    // If the cache is null, there is nothing to remove.
    val iterator = voiceAccountInfoList?.iterator() ?: return
    while (iterator.hasNext()) {
        // Every entry with that id is removed, not just the first, and removal goes through the
        // iterator so the list can change while it is being walked.
        if (voiceAccountId == iterator.next().voiceAccountId) iterator.remove()
    }
}


/**
 * Adds an entry to the cache unless the entry is null or an entry with the same voiceName is
 * already cached.
 */
fun addVoiceInfo(voiceAccountInfo: VoiceAccountInfo?) {
    voiceAccountInfo?.let {
        // A null cache or an empty one is replaced with a new list before the entry is added.
        if (voiceAccountInfoList.isNullOrEmpty()) {
            voiceAccountInfoList = mutableListOf<VoiceAccountInfo>()
        }
        var flag = false
        voiceAccountInfoList!!.forEach {
            // Duplicates are judged by voiceName, not by id: with "A" cached, a new entry named
            // "A" is ignored even if its voiceAccountId differs.
            if (voiceAccountInfo.voiceName == it.voiceName) {
                flag = true
            }
        }
        if (!flag) {
            voiceAccountInfoList!!.add(voiceAccountInfo)
        }
    }
}

/**
 * Drops the cache, so isRepeatVoiceAccount returns false until the list is fetched again.
 */
fun voiceAccountRelease() {
    Logger.info("VoiceAccountApi release is called ")
    voiceAccountInfoList = null
    isPendingLock = false
}
