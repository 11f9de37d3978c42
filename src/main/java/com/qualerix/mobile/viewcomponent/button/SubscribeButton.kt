/*
 * Inflates an icon-font glyph and a text label into this layout. The constructor only binds the
 * two views, and setData fills them in.
 */
package com.qualerix.mobile.viewcomponent.button

import android.content.Context
import android.support.annotation.ColorInt
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.qualerix.mobile.viewcomponent.R
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView

class SubscribeButton : LinearLayout {
    private val icon: IconTextView
    private val txt: TextView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val inflate =
            View.inflate(context, R.layout.common_subscibe_btn_layout, this)
        icon = inflate.findViewById(R.id.common_subscribe_btn_icon)!!
        txt = inflate.findViewById(R.id.common_subscribe_btn_txt)!!
    }

    /**
     * iconTxt is drawn with the icon font, so it should hold a glyph string. iconColor must be a
     * resolved color value, as the annotation requires, not a color resource id.
     */
    fun setData(iconTxt: String, @ColorInt iconColor: Int, content: String) {
        txt.text = content
        icon.setTextColor(iconColor)
        icon.text = iconTxt
    }
}
