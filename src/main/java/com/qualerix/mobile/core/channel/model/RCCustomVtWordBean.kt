/*
 * Holds one custom word entry with its action, text, py value, previous text and a success flag;
 * its identity depends on the text alone.
 */
package com.qualerix.mobile.core.channel.model

import com.qualerix.mobile.base.model.BaseModel

class RCCustomVtWordBean() : BaseModel() {

    var action: String? = ""

    var txt: String? = ""

    var py: String? = ""

    var oldTxt: String? = ""

    var success: Boolean = false

    companion object {
        const val STATE_ADD: String = "add"
        const val STATE_UPDATE = "update"
        const val STATE_DELETE = "delete"
    }

    constructor(txt: String?) : this() {
        this.txt = txt
    }

    /**
     * Equality and hashCode use only txt, so two entries with the same text but a different action
     * or py collapse into one in sets and map keys; a null txt hashes to 0.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is RCCustomVtWordBean) other.txt == txt else false
    }

    override fun hashCode(): Int {
        return txt.hashCode()
    }

    override fun toString(): String {
        return "RCCustomVtWordBean{" +
                "action='" + action + '\''.toString() +
                ", txt=" + txt +
                ", py=" + py +
                ", oldTxt=" + oldTxt +
                ", success='" + success + '\''.toString() +
                '}'.toString()
    }
}
