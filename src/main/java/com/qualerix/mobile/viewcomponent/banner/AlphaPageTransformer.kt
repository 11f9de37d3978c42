/*
 * Fades each ViewPager page by its offset from the centered position: a centered page is fully
 * opaque, and alpha falls linearly to MIN_ALPHA one page away and stays there beyond.
 */
package com.qualerix.mobile.viewcomponent.banner

import android.support.v4.view.ViewPager
import android.view.View

class AlphaPageTransformer : ViewPager.PageTransformer {
    companion object {
        private const val MIN_ALPHA = 0.5f
    }

    override fun transformPage(page: View, position: Float) {
        when {
            position < -1 -> {
                page.alpha = MIN_ALPHA
            }
            // Both branches reach MIN_ALPHA at ±1, so alpha doesn't jump there; for example, -0.5
            // gives 0.5 + 0.5 × 0.5 = 0.75.
            position <= 1 -> {
                if (position < 0) {
                    val factor = MIN_ALPHA + (1 + position) * (1 - MIN_ALPHA)
                    page.alpha = factor
                } else {
                    val factor = MIN_ALPHA + (1 - position) * (1 - MIN_ALPHA)
                    page.alpha = factor
                }
            }
            else -> {
                page.alpha = MIN_ALPHA
            }
        }
    }
}
