package com.qualerix.mobile.core.device.model

import com.qualerix.mobile.base.model.BaseModel

/**
 * @desc :设备信息的基本类型内容
 */
class DeviceTypeInfoBean : BaseModel() {
    /**
     * Fields are vals initialised to null, so only reflective deserialisation can fill them.
     */
    val imageUrl: String? = null // 图片地址
    val typeId // 类型id
            : String? = null
    val typeName // 类型名称
            : String? = null
    val cnName: String? = null // 中文名称
    val blePrefix // 设备蓝牙OEM 信息
            : String? = null
    /**
     * Settings grouped as a list of lists.
     */
    val settingList: List<List<DeviceSettingBean>>? = null // 设备定制化 扩展

    val quickSettingList: List<DeviceSettingBean>? = null //快捷设置内容
}
