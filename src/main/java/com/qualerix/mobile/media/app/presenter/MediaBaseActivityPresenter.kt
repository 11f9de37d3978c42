/*
 * Base presenter for media screens. On load it registers with EventBus, reads its parameters from
 * the activity uri and the "item"/"items" intent extras, and finishes the activity if appId is
 * empty, unless a subclass opts out. Otherwise it hands loading to the subclass through
 * paramLegalLoadData. Item clicks go to play, which checks the current device before calling
 * RKMediaCompatControl, or to link, which opens a url carrying appId. An EventQQAuthState event
 * reruns paramLegalLoadData. onRestart clears the list while isAuth is true.
 */
package com.qualerix.mobile.media.app.presenter

import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.core.channel.model.MediaItem
import com.qualerix.mobile.core.device.DeviceState
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.extensions.state
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.xbase.media.helper.DeviceSkillHelper
import com.qualerix.mobile.media.app.R
import com.qualerix.mobile.media.app.activity.MediaBaseActivity
import com.qualerix.mobile.skill.media.control.RKMediaCompatControl
import com.qualerix.mobile.skill.media.model.MediaNativeEvent
import com.qualerix.mobile.skill.media.model.MediaResponse
import com.qualerix.mobile.skill.ui.model.event.EventQQAuthState
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class MediaBaseActivityPresenter<P : MediaBaseActivity<*>>(view : P) : QualerixActivityPresenter<P>(view) {

    var appId: String? = null
        protected set
    protected var groupId: String? = null
    var dataType: String? = null
        protected set
    var style: String? = null
        protected set
    /**
     * Unlike the other uri parameters, id has a public setter.
     */
    var id: String? = null
    var configType: String? = null
        protected set

    /**
     * Holds the "item" extra if present, otherwise the first element of "items".
     */
    var item: MediaItem? = null
    var items: List<MediaItem>? = null

    /**
     * Not assigned in this class; while null, loadSupportDeviceType does nothing and play passes
     * null on to the support check and playMediaV3.
     */
    var nativeEvent: MediaNativeEvent? = null

    // 当为授权刷新时，在onRestart中清空页面并等待授权结果
    var isAuth: Boolean = false

    public override fun onLoadData() {
        super.onLoadData()

        // 注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard matters because EventBus throws when the same subscriber is
            // registered twice, and onLoadData may run more than once.
            EventBus.getDefault().register(this)
        }

        // get参数
        appId = uri?.getQueryParameter("appId")
        groupId = uri?.getQueryParameter("groupId")
        dataType = uri?.getQueryParameter("dataType")
        id = uri?.getQueryParameter("id")
        configType = uri?.getQueryParameter("configType")

        item = activity?.intent?.getParcelableExtra("item")
        val itemArray: Array<out Parcelable>? = activity?.intent?.getParcelableArrayExtra("items")
        itemArray?.let {
            val list = mutableListOf<MediaItem>()
            itemArray.forEach {
                // Every element must be a MediaItem, otherwise this cast throws.
                list.add(it as MediaItem)
            }
            // Example: with items [A, B] and no "item" extra, item becomes A.
            if (item == null && list.size > 0) {
                item = list[0]
            }
            items = list
        }

        // 必传参数检验
        style = uri!!.getQueryParameter("style")
        // An empty appId ends here: the return skips both paramLegalLoadData and
        // loadSupportDeviceType.
        if (!ignoreAppIdCheck() && TextUtils.isEmpty(appId)) {
            Logger.e("MediaBaseActivityPresenter appId is null")
            activity!!.finish()
            return
        }

        // 子类分别处理
        paramLegalLoadData()

        // 加载支持媒体的设备列表
        loadSupportDeviceType()
    }

    /**
     * 加载支持媒体的设备列表
     */
    private fun loadSupportDeviceType() {
        // Runs only when nativeEvent is set, querying once with nativeAppId and once with
        // cloudAppId.
        nativeEvent?.apply {
            // native
            DeviceSkillHelper.getInstance().getSupportDeviceType(nativeAppId, object : RKCallback<List<String>> {
                override fun onSucceed(data: List<String>?) {
                }

                override fun onFailed(code: String, message: String) {
                }
            })

            // cloud
            DeviceSkillHelper.getInstance().getSupportDeviceType(cloudAppId, object : RKCallback<List<String>> {
                override fun onSucceed(data: List<String>?) {
                }

                override fun onFailed(code: String, message: String) {
                }
            })
        }
    }

    override fun onRestart() {
        super.onRestart()

        // 授权后回到前台时，清空列表并显示加载，等待授权结果
        if (isAuth) {
            // Both the activity and its adapter must be non-null here, or this throws.
            activity!!.getRvAdapter()!!.clearAllSectionViews()
            activity!!.showLoadingView()
            Logger.d("onRestart is called, wait authEvent")
        }
    }

    override fun onDestroy() {
        // 反注册eventbus
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQQAuthResult(qqAuthState: EventQQAuthState) {
        Logger.d("qqAuth type = ${qqAuthState.authType}, isAuthSuccess = ${qqAuthState.isAuthSuccess}")
        // Reloads on every auth event, whether isAuthSuccess is true or false.
        paramLegalLoadData()
    }

    /**
     * 处理媒体项的点击事件
     */
    fun onMediaItemClick(mGroupId: String?, mediaItem: MediaItem?, index: Int, mediaItems: List<MediaItem>) {
        // Checks run in order: null item, empty type, disabled item (sold-out toast). Only "play"
        // and "link" are dispatched.
        if (mediaItem == null) {
            Logger.e("MediaBaseActivityPresenter  onComponentItemClick  mediaItem is null")
            return
        }

        val mediaType = mediaItem.type
        if (TextUtils.isEmpty(mediaType)) {
            Logger.e("MediaBaseActivityPresenter  onComponentItemClick mediaType is null")
            return
        }

        // 检查是否售罄，如果售罄，则提示后返回
        if (!mediaItem.enable) {
            activity!!.showToastShort(R.string.media_sold_out)
            return
        }

        when (mediaType) {
            "play" -> {
                play(mGroupId, mediaItem, index, mediaItems)
            }

            "link" -> {
                link(mediaItem)
            }

            else -> {
                Logger.e("MediaBaseActivityPresenter  onComponentItemClick mediaType no such")
            }
        }
    }

    /**
     * 播放某个媒体项
     */
    protected fun play(mGroupId: String?, mediaItem: MediaItem, index: Int, mediaItems: List<MediaItem>) {
        // With no current device, nothing happens and no toast is shown.
        val device = RKDeviceCenter.getInstance().currentDevice
        device?.apply {

            // 判断设备能力
            val isSupport = DeviceSkillHelper.getInstance().isCurrentDeviceSupport(nativeEvent)
            // A null result lets playback go ahead; only an explicit false blocks it.
            if (isSupport != null && !isSupport!!) {
                Logger.w("currentDeviceId=$id not support nativeEvent=$nativeEvent")
                activity!!.showToastShort(String.format(getString(R.string.media_deivice_not_support_toast, nick, mediaItem.title ?: "")))
                return
            }

            // 判断设备可用性
            when (device.state) {
                // OFFLINE and PING stop playback with a toast naming the device nick; any other
                // state continues.
                DeviceState.OFFLINE -> {
                    activity!!.showToastShort(String.format(getString(R.string.media_deivice_offline_toast), nick))
                    return
                }
                DeviceState.PING -> {
                    activity!!.showToastShort(String.format(getString(R.string.media_deivice_ping_toast), nick))
                    return
                }
                else -> {
                }
            }

            val skillMediaItem = mediaItem
            // The loading dialog is hidden only on failure in this class; the success callback
            // only logs.
            activity!!.showLoadingDialog(10000, true)
            // Inside device?.apply, id and deviceTypeId resolve to the device's properties, not
            // the presenter's id. appId and the item id must be non-null, or this throws.
            RKMediaCompatControl.playMediaV3(id, deviceTypeId,
                    appId!!, nativeEvent, mGroupId,
                    skillMediaItem.id!!,
                    skillMediaItem.extend,
                    dataType, index, mediaItems, object : RKCallback<MediaResponse> {
                override fun onSucceed(data: MediaResponse?) {
                    Logger.d("play onSucceed: $data")
                }

                override fun onFailed(code: String, message: String) {
                    Logger.d("play onFailed: $code, $message")

                    // 如果页面已销毁，不可更新UI
                    if (!isActivityBind) {
                        return
                    }

                    activity!!.hideLoadingDialog()
                    // Code "1001" opens the auth dialog with the message, and "1002" shows the
                    // message as a toast. Any other code only hides the dialog.
                    if (!TextUtils.isEmpty(code)) {
                        when (code) {
                            "1001" -> activity!!.showAuthDialog(message)
                            "1002" -> activity!!.showToastShort(message)
                        }
                    }
                }
            })
        }
    }

    /**
     * 处理link类型的处理
     */
    private fun link(mediaItem: MediaItem) {
        val linkUrl = mediaItem.linkUrl
        if (!linkUrl.isNullOrEmpty()) {

            // 拼接appId
            val queryAppId = Uri.parse(linkUrl).getQueryParameter("appId")
            val newUrl = if (queryAppId.isNullOrEmpty()) Uri.parse(linkUrl).buildUpon().appendQueryParameter("appId", appId).build().toString() else Uri.parse(linkUrl).buildUpon().build().toString()

            // 跳转到下一个Activity
            activity!!.Router(newUrl)
                    .putExtra("item", mediaItem)
                    .putExtra("extend", mediaItem.extend)
                    .start()
        }
    }

    /**
     * Subclasses return true to keep the activity open when appId is empty.
     */
    protected open fun ignoreAppIdCheck(): Boolean {
        return false
    }

    /**
     * 参数合法后，由各子类分别加载数据
     */
    protected abstract fun paramLegalLoadData()
}
