/*
 * Holds a device location as nullable text fields, coordinates included, and passes it between
 * Android components as a Parcelable. Values are set directly or through Builder, which fills one
 * instance. writeToParcel and the Parcel constructor handle the same eleven fields in the same
 * order, and CREATOR rebuilds instances from that stream. Only province has a custom getter, so
 * toString, clone copies and parcels all see its trimmed form.
 */
package com.qualerix.mobile.core.device.model

import android.os.Parcel
import android.os.Parcelable
import com.qualerix.mobile.base.model.BaseModel

class RKDeviceLocation() : BaseModel(), Parcelable, Cloneable {

    /**
     * 省份
     */
    var province: String? = null
        get() {
            // Null and empty text both come back as null, so callers see a single absent value.
            if (field.isNullOrEmpty()) {
                return null
            }

            field?.let {
                // When the text contains 省 anywhere, its last character is dropped: "广东省" returns
                // "广东". Text without 省 is returned unchanged.
                return if (it.contains("省")) it.substring(0, it.length - 1) else it
            }

            return field
        }
    /**
     * 城市
     */
    var city: String? = null
    /**
     * 具体的定位方式
     */
    var locationFrom: String? = null
    /**
     * 区、县
     */
    var district: String? = null
    var ip: String? = null
    /**
     * 经度
     */
    var longitude: String? = null
    /**
     * 街道
     */
    var street: String? = null
    /**
     * 国家
     */
    var country: String? = null
    /**
     * 纬度
     */
    var latitude: String? = null
    /**
     * 路线
     */
    var route: String? = null
    /**
     * 邮编
     */
    var postalCode: String? = null

    /**
     * Reads province through its getter, so the trimmed form is printed. Unset fields print as
     * 'null'.
     */
    override fun toString(): String {
        return "RKDeviceLocation{" +
                "province='" + province + '\''.toString() +
                ", city='" + city + '\''.toString() +
                ", locationFrom='" + locationFrom + '\''.toString() +
                ", district='" + district + '\''.toString() +
                ", ip='" + ip + '\''.toString() +
                ", longitude='" + longitude + '\''.toString() +
                ", street='" + street + '\''.toString() +
                ", country='" + country + '\''.toString() +
                ", latitude='" + latitude + '\''.toString() +
                ", route='" + route + '\''.toString() +
                ", postalCode='" + postalCode + '\''.toString() +
                '}'.toString()
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): RKDeviceLocation {
        // Copies fields by reference through super.clone. The cast holds because the copy keeps
        // the runtime class.
        return super.clone() as RKDeviceLocation
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the eleven fields in a fixed order that the Parcel constructor must read back in the
     * same order. Province goes through its getter, so "广东省" is sent as "广东" and an empty province
     * is sent as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.province)
        dest.writeString(this.city)
        dest.writeString(this.locationFrom)
        dest.writeString(this.district)
        dest.writeString(this.ip)
        dest.writeString(this.longitude)
        dest.writeString(this.street)
        dest.writeString(this.country)
        dest.writeString(this.latitude)
        dest.writeString(this.route)
        dest.writeString(this.postalCode)
    }

    /**
     * Reads fields in exactly the writeToParcel order. A change to either side must be mirrored in
     * the other, or values shift into the wrong fields.
     */
    protected constructor(`in`: Parcel) : this() {
        this.province = `in`.readString()
        this.city = `in`.readString()
        this.locationFrom = `in`.readString()
        this.district = `in`.readString()
        this.ip = `in`.readString()
        this.longitude = `in`.readString()
        this.street = `in`.readString()
        this.country = `in`.readString()
        this.latitude = `in`.readString()
        this.route = `in`.readString()
        this.postalCode = `in`.readString()
    }

    /**
     * Fills a single instance created once per Builder. Setters accept only non-null values.
     */
    class Builder {
        private val location: RKDeviceLocation = RKDeviceLocation()

        fun province(province: String): Builder {
            location.province = province
            return this
        }

        fun city(city: String): Builder {
            location.city = city
            return this
        }

        fun locationFrom(locationFrom: String): Builder {
            location.locationFrom = locationFrom
            return this
        }

        fun district(district: String): Builder {
            location.district = district
            return this
        }

        fun ip(ip: String): Builder {
            location.ip = ip
            return this
        }

        fun longitude(longitude: String): Builder {
            location.longitude = longitude
            return this
        }

        fun street(street: String): Builder {
            location.street = street
            return this
        }

        fun country(country: String): Builder {
            location.country = country
            return this
        }

        fun latitude(latitude: String): Builder {
            location.latitude = latitude
            return this
        }

        fun route(route: String): Builder {
            location.route = route
            return this
        }

        fun postalCode(postalCode: String): Builder {
            location.postalCode = postalCode
            return this
        }

        fun build(): RKDeviceLocation {
            // Returns the same instance on every call, so later setter calls still change an
            // object that was already built.
            return location
        }
    }

    /**
     * Because it is named CREATOR, the companion is exposed as the static field that Android looks
     * up when it unparcels this class.
     */
    companion object CREATOR : Parcelable.Creator<RKDeviceLocation> {

        fun newBuilder(): Builder {
            return Builder()
        }

        override fun createFromParcel(source: Parcel): RKDeviceLocation {
            return RKDeviceLocation(source)
        }

        override fun newArray(size: Int): Array<RKDeviceLocation?> {
            // Slots start as null for the framework to fill.
            return arrayOfNulls(size)
        }
    }
}
