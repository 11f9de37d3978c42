package com.qualerix.mobile.viewcomponent.iconfont

import android.content.Context
import android.graphics.Typeface
import android.support.annotation.StringRes
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

/**
 * <p><b>Package:</b> com.qualerix.mobile.viewcomponent.iconfont </p>
 * <p><b>Classname:</b> IconTextView </p>
 *
 * 显示图标字体的TextView: 字形 (R.string.icon_xxx) 用 assets/iconfont.ttf 画出来.
 */
open class IconTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        typeface = getIconFont(context)
    }

    fun setIcon(icon: CharSequence?) {
        text = icon
    }

    fun setIcon(@StringRes iconId: Int) {
        setText(iconId)
    }

    companion object {

        private const val ICON_FONT = "iconfont.ttf"

        /**
         * The typeface is loaded once from the assets and shared by every IconTextView.
         */
        @Volatile
        private var iconFont: Typeface? = null

        private fun getIconFont(context: Context): Typeface {
            return iconFont ?: synchronized(this) {
                iconFont ?: Typeface.createFromAsset(context.assets, ICON_FONT).also { iconFont = it }
            }
        }
    }
}
