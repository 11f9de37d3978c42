/*
 * Describes one playable media entry (identifiers, image, titles, link, playability, offset,
 * duration, speed and extra data) and moves it through Android Parcels. The protected Parcel
 * constructor and writeToParcel must keep the same field order. Speed is private, so writes go
 * through setSpeed and reads go through getSpeed, which together keep it positive and round it to
 * two decimals.
 */
package com.qualerix.mobile.core.channel.model

import android.os.Parcel
import android.os.Parcelable
import com.qualerix.mobile.base.model.BaseModel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 媒体数据模型
 */
class MediaItem : BaseModel, Parcelable {

    var id: String? = null// 唯一标识id
    var type: String? = null
    var imageUrl: String? = null// 图片网址
    var imageType: String? = null// 图片类型
    var title: String? = null// 默认标题
    var subtitle: String? = null// 副标题
    var linkUrl: String? = null// h5链接（跳转）
    var enable: Boolean = true// 是否可播
    var offset: String? = null// 播放偏移量
    var duration: String? = null// 时长
    /**
     * Starts at 1, and setSpeed replaces any value at or below zero with 1.
     */
    private var speed: Float = 1f// 播放速率
    var extend: String? = null// 其他属性
    /**
     * This list is neither written to nor read from the parcel, so an item rebuilt from a parcel
     * has infos null.
     */
    var infos: List<InfoBean>? = null

    var played: String? = null
    var groupId: String? = null

    protected constructor(`in`: Parcel) {
        id = `in`.readString()// 唯一标识id
        type = `in`.readString()
        imageUrl = `in`.readString()// 图片网址
        imageType = `in`.readString()// 图片类型
        title = `in`.readString()// 默认标题
        subtitle = `in`.readString()// 副标题
        linkUrl = `in`.readString()// h5链接
        enable = `in`.readByte().toInt() != 0// 是否可播
        offset = `in`.readString()// 播放偏移量
        duration = `in`.readString()// 时长
        // Goes through setSpeed, so a non-positive value read from the parcel becomes 1.
        setSpeed(`in`.readFloat())// 播放速率
        extend = `in`.readString()// 其他属性
        played = `in`.readString()
        groupId = `in`.readString()
    }


    constructor() : super() {}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)// 唯一标识id
        dest.writeString(type)
        dest.writeString(imageUrl)// 图片网址
        dest.writeString(imageType)// 图片类型
        dest.writeString(title)// 默认标题
        dest.writeString(subtitle)// 副标题
        dest.writeString(linkUrl)// h5链接
        dest.writeByte((if (enable) 1 else 0).toByte())// 是否可播
        dest.writeString(offset)// 播放偏移量
        dest.writeString(duration)// 时长
        // Writes the rounded value from getSpeed, so a round trip can change speed; for example,
        // 0.756 comes back as 0.76.
        dest.writeFloat(getSpeed())// 播放速率
        dest.writeString(extend)// 其他属性
        dest.writeString(played)
        dest.writeString(groupId)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun setSpeed(speed: Float) {
        if (speed <= 0) {
            this.speed = 1f
            return
        }
        this.speed = speed
    }

    fun getSpeed(): Float {
        if (speed <= 0) {
            speed = 1f
        }
        // Locale.ROOT fixes the decimal separator as a dot so that parseFloat can read the result.
        // The #.00 pattern keeps two decimals, turning 0.756 into .76, which parses to 0.76.
        val format = DecimalFormat("#.00", DecimalFormatSymbols(Locale.ROOT))
        return java.lang.Float.parseFloat(format.format(speed.toDouble()))
    }

    /**
     * Speed is shown in its rounded form through getSpeed; played and groupId are not included.
     */
    override fun toString(): String {
        return ("MediaItem{" +
                "id='" + id + '\''.toString() +
                ", type='" + type + '\''.toString() +
                ", imageUrl='" + imageUrl + '\''.toString() +
                ", imageType='" + imageType + '\''.toString() +
                ", title='" + title + '\''.toString() +
                ", subtitle='" + subtitle + '\''.toString() +
                ", linkUrl='" + linkUrl + '\''.toString() +
                ", enable=" + enable +
                ", offset='" + offset + '\''.toString() +
                ", duration='" + duration + '\''.toString() +
                ", speed='" + getSpeed() + '\''.toString() +
                ", extend='" + extend + '\''.toString() +
                ", infos=" + infos +
                '}'.toString())
    }

    companion object CREATOR : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(`in`: Parcel): MediaItem {
            return MediaItem(`in`)
        }

        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }

}
