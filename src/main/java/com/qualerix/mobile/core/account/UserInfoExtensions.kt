/*
 * Adds user-info methods to RKAccountCenter that share one UserInfoApi. After a successful
 * response they update the cached userInfo and post EventUserInfoChange on the default EventBus.
 * The caller's callback runs before the cache changes, so code in onSucceed still sees the old
 * values while event subscribers see the new ones. Failures change neither the cache nor the bus.
 */
package com.qualerix.mobile.core.account

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.base.callback.VoidCallback
import com.qualerix.mobile.core.account.model.UserInfoBean
import com.qualerix.mobile.core.account.model.event.EventUserInfoChange
import org.greenrobot.eventbus.EventBus

/**
 * One instance serves both extensions below.
 */
private var userInfoApi = UserInfoApi()

/**
 * 更新用户信息
 */
fun RKAccountCenter.updateInfo(userNick: String? = null, gender: String? = null,
                               birthday: String? = null, callback: VoidCallback? = null) {
    userInfoApi.updateInfo(userNick, gender, birthday, object : VoidCallback {
        override fun onSucceed() {
            callback?.onSucceed()
            // Only non-null arguments overwrite fields, so updateInfo(gender = "1") leaves nick
            // and birthday as they were. If userInfo is null, nothing is patched, but the event is
            // still posted.
            userInfo?.apply {
                if (birthday != null) this.birthday = birthday
                if (gender != null) this.sex = gender
                if (userNick != null) this.nick = userNick
            }
            EventBus.getDefault().post(EventUserInfoChange())
        }

        override fun onFailed(code: String, message: String) {
            callback?.onFailed(code, message)
        }

    })
}

/**
 * 获取用户信息
 */
fun RKAccountCenter.getUserInfo(callback: RKCallback<UserInfoBean>?) {
    userInfoApi.getUserInfo(object : RKCallback<UserInfoBean> {
        override fun onSucceed(data: UserInfoBean?) {
            callback?.onSucceed(data)
            // A null response replaces the cache with an empty UserInfoBean, so userInfo is never
            // left null here. The write goes to the singleton from getInstance().
            RKAccountCenter.getInstance().userInfo = data ?: UserInfoBean()
            EventBus.getDefault().post(EventUserInfoChange())
        }

        override fun onFailed(code: String, message: String) {
            callback?.onFailed(code, message)
        }
    })
}
