/*
 * Base presenter for media fragments that turns a tapped media item into either a playback request
 * on the current device or a navigation to the item's link. onMediaItemClick screens the item and
 * hands it to play or link by its type. View calls go through getFragment()!!, which throws if no
 * fragment is bound. Only the asynchronous failure callback checks isFragmentBind first.
 */
package com.qualerix.mobile.media.app.presenter

import android.os.Parcelable
import android.text.TextUtils

import com.qualerix.mobile.base.callback.RKCallback
import com.qualerix.mobile.core.channel.model.MediaItem
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.extensions.isOnline
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.media.app.R
import com.qualerix.mobile.media.app.fragment.MediaBaseFragment
import com.qualerix.mobile.skill.media.control.RKMediaCompatControl
import com.qualerix.mobile.skill.media.model.MediaNativeEvent
import com.qualerix.mobile.skill.media.model.MediaResponse
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragmentPresenter

import java.io.Serializable

abstract class MediaBaseFragmentPresenter<P : MediaBaseFragment<*>>
    (fragment: P) : QualerixFragmentPresenter<P>(fragment) {

    /**
     * The checks run in order, and any one of them ends the click. A null item or an empty type is
     * only logged, and a disabled item shows the sold-out toast. Type "play" or "link" picks the
     * branch; any other type, such as "video", is only logged.
     */
    fun onMediaItemClick(skillId: String?, dataType: String?, nativeEvent: MediaNativeEvent?,
                           mGroupId: String?, mediaItem: MediaItem?,
                           index: Int, mediaItems: List<MediaItem>) {

        if (mediaItem == null
                ) {
            Logger.e("MediaBaseActivityPresenter  onComponentItemClick  mediaItem is null")
            return
        }

        val mediaType = mediaItem.type
        if (TextUtils.isEmpty(mediaType)) {
            Logger.e("MediaBaseActivityPresenter  onComponentItemClick mediaType is null")
            return
        }

        if (!mediaItem.enable) {
            getFragment()!!.showToastShort(R.string.media_sold_out)
            return
        }

        when (mediaType) {
            "play" ->
                play(skillId, dataType, nativeEvent, mGroupId, mediaItem, index, mediaItems)

            "link" ->
                link(mediaItem, mediaItems)

            else -> Logger.e("MediaBaseActivityPresenter  onComponentItemClick mediaType no such")

        }
    }

    /**
     * 播放
     *
     * @param skillId         skillId
     * @param dataType        dataType
     * @param nativeEvent     nativeEvent
     * @param mGroupId        mGroupId
     * @param selectedItem    selectedItem
     * @param index           index
     * @param mediaItems      mediaItems
     */
    private fun play(skillId: String?, dataType: String?, nativeEvent: MediaNativeEvent?,
                     mGroupId: String?, selectedItem: MediaItem,
                     index: Int, mediaItems: List<MediaItem>) {
        val currentDevice = RKDeviceCenter.instance.currentDevice

        // A null current device counts as offline because null == true is false, and the else
        // branch then falls back to an empty nickname.
        if (currentDevice?.isOnline == true) {
            if (TextUtils.isEmpty(skillId)) {
                getFragment()!!.showToastShort("参数错误")
                return
            }

            getFragment()!!.showLoadingDialog(10000, true)

            // skillId is non-empty after the check above, so skillId!! cannot throw here;
            // selectedItem.id!! still throws if the item has no id.
            RKMediaCompatControl.playMediaV3(currentDevice.id, currentDevice.deviceTypeId, skillId!!,
                    nativeEvent, mGroupId, selectedItem.id!!, selectedItem.extend,
                    dataType, index, mediaItems, object : RKCallback<MediaResponse> {
                override fun onSucceed(data: MediaResponse?) {
                }

                override fun onFailed(code: String, message: String) {
                    // The callback may arrive after the fragment is unbound, so it returns before
                    // touching the view.
                    if (!isFragmentBind()) {
                        return
                    }
                    getFragment()!!.hideLoadingDialog()
                    // The loading dialog is hidden on every failure. Code "1001" opens the auth
                    // dialog and "1002" toasts the server message; other or empty codes show
                    // nothing more.
                    if (!TextUtils.isEmpty(code)) {
                        when (code) {
                            "1001" -> getFragment()!!.showAuthDialog(message)
                            "1002" -> getFragment()!!.showToastShort(message)
                            else -> {
                            }
                        }
                    }

                }
            })

        } else {
            getFragment()!!.showToastShort(String.format(getFragment()!!.getString(R.string.media_deivice_offline_toast),
                    currentDevice?.nick ?: ""))
        }
    }

    /**
     * 跳链
     *
     * @param selectedItem selectedItem
     * @param mediaItems mediaItems
     */
    private fun link(selectedItem: MediaItem, mediaItems: List<MediaItem>) {
        // An item with a null or empty linkUrl does nothing. The item goes in as a Parcelable, and
        // the list goes in as an array, which is Serializable as a Java array.
        if (!TextUtils.isEmpty(selectedItem.linkUrl)) {
            val url = selectedItem.linkUrl!!
            getFragment()!!.Router(url).putExtra("extend", selectedItem.extend)
                    .putExtra("item", selectedItem as Parcelable)
                    .putExtra("items", mediaItems.toTypedArray() as Serializable)
                    .start()
        }
    }
}
