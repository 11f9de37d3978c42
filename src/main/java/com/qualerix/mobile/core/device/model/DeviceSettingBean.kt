/*
 * A device setting entry: a type, name, description, action and link strings, an icon, a version
 * range, two flags, a current value and switch status, plus untyped extra data. It can be filled
 * field by field or through the chained Builder. Each Builder setter writes straight into one
 * instance that the Builder creates up front, and build hands back that same instance.
 */
package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * @desc :设备属性的基本类型内容
 */
class DeviceSettingBean : BaseModel() {
    var type: String? = null //设置类型
    var name: String? = null //设置名称
    var description: String? = null //描述
    var action: String? = null //action
    var linkUrl: String? = null
    var switchAction: String? = null //switch action
    var iconUrl: String? = null
    var minVersion: String? = null
    var maxVersion: String? = null
    /**
     * Both flags stay false unless set, including when built through the Builder without isFeature
     * or isNeedOnline.
     */
    var feature = false
    var needOnline = false
    var value: String? = null
    var switchStatus: String? = null
    /**
     * Typed as Any?, so readers must check and cast it themselves.
     */
    var extraData: Any? = null //额外数据

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    class Builder {
        /**
         * Assigned in init and never reset, so the !! in each setter does not throw.
         */
        private var mDeviceSettingBean: DeviceSettingBean? = null

        init {
            mDeviceSettingBean = DeviceSettingBean()
        }

        /**
         * The setters take non-null arguments, so the Builder can fill a field but cannot clear it
         * back to null.
         */
        fun type(type: String): Builder {
            mDeviceSettingBean!!.type = type
            return this
        }

        fun name(name: String): Builder {
            mDeviceSettingBean!!.name = name
            return this
        }

        fun description(description: String): Builder {
            mDeviceSettingBean!!.description = description
            return this
        }

        fun action(action: String): Builder {
            mDeviceSettingBean!!.action = action
            return this
        }

        fun linkUrl(linkUrl: String): Builder {
            mDeviceSettingBean!!.linkUrl = linkUrl
            return this
        }

        fun switchAction(switchAction: String): Builder {
            mDeviceSettingBean!!.switchAction = switchAction
            return this
        }

        fun iconUrl(iconUrl: String): Builder {
            mDeviceSettingBean!!.iconUrl = iconUrl
            return this
        }

        fun minVersion(minVersion: String): Builder {
            mDeviceSettingBean!!.minVersion = minVersion
            return this
        }

        fun maxVersion(maxVersion: String): Builder {
            mDeviceSettingBean!!.maxVersion = maxVersion
            return this
        }

        fun isFeature(feature: Boolean): Builder {
            mDeviceSettingBean!!.feature = feature
            return this
        }

        fun isNeedOnline(needOnline: Boolean): Builder {
            mDeviceSettingBean!!.needOnline = needOnline
            return this
        }

        fun value(value: String): Builder {
            mDeviceSettingBean!!.value = value
            return this
        }

        fun switchStatus(switchStatus: String): Builder {
            mDeviceSettingBean!!.switchStatus = switchStatus
            return this
        }

        fun extraData(extraData: Any): Builder {
            mDeviceSettingBean!!.extraData = extraData
            return this
        }

        /**
         * No copy is made: later setter calls on this Builder still change the returned object,
         * and calling build twice returns the same instance.
         */
        fun build(): DeviceSettingBean {
            return mDeviceSettingBean!!
        }
    }
}
