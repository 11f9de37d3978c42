package com.qualerix.mobile.viewcomponent.imageloader.annotation

import androidx.annotation.StringDef

/**
 * Source retention keeps this annotation out of the compiled classes, so it only drives lint
 * checks and cannot be read by reflection at runtime.
 */
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@StringDef("fitXY", "fitStart", "fitCenter", "fitEnd", "center", "centerCrop", "centerInside")
annotation class ScaleType {
    companion object {
        /**
         * 将源图像进行缩放比填充满 ImageView 显示，图象将会在水平和垂直方向
         * 填满 View 范围。宽度比例和高度比例不同，比例失衡。
         */
        const val FIT_XY = "fitXY"

        /**
         * 保持宽高比缩放图像，使图像完整显示在 ImageView 范围内，
         * 并与 ImageView 的顶部对齐。
         */
        const val FIT_START = "fitStart"

        /**
         * 保持宽高比缩放图像，使图像等比缩放之后的宽和高都在 ImageView 范围内, 并且
         * 居中。
         */
        const val FIT_CENTER = "fitCenter"

        /**
         * 保持宽高比缩放图像，缩放后的图像的宽和高以及其缩放的位置, 根据缩放比不同会有偏移
         * 缩放算法 : 以 ImageView 为中心，宽等比缩放之后底部与 ImageView 对齐。
         */
        const val FIT_END = "fitEnd"

        /**
         * 不缩放，居中显示
         */
        const val CENTER = "center"

        /**
         * 等比例缩放以填满 ImageView，超出部分以中心进行裁剪
         */
        const val CENTER_CROP = "centerCrop"

        /**
         * 等比例缩放，小于等于 ImageView 范围
         */
        const val CENTER_INSIDE = "centerInside"
    }
}
