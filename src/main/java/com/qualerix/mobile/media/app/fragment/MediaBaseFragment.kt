/*
 * Base fragment for audio screens that listens on the default EventBus from onCreate to onDestroy.
 * Whenever a MediaEventTemplate arrives, it hides the loading dialog on the main thread. It also
 * offers a confirm dialog whose OK button calls startAuth, which has an empty body here, so
 * confirming only closes the dialog.
 */
package com.qualerix.mobile.media.app.fragment

import android.content.DialogInterface
import android.os.Bundle
import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate
import com.qualerix.mobile.media.app.R
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragmentPresenter
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @desc 音频的Fragment基类
 */
abstract class MediaBaseFragment<P : QualerixFragmentPresenter<*>> : QualerixFragment<P>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check is needed because the default EventBus rejects a second registration of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 返回当前点播播放专辑的音频信息
     * @param mediaEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaPlayInfo(mediaEvent: MediaEventTemplate) {
        // 收到广播即可
        hideLoadingDialog()
    }

    /**
     *
     * Description: 显示开通的弹框
     */
    fun showAuthDialog(msg: String) {
        // makeAlertDialog is forced non-null, so a null builder throws before any dialog is shown.
        makeAlertDialog()!!.setMessage(msg)
                .setNegativeButton(R.string.common_btn_cancel) { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                }
                .setPositiveButton(R.string.common_btn_ok) { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                    startAuth() // 直接授权
                }
                .show()
    }

    fun startAuth() {
    }
}
