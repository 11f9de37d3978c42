/*
 * Carries one personal scene for the create, edit and list screens, and flattens it into an
 * Android Parcel so it can pass between components. writeToParcel writes seven fields in a fixed
 * order, the Parcel constructor reads them back in that same order, and CREATOR sends unparceling
 * through that constructor, so it always yields a plain ScenePersonalBean.
 */
package com.qualerix.mobile.scene.lib.bean

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep

/**
 * 个人场景的参数（创建、编辑、列表数据）
 */
@Keep
open class ScenePersonalBean : Parcelable {

    var rid: String? = null
    var ext: SceneExtBean? = null
    var triggers: List<String>? = null
    var executions: List<SceneExecutionBean>? = null
    var timeTriggers: List<SceneTimeTriggerBean>? = null
    var executionIcons: List<String>? = null
    var enable : Boolean = false

    constructor()

    /**
     * Must read the fields in the same order that writeToParcel writes them, or every later field
     * is misread.
     */
    constructor(parcel: Parcel) : this() {
        rid = parcel.readString()
        ext = parcel.readParcelable(SceneExtBean::class.java.classLoader)
        triggers = parcel.createStringArrayList()
        executions = parcel.createTypedArrayList(SceneExecutionBean.CREATOR)
        timeTriggers = parcel.createTypedArrayList(SceneTimeTriggerBean.CREATOR)
        executionIcons = parcel.createStringArrayList()
        // enable is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        enable = parcel.readByte()!=(0).toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rid)
        parcel.writeParcelable(ext, flags)
        parcel.writeStringList(triggers)
        parcel.writeTypedList(executions)
        parcel.writeTypedList(timeTriggers)
        parcel.writeStringList(executionIcons)
        parcel.writeByte(if (enable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScenePersonalBean> {
        override fun createFromParcel(parcel: Parcel): ScenePersonalBean {
            return ScenePersonalBean(parcel)
        }

        override fun newArray(size: Int): Array<ScenePersonalBean?> {
            return arrayOfNulls(size)
        }
    }
}
