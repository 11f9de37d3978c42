/*
 * Holds one alarm's time fields, repeat rule and topic fields, is parcelable so it can be passed
 * between Android components, and is filled through a fluent Builder. The numeric repeat code and
 * the repeatType label each have their own backing field. When its own field is empty, each getter
 * derives its value from the other. Parcel writing and reading use the same fixed field order, so
 * both sides must change together.
 */
package com.qualerix.mobile.core.channel.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.qualerix.mobile.base.model.BaseModel

class AlarmContentBean() : BaseModel(), Parcelable {

    var id: Int = 0
    // 时间
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var hour: Int = 0
    var minute: Int = 0
    var second: Int = 0

    /**
     * Gson fills this backing field from the JSON key "repeat". The public repeat and repeatType
     * properties have no backing fields of their own, so only _repeat and _repeatType are
     * serialized.
     */
    @SerializedName(value = "repeat")
    private var _repeat = "-1"
    /**
     * Returns _repeat unless it is empty. Since the default is "-1", that happens only after an
     * empty string is set. It then maps the _repeatType field, not the property, so the two
     * getters never call each other in a loop. Example: _repeat "" with _repeatType "WEEKEND"
     * gives "9".
     */
    var repeat: String
        get() {
            if (!_repeat.isNullOrEmpty()) {
                return _repeat
            }
            // repeat 与 repeatType 的映射规则
            // "0" -> D1
            // "1" -> D2
            // "2" -> D3
            // "3" -> D4
            // "4" -> D5
            // "5" -> D6
            // "6" -> D7
            // "7" -> "WEEKDAY" -> {"周一", "周二", "周三", "周四", "周五"}
            // "8" -> "DAY"，每天重复
            // "9" -> "WEEKEND" -> {"周六", "周日"}
            // "-1" -> "单次"
            return when (_repeatType) {
                "D1" -> "0"
                "D2" -> "1"
                "D3" -> "2"
                "D4" -> "3"
                "D5" -> "4"
                "D6" -> "5"
                "D7" -> "6"
                "WEEKDAY" -> "7"
                "DAY" -> "8"
                "WEEKEND" -> "9"
                else -> "-1"
            }
        }
        set(value) {
            _repeat = value
        }

    @SerializedName(value = "repeatType")
    private var _repeatType = ""
    /**
     * Returns _repeatType when it is set and otherwise maps the repeat property. With the
     * defaults, _repeat "-1" gives "", and _repeat "7" gives "WEEKDAY".
     */
    var repeatType: String
        get() {
            if (!_repeatType.isNullOrEmpty()) {
                return _repeatType
            }
            // repeat 与 repeatType 的映射规则
            // "0" -> D1
            // "1" -> D2
            // "2" -> D3
            // "3" -> D4
            // "4" -> D5
            // "5" -> D6
            // "6" -> D7
            // "7" -> "WEEKDAY"
            // "8" -> "DAY"，每天重复
            // "9" -> "WEEKEND"
            // "-1" -> "单次"
            return when (repeat) {
                "0" -> "D1"
                "1" -> "D2"
                "2" -> "D3"
                "3" -> "D4"
                "4" -> "D5"
                "5" -> "D6"
                "6" -> "D7"
                "7" -> "WEEKDAY"
                "8" -> "DAY"
                "9" -> "WEEKEND"
                else -> ""
            }
        }
        set(value) {
            _repeatType = value
        }


    var date: String? = ""
    var alarmId: String? = ""

    var topicId: String? = ""
    var topicName: String? = ""

    var content: String? = ""

    var ext: Map<String, String>? = null


    /**
     * Reads the values in exactly the order writeToParcel writes them. ext is not part of the
     * parcel, so it stays null here.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        year = parcel.readInt()
        month = parcel.readInt()
        day = parcel.readInt()
        hour = parcel.readInt()
        minute = parcel.readInt()
        second = parcel.readInt()
        // A null string falls back to the same default the field starts with.
        repeat = parcel.readString()?:"-1"
        repeatType = parcel.readString() ?: ""
        date = parcel.readString()
        alarmId = parcel.readString()
        topicId = parcel.readString()
        topicName = parcel.readString()
        content = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(year)
        parcel.writeInt(month)
        parcel.writeInt(day)
        parcel.writeInt(hour)
        parcel.writeInt(minute)
        parcel.writeInt(second)
        // Writes the getter results, so a derived value is stored. For example, _repeat "" with
        // _repeatType "DAY" is written as "8" and "DAY", and both fields are set after reading
        // back.
        parcel.writeString(repeat)
        parcel.writeString(repeatType)
        parcel.writeString(date)
        parcel.writeString(alarmId)
        parcel.writeString(topicId)
        parcel.writeString(topicName)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fills a single instance created up front. build() returns that same object, so later setter
     * calls on the Builder still change it.
     */
    class Builder {
        private val alarmContent = AlarmContentBean()

        fun id(value:Int): Builder {
            alarmContent.id = value
            return this
        }

        fun year(value: Int): Builder {
            alarmContent.year = value
            return this
        }

        fun month(value: Int): Builder {
            alarmContent.month = value
            return this
        }

        fun day(value: Int): Builder {
            alarmContent.day = value
            return this
        }

        fun hour(value: Int): Builder {
            alarmContent.hour = value
            return this
        }

        fun minute(value: Int): Builder {
            alarmContent.minute = value
            return this
        }

        fun repeat(value: String?): Builder {
            // A null repeat becomes "-1", the single-occurrence code.
            alarmContent.repeat = value?:"-1"
            return this
        }

        fun repeatType(value: String?): Builder {
            // A null repeatType becomes "", which makes the getter derive it from repeat.
            alarmContent.repeatType = value?:""
            return this
        }

        fun date(value: String?): Builder {
            alarmContent.date = value
            return this
        }

        fun content(value: String?): Builder {
            alarmContent.content = value
            return this
        }

        fun ext(value: Map<String, String>?): Builder {
            alarmContent.ext = value
            return this
        }

        fun alarmId(alarmId: String?): Builder {
            alarmContent.alarmId = alarmId
            return this
        }

        fun topicId(topicId: String?): Builder {
            alarmContent.topicId = topicId
            return this
        }

        fun topicName(topicName: String?): Builder {
            alarmContent.topicName = topicName
            return this
        }

        fun build() = alarmContent
    }

    companion object CREATOR : Parcelable.Creator<AlarmContentBean> {
        override fun createFromParcel(parcel: Parcel): AlarmContentBean {
            return AlarmContentBean(parcel)
        }

        override fun newArray(size: Int): Array<AlarmContentBean?> {
            return arrayOfNulls(size)
        }

        /**
         * Reachable as AlarmContentBean.builder(), because the companion object is CREATOR.
         */
        fun builder(): Builder = Builder()
    }
}
