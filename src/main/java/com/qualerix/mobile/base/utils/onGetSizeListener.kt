package com.qualerix.mobile.base.utils

import android.view.View

interface onGetSizeListener {
    /**
     * 获取View尺寸的回调
     * @param view 待测的View
     */
    fun onGetSize(view: View)
}
