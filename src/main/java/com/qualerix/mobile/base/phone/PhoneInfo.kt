package com.qualerix.mobile.base.phone

import android.os.Build
import android.support.annotation.Keep

import com.qualerix.mobile.base.model.BaseModel
import com.qualerix.mobile.base.utils.SystemUtils

/**
 * 手机终端基础信息
 */
@Keep
class PhoneInfo : BaseModel() {

    /**
     * 手机的IMEI
     */
    val phoneImei: String = SystemUtils.getImei()

    /**
     * 手机系统的版本
     */
    val sdkInt: Int = Build.VERSION.SDK_INT

    /**
     * 手机系统的发布版本
     */
    val release: String = Build.VERSION.RELEASE

    /**
     * 设备型号
     */
    val model: String = Build.MODEL

    /**
     * 系统定制商
     */
    val brand: String = Build.BRAND

    /**
     * 硬件主板名称
     */
    val board: String = Build.BOARD

    /**
     * 硬件产品名称
     */
    val product: String = Build.PRODUCT

    /**
     * 硬件启动程序版本号
     */
    val bootLoader: String = Build.BOOTLOADER

    /**
     * 硬件驱动名称
     */
    val device: String = Build.DEVICE

    /**
     * 版本显示的内部版本号
     */
    val buildDisplay: String = Build.DISPLAY

    /**
     * 编译指纹
     */
    val fingerprint: String = Build.FINGERPRINT

    /**
     * 硬件名称
     */
    val hardware: String = Build.HARDWARE

    /**
     * 修订版本
     */
    val buildId: String = Build.ID

    /**
     * 编译主机
     */
    val buildHost: String = Build.HOST

    /**
     * 开发厂商
     */
    val manufacturer: String = Build.MANUFACTURER

}
