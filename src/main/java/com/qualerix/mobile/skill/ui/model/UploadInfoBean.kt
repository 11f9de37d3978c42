/*
 * Carries an openid, an access token, an expiry and a creation time, filled through a fluent
 * Builder that sets fields on one instance and returns it from build().
 */
package com.qualerix.mobile.skill.ui.model

import com.qualerix.mobile.base.model.BaseModel

class UploadInfoBean : BaseModel() {

    var openid: String? = null

    var access_token: String? = null
    var expires_in: String? = null
    /**
     * Stays 0 unless createTime is called on the builder.
     */
    var create_time: Long = 0

    class Builder{
        /**
         * The Builder creates this one instance, so calling build() twice returns the same object,
         * and setters called after build() change a bean that was already handed out.
         */
        private val uploadInfo = UploadInfoBean()

        public fun openid(openid: String)  : Builder{
            this.uploadInfo!!.openid = openid
            return this
        }

        public fun accessToken(accessToken: String) : Builder {
            this.uploadInfo!!.access_token = accessToken
            return this
        }

        public fun expiresIn(expiresIn: String) : Builder {
            this.uploadInfo!!.expires_in = expiresIn
            return this
        }

        public fun createTime(createTime: Long): Builder {
            this.uploadInfo!!.create_time = createTime
            return this
        }

        public fun build(): UploadInfoBean {
            return this.uploadInfo!!
        }
    }

    companion object {

        fun newBuilder(): Builder {
            return Builder()
        }
    }

}
