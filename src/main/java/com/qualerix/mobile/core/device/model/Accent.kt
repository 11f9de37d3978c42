/*
 * Holds the voice settings of one speech accent and carries them between Android components as a
 * Parcelable. An accent comes from the nested Builder, from a Parcel through CREATOR, or from the
 * no-argument constructor. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. equals treats two accents as equal when their name or ttsName values
 * match, even crosswise, and hashCode returns one constant to stay consistent with that.
 */
package com.qualerix.mobile.core.device.model

import android.os.Parcel
import android.os.Parcelable

import com.qualerix.mobile.base.model.BaseModel

class Accent() : BaseModel(), Parcelable {
    var speed: Int? = null
    var formant: Int? = null
    var tone: Int? = null
    var vibrato: Int? = null
    var sid: Int? = null
    var ttsName: String? = null
    var name: String? = null

    class Builder {
        /**
         * Every setter changes this one instance, and build returns that same object, so calling a
         * setter after build still changes the accent already returned.
         */
        private val accent = Accent()
        fun accentSpeed(speed: Int?): Builder {
            accent.speed = speed
            return this
        }

        fun accentFormant(formant: Int?): Builder {
            accent.formant = formant
            return this
        }

        fun accentTone(tone: Int?): Builder {
            accent.tone = tone
            return this
        }

        fun accentVibrato(vibrato: Int?): Builder {
            accent.vibrato = vibrato
            return this
        }

        fun accentTtsName(ttsName: String): Builder {
            accent.ttsName = ttsName
            return this
        }

        fun accentName(name: String): Builder {
            accent.name = name
            return this
        }

        fun build(): Accent {
            return accent
        }
    }

    constructor(parcel: Parcel) : this() {
        // readValue returns null for a value written as null, so each nullable Int keeps its null
        // through the round trip.
        speed = parcel.readValue(Int::class.java.classLoader) as Int?
        formant = parcel.readValue(Int::class.java.classLoader) as Int?
        tone = parcel.readValue(Int::class.java.classLoader) as Int?
        vibrato = parcel.readValue(Int::class.java.classLoader) as Int?
        sid = parcel.readValue(Int::class.java.classLoader) as Int?
        ttsName = parcel.readString()
        name = parcel.readString()
    }

    override fun equals(other: Any?): Boolean {
        if (other is Accent) {
            other.apply {
                // Inside apply, a bare name or ttsName belongs to other, and this@Accent is the
                // receiver; for example, other.name "Amy" and this.ttsName "Amy" give true even if
                // every other field differs.
                if (!name.isNullOrEmpty() && this.name == this@Accent.ttsName) return true
                if (!ttsName.isNullOrEmpty() && this.ttsName == this@Accent.name) return true
                if (!name.isNullOrEmpty() && this.name == this@Accent.name) return true
                if (!ttsName.isNullOrEmpty() && this.ttsName == this@Accent.ttsName) return true
            }
        }
        // When no name or ttsName match is found, BaseModel decides equality.
        return super.equals(other)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(speed)
        dest.writeValue(formant)
        dest.writeValue(tone)
        dest.writeValue(vibrato)
        // sid is written and read like the other fields, though Builder has no setter for it.
        dest.writeValue(sid)
        dest.writeString(ttsName)
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        // equals matches name and ttsName across each other, so accents it links can differ in
        // every field; only a shared constant keeps equal accents at the same hash.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Accent> {
        override fun createFromParcel(parcel: Parcel): Accent {
            return Accent(parcel)
        }

        override fun newArray(size: Int): Array<Accent?> {
            return arrayOfNulls(size)
        }

        fun newBuilder() = Builder()
    }
}
