/*
 * Shrinks each ViewPager page vertically according to its distance from the centred position, so
 * the current page is full height and neighbouring pages shrink to 95%.
 */
package com.qualerix.mobile.viewcomponent.banner

import android.support.v4.view.ViewPager
import android.view.View

/**
 * <p><b>Package:</b> com.qualerix.mobile.viewcomponent.banner </p>
 * <p><b>Classname:</b> ScaleInPageTransformer </p>
 * Collate & Describe:  界面展示缩小动画  需要实现PageTransformer方法 实现轮播图相邻图显示。 <br>
 */
class ScaleInPageTransformer : ViewPager.PageTransformer {

    companion object {
        private const val MIN_SCALE = 0.95f
        private const val MAX_ALPHA = 1f
        private const val MIN_ALPHA = 0.5f
    }

    override fun transformPage(page: View, position: Float) {
        when {
            position < -1 -> // 左侧看不见的页面，保持最小缩放
                page.scaleY = MIN_SCALE

            // Height falls linearly as the page moves left: position -0.5 gives 0.95 + 0.05 × 0.5
            // = 0.975.
            position < 0 -> {// [-1, 0)：左侧页面，线性缩放到 [0.95, 1]
                page.scaleY = MIN_SCALE + (1 - MIN_SCALE) * (position + 1)

            }

            // Position 0 gives 1.0 and position 1 gives 0.95, which matches the branch above at
            // the edges. Only scaleY changes here.
            position <= 1 -> {// [0, 1]：右侧页面，线性缩放到 [0.95, 1]
                page.scaleY = MIN_SCALE + (1 - MIN_SCALE) * (1 - position)

            }

            else -> // 右侧看不见的页面，保持最小缩放
                page.scaleY = MIN_SCALE
        }
    }
}
