/*
 * Holds one correction rule that maps originText to targetText, along with its owner accountId and
 * Long create and update times. id and the times default to 0, and the string fields default to
 * null. toString quotes the three string fields.
 */
package com.qualerix.mobile.rkvui.asr.model

import com.qualerix.mobile.base.model.BaseModel

class AsrErrorCorrectBean : BaseModel() {
    var id :Long = 0
    var accountId :String? = null
    var originText :String? = null
    var targetText :String? = null
    var createTime :Long = 0
    var updateTime :Long = 0

    override fun toString(): String {
        return "AsrErrorCorrectBean{" +
                "id=" + id +
                ", accountId='" + accountId + '\''.toString() +
                ", originText='" + originText + '\''.toString() +
                ", targetText='" + targetText + '\''.toString() +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}'.toString()
    }
}
