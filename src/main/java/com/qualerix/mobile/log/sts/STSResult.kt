/*
 * Models the STS response: a message string plus a StsInfoBean of temporary credentials.
 * StsInfoBean decides whether cached credentials can still be used.
 */
package com.qualerix.mobile.log.sts

import com.qualerix.mobile.base.model.BaseModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class STSResult : BaseModel() {

    var stsInfo: StsInfoBean? = null
    var message: String? = null

    companion object {
        //预留时间，5分钟，相当于可以用上时间为距离过期5分钟前
        const val RESERVED_TIME = 5 * 60 * 1000
        const val MESSAGE_SUCCESS = "success"
    }

    override fun toString(): String {
        return "STSResult(stsInfo=$stsInfo, message=$message)"
    }


    class StsInfoBean : BaseModel() {
        var accessKeyId: String? = null
        var accessKeySecret: String? = null
        var token: String? = null
        var expiration: String? = null

        /**
         * Returns true only when all four fields are non-empty and the expiration is at least
         * RESERVED_TIME (300000 ms) away. Example: a set expiring in 10 minutes leaves 600000 ms,
         * so it is valid; one expiring in 4 minutes leaves 240000 ms, so it is not.
         */
        fun isValid(): Boolean {
            if (accessKeyId.isNullOrEmpty() || accessKeySecret.isNullOrEmpty() || token.isNullOrEmpty() || expiration.isNullOrEmpty()) {
                return false
            }
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.CHINA)
            // The trailing 'Z' is matched as a literal, so the zone must be set here for the time
            // to be read as GMT.
            sdf.timeZone = TimeZone.getTimeZone("GMT")
            val date = sdf.parse(expiration)
            val time = date.time - System.currentTimeMillis()
            return time >= STSResult.RESERVED_TIME
        }

        override fun toString(): String {
            return "StsInfoBean(accessKeyId=$accessKeyId, accessKeySecret=$accessKeySecret, expiration=$expiration, token=$token)"
        }


    }
}
