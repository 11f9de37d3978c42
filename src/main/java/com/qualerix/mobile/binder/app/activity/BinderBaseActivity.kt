/*
 * Base activity that shows a device picture chosen by deviceType. It looks up the type's info in
 * RKDeviceCenter, then loads that info's image URL into the given view, center-cropped. When the
 * URL is empty, it loads a bundled drawable instead.
 */
package com.qualerix.mobile.binder.app.activity

import android.text.TextUtils
import com.qualerix.mobile.binder.app.R
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.getDeviceTypeInfoByName
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad
import com.qualerix.mobile.appbase.imageload.SimpleImageView
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter

abstract class BinderBaseActivity<P : QualerixActivityPresenter<out QualerixActivity<out P>>> : QualerixActivity<P>() {

    /**
     * Set this before calling initDeviceImg; if it is null or empty, the image view is left
     * untouched.
     */
    var deviceType: String? = null

    protected fun initDeviceImg(deviceImg: SimpleImageView) {
        if (deviceType.isNullOrEmpty()) {
            return
        }
        // Throws NullPointerException if the lookup returns null.
        val deviceTypeInfoBean = RKDeviceCenter.getInstance()
                .getDeviceTypeInfoByName(deviceType!!)!!

        if (TextUtils.isEmpty(deviceTypeInfoBean.imageUrl)) {
            ImageLoad.load(R.drawable.binder_device_qualerix_card)
                    .centerCrop()
                    .into(deviceImg)
        } else {
            ImageLoad.load(deviceTypeInfoBean.imageUrl!!)
                    .centerCrop()
                    .into(deviceImg)
        }
    }
}
