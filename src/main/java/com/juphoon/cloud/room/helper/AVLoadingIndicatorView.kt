package com.juphoon.cloud.room.helper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/**
 * The loading indicator of the call screen: an indeterminate progress view that is shown while a call
 * rings and hidden when it ends.
 */
class AVLoadingIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ProgressBar(context, attrs) {

    init {
        isIndeterminate = true
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
