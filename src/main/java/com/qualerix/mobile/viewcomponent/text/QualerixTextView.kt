package com.qualerix.mobile.viewcomponent.text

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView
import com.qualerix.mobile.viewcomponent.utils.ReplaceQualerixUtil

/**
 * An [IconTextView] whose text always goes through [ReplaceQualerixUtil], so the product name in
 * it is shown as the vendor's name.
 */
class QualerixTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle)
    : IconTextView(context, attrs, defStyleAttr) {

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(ReplaceQualerixUtil.replaceQualerix(text), type)
    }
}
