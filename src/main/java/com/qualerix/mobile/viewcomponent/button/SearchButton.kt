/*
 * Inflates a background image and an icon into this layout so callers can animate them:
 * setBackgroundAlpha fades the background, and moveIconAndScale maps a progress value to the
 * icon's size, its glyph and the button's right margin. moveIconAndScale casts the button's own
 * layout params, so the button must sit directly inside a LinearLayout.
 */
package com.qualerix.mobile.viewcomponent.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.qualerix.mobile.base.utils.SizeUtils
import com.qualerix.mobile.viewcomponent.R
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView

class SearchButton : RelativeLayout {
    private val searchIcon: IconTextView
    private val searchBg: ImageView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflate = View.inflate(context, R.layout.common_search_button, this)
        searchBg = inflate.findViewById(R.id.common_search_button_bg)!!
        searchIcon = inflate.findViewById(R.id.common_search_button_icon)!!
        searchIcon.setText(R.string.icon_search_small)
    }

    fun setBackgroundAlpha(alpha: Float) {
        searchBg.alpha = alpha
    }

    fun moveIconAndScale(progress: Float) {
        // Progress 0 gives 18sp and progress 1 gives 21sp.
        val textSize = 18f + 3f * progress
        searchIcon.textSize = textSize
        searchIcon.setText(R.string.icon_search_small)
        // This is an exact float comparison, so the larger glyph appears only when progress is
        // exactly 1; any lower value keeps the small glyph set just above.
        if (textSize == 21f) {
            searchIcon.setText(R.string.icon_search)
        }
        val layoutParams = this.layoutParams as LinearLayout.LayoutParams
        layoutParams.rightMargin =
                (SizeUtils.dp2px(20) - SizeUtils.dp2px(9) * progress).toInt()
        this.layoutParams = layoutParams
    }
}
