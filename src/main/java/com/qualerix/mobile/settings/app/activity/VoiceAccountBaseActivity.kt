/*
 * Base activity that plays a fixed child-voice sample while a popup window is shown.
 * showListenPopWindow starts playback first and then builds and shows the popup. The audio helper
 * is created on first use, and its listener dismisses that popup when playback completes or fails.
 */
package com.qualerix.mobile.settings.app.activity

import com.qualerix.mobile.lib.xbase.audio.EasyAuditionHelper
import com.qualerix.mobile.settings.app.popwindow.PlayAudioPopWindow
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter

/**
 *
 * @Description 工程亲子相关的Activity的baseActivity
 */
abstract class VoiceAccountBaseActivity<T : QualerixActivityPresenter<out VoiceAccountBaseActivity<T>>> : QualerixActivity<T>() {

    private var mEasyAuditionHelper: EasyAuditionHelper? = null
    private var playAudioPopWindow: PlayAudioPopWindow? = null

    companion object {
        private var childSoundUrl = "http://media.example/app/voice/children_sound.mp3"             // 儿童声音
    }

    // 显示播放的PopWindow
    fun showListenPopWindow() {
        play()
        playAudioPopWindow = PlayAudioPopWindow.Builder(this).build()
        playAudioPopWindow!!.show()
    }

    /**
     * The helper and its listener are created once per activity and then reused, so later calls
     * replay the same URL through the same listener.
     */
    fun play() {
        if (mEasyAuditionHelper == null) {
            mEasyAuditionHelper = EasyAuditionHelper()
            mEasyAuditionHelper!!.setMediaListener(object : EasyAuditionHelper.MediaListener {

                override fun onCompleted() {
                    dismissListenPopWindow()
                }

                override fun onError() {
                    dismissListenPopWindow()
                }
            })
        }
        mEasyAuditionHelper!!.play(childSoundUrl, false)
    }

    // 取消播放的PopWindow
    private fun dismissListenPopWindow() {
        // This is null-safe because play() is public and can finish or fail before any popup has
        // been built.
        playAudioPopWindow?.dismiss()
    }
}
