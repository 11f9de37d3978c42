/*
 * Holds a piece of text with its pinyin readings, plus an optional error that carries a code,
 * message and tip. @Keep stops code shrinkers from removing or renaming the class.
 */
package com.qualerix.mobile.core.device.model

import android.support.annotation.Keep

import com.qualerix.mobile.base.model.BaseModel

@Keep
class ActiveWordBean : BaseModel() {

    var txt: String? = null
    var py: MutableList<String>? = null
    var pinyin: List<List<String>>? = null
    var pinyin_display: List<List<String>>? = null
    var error: ErrorBean? = null

    class ErrorBean : BaseModel() {
        var code: Int = 0
        var msg: String? = null
        var tip: String? = null
    }

    /**
     * error is left out of this text.
     */
    override fun toString(): String {
        return "ActiveWordBean{" +
            ", txt='" + txt + '\''.toString() +
            ", py=" + py +
            ", pinyin=" + pinyin +
            ", pinyin_display=" + pinyin_display +
            '}'
    }
}
