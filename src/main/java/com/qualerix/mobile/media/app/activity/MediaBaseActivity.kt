/*
 * Base activity for media playback screens that builds a title-bar cluster holding a device
 * switcher and a playing-album icon, restyles that cluster, and offers an authorization prompt and
 * an in-list auth entry. Subclasses call buildTitlebarRightLayer first. onResume,
 * changeTitlebarRightStyle and setPlayingIconWhiteStyle act on the views it creates and do nothing
 * while those views are null. The activity stays registered on the default EventBus from onCreate
 * to onDestroy. Any MediaEventTemplate posted there dismisses the loading dialog on the main
 * thread.
 */
package com.qualerix.mobile.media.app.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.qualerix.mobile.appbase.widget.MediaPlayAlbum
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem
import com.qualerix.mobile.appbase.widget.switchview.SwitchSmallDeviceView
import com.qualerix.mobile.base.utils.SizeUtils
import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.getCachedDeviceList
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.media.app.R
import com.qualerix.mobile.media.app.adapter.item.AuthBindH5Item
import com.qualerix.mobile.media.app.presenter.MediaBaseActivityPresenter
import com.qualerix.mobile.skill.media.model.MediaAuthBean
import com.qualerix.mobile.skill.ui.activity.ThirdAuthActivity
import com.qualerix.mobile.skill.ui.callback.IThirdAuthCallback
import com.qualerix.mobile.viewcomponent.bar.TitleBar
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @desc 点播API播放详情泛型的Activity基类
 */
abstract class MediaBaseActivity<P : QualerixActivityPresenter<out QualerixActivity<out P>>> :
    ThirdAuthActivity<P>() {

    private var switchDeviceView: SwitchSmallDeviceView? = null
    private var playingIcon: MediaPlayAlbum? = null
    private var rightLayer: LinearLayout? = null

    override fun moduleTag() = "media"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check is needed because the default EventBus throws when the same subscriber
        // registers twice; registering also needs the @Subscribe method below to exist.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // With one cached device or none there is nothing to switch to, so the switcher leaves the
        // title bar. rightLayer is non-null here because it is set together with switchDeviceView.
        // That field is not cleared, so the removal runs again on every resume.
        if (RKDeviceCenter.getInstance().getCachedDeviceList().size <= 1
                && switchDeviceView != null) {
            Logger.d("MediaBaseActivity onResume device count <= 1, so hide switchView")
            rightLayer!!.removeView(switchDeviceView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        playingIcon?.detach()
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
        makeAlertDialog().setMessage(msg)
                .setNegativeButton(R.string.common_btn_cancel) { di, _ ->
                    di.dismiss()
                }
                .setPositiveButton(R.string.common_btn_ok) { di, _ ->
                    di.dismiss()
                    startAuth() // 直接授权
                }
                .show()
    }

    /**
     * Starts the third-party authorization flow inherited from ThirdAuthActivity. Each callback
     * outcome (success, failure, cancel, app not installed) is only logged, so none of them
     * changes this screen.
     */
    fun startAuth() {
        // 授权XMLY进行绑定
        startToXMLYAuth(object : IThirdAuthCallback {
            override fun onSucceed() {
                Logger.d("auth success ")
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                Logger.d("auth failed errorCode=$errorCode ;errorMsg=$errorMsg")
            }

            override fun onCancel() {
                Logger.d("auth cancel")
            }

            override fun onUninstall() {
                Logger.d("The XMLY uninstall.")
            }
        })
    }

    /**
     * @desc 创建右侧容器
     */
    fun buildTitlebarRightLayer(titleBar: TitleBar) {
        // Builds a horizontal row: first the switcher, 33dp wide and filling the bar's height,
        // then the playing icon with an 11dp start margin and a 6dp end margin.
        rightLayer = LinearLayout(this)
        rightLayer!!.orientation = LinearLayout.HORIZONTAL
        rightLayer!!.gravity = Gravity.CENTER_VERTICAL

        // switchView
        switchDeviceView = SwitchSmallDeviceView(this)
        switchDeviceView!!.setStyle(1)
        switchDeviceView!!.uri = uriSite
        var params = LinearLayout.LayoutParams(SizeUtils.dp2px(33), LinearLayout.LayoutParams.MATCH_PARENT)
        rightLayer!!.addView(switchDeviceView, params)

        // playingIcon
        playingIcon = MediaPlayAlbum(this).apply {
            style = 2
        }
        params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            marginStart = SizeUtils.dp2px(11)
            marginEnd = SizeUtils.dp2px(6)
        }
        rightLayer!!.addView(playingIcon, params)

        // The row is pinned to the end of the title bar through RelativeLayout params.
        val paramsRight = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        paramsRight.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        titleBar.setRightView(rightLayer!!, paramsRight)
    }

    /**
     * Subclasses that have a list return its adapter here; the default null makes showAuth do
     * nothing beyond setting isAuth.
     */
    open fun getRvAdapter(): BaseRVAdapter<BaseItem<*>>? {
        return null
    }

    /**
     *
     * Description: 显示开通的view
     */
    open fun showAuth(mediaAuthItem: MediaAuthBean) {
        (presenter as MediaBaseActivityPresenter<*>).isAuth = true
        // 添加view
        getRvAdapter()?.apply {
            // Existing sections are cleared even when no link follows. Because apply is inline,
            // the return below exits showAuth itself, so an empty link leaves the list empty.
            clearAllSectionViews()
            if (mediaAuthItem.button?.linkUrl.isNullOrEmpty()) {
                return
            }
            // When a link exists, one auth entry is shown and paging is switched off, so no
            // further content loads under it.
            val item = AuthBindH5Item(mediaAuthItem.button!!.linkUrl)
            addItemView(item)
            closeLoadMore()
            closePullLoad()
        }
    }

    /**
     * 修改titlebar右侧的状态
     */
    fun changeTitlebarRightStyle(isTop: Boolean) {
        // When isTop is true, the switcher gets style 1 and the icon gets style 3; when it is
        // false, both get style 0.
        switchDeviceView?.setStyle(if (isTop) 1 else 0)
        playingIcon?.run {
            // The icon background is made fully transparent on every call, whatever isTop is.
            setBackgroundAlpha(0f)
            val style = if (isTop) 3 else 0
            if (this.style != style) {
                this.style = style
            }
        }
    }

    /**
     * 将播放图标设置为白色状态
     */
    fun setPlayingIconWhiteStyle() {
        // Style 0 is the same value changeTitlebarRightStyle gives the icon when isTop is false.
        playingIcon?.style = 0
    }
}
