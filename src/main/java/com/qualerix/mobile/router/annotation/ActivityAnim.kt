/*
 * Source-retained annotation whose companion holds the string names of two activity transition
 * animations.
 */
package com.qualerix.mobile.router.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 定义跳转activity动画集合
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ActivityAnim {
    companion object {
        const val NORMAL = "normal"
        const val PRESENT = "present"
    }

}
