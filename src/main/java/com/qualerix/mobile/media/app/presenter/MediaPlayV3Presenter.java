/*
 * Mirrors the playback state of the current remote device on a player screen and sends the user's
 * playback commands back to that device. It subscribes to EventBus in onCreate, and onLoadData
 * then requests play info, seeds the volume bar and registers a listener that moves the position
 * bar. Main-thread handlers for media, device-status, device-change and volume events redraw the
 * activity. The latest media event is kept in currentMediaEvent, and most commands take their
 * appId, item id and native event from it. Each command returns silently when there is no current
 * device or no appId; onDestroy undoes both registrations.
 */
package com.qualerix.mobile.media.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.channel.ChannelMsgUtil;
import com.qualerix.mobile.core.channel.model.MediaPlayControlInfo;
import com.qualerix.mobile.core.channel.model.event.EventVolumeChange;
import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate;
import com.qualerix.mobile.core.channel.model.template.VolumeTemplate;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.activity.MediaPlayV3Activity;
import com.qualerix.mobile.skill.media.control.RKMediaCompatControl;
import com.qualerix.mobile.skill.media.helper.MediaEventHelper;
import com.qualerix.mobile.skill.media.helper.MediaPositionHelper;
import com.qualerix.mobile.skill.media.helper.RKMediaVolumeHelper;
import com.qualerix.mobile.skill.media.model.MediaNativeEvent;
import com.qualerix.mobile.skill.media.model.MediaResponse;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaPlayV3Presenter extends QualerixActivityPresenter<MediaPlayV3Activity> {

    /**
     * Latest media event received. It is null until the first event arrives, and it is set back to
     * null on a device change and on a STOPPED state. While it is null, every command except
     * setVolume returns without sending anything. Call getControlInfo only after an event has been
     * stored, because that method reads this field directly.
     */
    private MediaEventTemplate currentMediaEvent;

    /**
     * Plain flag that is read and written only through isSingleLoop and setSingleLoop; the
     * singleLoop and cancelSingleLoop commands update the view but never change it.
     */
    private boolean singleLoop;

    /**
     * Forwards each position and duration to the seek bar, skipping updates while the activity is
     * not bound. It is registered on the online path of onLoadData and removed in onDestroy.
     */
    private MediaEventHelper.OffsetChangeListener offsetChangeListener = (position, duration) -> {
        if (!isActivityBind()) {
            return;
        }
        getActivity().updatePositionSb(position, duration);
    };

    /**
     * Shared by next and previous. Success does nothing. Failure shows a toast only for numeric
     * codes above 1000: "1002" hides the dialog and toasts errorMsg, while "500", an empty code or
     * "abc" is ignored.
     */
    private RKCallback<MediaResponse> nextPreCallback = new RKCallback<MediaResponse>() {
        @Override
        public void onSucceed(MediaResponse result) {
        }

        @Override
        public void onFailed(String errorCode, String errorMsg) {
            if (!isActivityBind()) {
                return;
            }
            if (TextUtils.isEmpty(errorCode)) {
                return;
            }
            // If the code does not parse, it stays 0, so a non-numeric code never passes the check
            // below.
            int code = 0;
            try {
                code = Integer.parseInt(errorCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (code > 1000) {
                getActivity().hideLoadingDialog();
                getActivity().showToastShort(errorMsg);
            }
        }

    };

    public MediaPlayV3Presenter(MediaPlayV3Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        // Paired with unregister in onDestroy. EventBus throws if the same subscriber is
        // registered twice, so this must run once per presenter.
        EventBus.getDefault().register(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The helper is a singleton that holds the listener, which still references this presenter
        // until it is removed here.
        MediaEventHelper.INSTANCE.unregisterOffsetChangeListener();
        super.onDestroy();
    }

    @Override
    public void onLoadData() {
        // With no current device, the screen is left as it is and only a log line is written.
        RKDevice device = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (device == null) {
            Logger.d("current device is null");
            return;
        }
        // When the device is offline, the play-info request and the offset listener are both
        // skipped, so position updates start only after a load on an online device.
        if (!RKDeviceExtensionsKt.isOnline(device)) {
            getActivity().showOfflineView();
            return;
        }
        MediaEventHelper.INSTANCE.requestPlayInfo(device.getId(), device.getDeviceTypeId(), true);

        // The pair may be null, in which case the bar is left alone. Otherwise first is the
        // current volume and second the total, the same order updateVolumeSb takes in
        // updateVolume.
        Pair<Integer, Integer> pair = RKMediaVolumeHelper.INSTANCE.getQualerixVolume(device.getId(), device.getDeviceTypeId());
        if (pair != null) {
            getActivity().updateVolumeSb(pair.getFirst(), pair.getSecond());
        }
        MediaEventHelper.INSTANCE.registerOffsetChangeListener(offsetChangeListener);
    }


    /**
     * 当前设备上下线事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentDeviceStatus(EventCurrentDeviceStatus eventCurrentDeviceStatus) {
        Logger.d("MediaPlayPresenter onCurrentDeviceStatus event deviceId="
                + eventCurrentDeviceStatus.getDevicePrimaryKey().getDeviceId() + " online=" + eventCurrentDeviceStatus.isOnline());
        // Coming back online only hides the tips and requests nothing; the offline branch also
        // shrinks the player.
        if (eventCurrentDeviceStatus.isOnline()) {
            getActivity().hideOfflineTips();
        } else {
            // 下线了显示下线
            getActivity().showOfflineView();
            getActivity().scaleSmall();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(EventCurrentDeviceChange event) {
        Logger.d("MediaPlayPresenter received CurrentDeviceChange  ");
        // Resets every view for the new device and drops the old event, so commands do nothing
        // until this device sends its own media event.
        getActivity().initAllView(true);
        currentMediaEvent = null;

        RKDevice device = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        // A missing device is handled the same way as an offline one.
        if (device != null && RKDeviceExtensionsKt.isOnline(device)) {
            getActivity().hideOfflineTips();
            getActivity().showLoading();
        } else {
            Logger.w("onDeviceChange currentDevice offline ");
            getActivity().showOfflineView();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaPlayInfo(MediaEventTemplate mediaEvent) {
        if (mediaEvent == null) {
            return;
        }

        Logger.d("MediaPlayPresenter received mediaEvent " + mediaEvent.toString());
        if (!isActivityBind()) {
            Logger.e("MediaPlayPresenter onMediaPlayInfo activity not band ");
            return;
        }

        // 有反应就不需要 loading 了
        getActivity().hideLoadingDialog();
        currentMediaEvent = mediaEvent;


        getActivity().buildTitleRightView(currentMediaEvent.getTitleButtons());
        getActivity().setCopyrightText(currentMediaEvent.getCopyright());

        // 根据 state 展示界面
        String state = mediaEvent.getControlInfo().getState();
        // An empty state leaves the item and control views as they were last drawn.
        if (TextUtils.isEmpty(state)) {
            return;
        }
        // The playing and paused branches read currentMediaEvent, which was set just above, so it
        // is non-null here. STOPPED clears it again.
        switch (state) {
            case "PAUSED":
                Logger.d("MediaPlayPresenter received PAUSED");
                // 暂停
                doPauseState();
                break;
            case "STOPPED":
                Logger.d("MediaPlayPresenter received STOPPED");
                doStopState();
                break;
            case "PLAYING":
                Logger.d("MediaPlayPresenter received ON_PLAYING");
                // 正在播放
                doPlayingState();
                break;
            default:
                Logger.e("MediaPlayPresenter received state no such .");
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVolumeChange(EventVolumeChange volumeChange) {
        Logger.i("MediaPlayPresenter received volumeChange ");
        // Drops volume messages whose sender and device type do not match the current device.
        if (!ChannelMsgUtil.INSTANCE.isCurrentDeviceMsg(volumeChange.getFrom(), volumeChange.getDeviceTypeId())) {
            return;
        }
        VolumeTemplate volume = volumeChange.getVolumeTemplate();
        if (volume == null) {
            Logger.e("MediaPlayPresenter received volumeTemplate is null");
            return;
        }
        // Each value is parsed on its own. If the current value is "30" and the total is "x", the
        // second parse throws after source is set, so the call becomes updateVolume(30, 0). A null
        // string also throws NumberFormatException and leaves 0.
        int source = 0;
        int total = 0;
        try {
            source = Integer.valueOf(volume.getMediaCurrent());
            total = Integer.valueOf(volume.getMediaTotal());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        updateVolume(source, total);
    }


    private void doPlayingState() {
        Logger.d("doPlayingState is called ");
        getActivity().buildMediaItem(currentMediaEvent.getItem());
        // buildControlInfo is passed false for playing and true for paused.
        getActivity().buildControlInfo(false);
    }


    private void doStopState() {
        Logger.d("doStopState music is stop finish ..");
        // initAllView is passed false here, while onDeviceChange passes true. Clearing the event
        // afterwards disables commands until a new event arrives.
        getActivity().initAllView(false);
        currentMediaEvent = null;
    }

    private void doPauseState() {
        Logger.i("doPauseState is called ");
        getActivity().buildMediaItem(currentMediaEvent.getItem());
        getActivity().buildControlInfo(true);
    }


    private void updateVolume(int source, int total) {
        getActivity().updateVolumeSb(source, total);
    }

    public boolean isCurrentDeviceOnline() {
        // Reads the device fresh on each call; a missing device counts as offline.
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        return currentDevice != null && RKDeviceExtensionsKt.isOnline(currentDevice);
    }

    public String getPlayerStyle() {
        // A null style is passed on to updateLike from the like and cancelLike callbacks, which
        // read it when the reply arrives, not when the request was sent.
        if (currentMediaEvent == null) {
            Logger.d("MediaPlayV3Presenter getPlayerStyle currentMediaEvent is null");
            return null;
        }
        return currentMediaEvent.getStyle();
    }

    public MediaPlayControlInfo getControlInfo() {
        return currentMediaEvent.getControlInfo();
    }

    public boolean isSingleLoop() {
        return singleLoop;
    }

    public void setSingleLoop(boolean singleLoop) {
        this.singleLoop = singleLoop;
    }

    /**
     * Needs only a current device, not a media event. The callback is null, so the result of the
     * change is not reported back here.
     */
    public void setVolume(int volume) {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.d("setVolume failed: current device is null, volume=" + volume);
            return;
        }
        RKDeviceCenterExt.changeVolume(RKDeviceCenter.Companion.getInstance(), currentDevice.getId(),
                currentDevice.getDeviceTypeId(), volume, null);
    }

    public void pause() {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e("pause current device null");
            return;
        }
        // Every command uses this guard: with no stored event or no appId in it, the command is
        // not sent at all.
        String appId = currentMediaEvent != null ? currentMediaEvent.getAppId() : null;
        if (appId == null) {
            return;
        }

        // getId and getNativeEvent may each be null, for an event without an item or when the
        // helper has no native event, and are passed through unchanged.
        RKMediaCompatControl.INSTANCE.pause(currentDevice.getId(), currentDevice.getDeviceTypeId(),
                appId, getId(), getNativeEvent(), new RKCallback<MediaResponse>() {
                    @Override
                    public void onSucceed(MediaResponse mediaResponse) {
                        // Only this callback checks for a null activity before calling isAlive.
                        if (getActivity() == null) {
                            return;
                        }
                        if (!getActivity().isAlive()) {
                            return;
                        }
                        getActivity().hideLoadingDialog();
                        // updateState gets true after a pause and false after a resume.
                        getActivity().updateState(true);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (!getActivity().isAlive()) {
                            return;
                        }
                        getActivity().hideLoadingDialog();
                    }

                });
    }


    public void resume() {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e("resume current device null");
            return;
        }
        String appId = currentMediaEvent != null ? currentMediaEvent.getAppId() : null;
        if (appId == null) {
            return;
        }
        // Same guard and argument order as pause; success hides the dialog and switches the view
        // back to playing.
        RKMediaCompatControl.INSTANCE.resume(currentDevice.getId(), currentDevice.getDeviceTypeId(),
                appId, getId(), getNativeEvent(), new RKCallback<MediaResponse>() {
                    @Override
                    public void onSucceed(MediaResponse result) {
                        if (!getActivity().isAlive()) {
                            return;
                        }
                        getActivity().hideLoadingDialog();
                        getActivity().updateState(false);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (!getActivity().isAlive()) {
                            return;
                        }
                        getActivity().hideLoadingDialog();
                    }
                });
    }

    public void next() {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e("next current device null");
            return;
        }
        String appId = currentMediaEvent != null ? currentMediaEvent.getAppId() : null;
        if (appId == null) {
            return;
        }
        // Uses the shared callback, so success does not hide the loading dialog, and failure hides
        // it only for codes above 1000.
        RKMediaCompatControl.INSTANCE.next(currentDevice.getId(), currentDevice.getDeviceTypeId(),
                appId, getId(), getNativeEvent(), nextPreCallback);
    }

    public void previous() {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e("previous current device null");
            return;
        }
        String appId = currentMediaEvent != null ? currentMediaEvent.getAppId() : null;
        if (appId == null) {
            return;
        }
        // Same as next, with the same shared callback and the same error-code handling.
        RKMediaCompatControl.INSTANCE.previous(currentDevice.getId(), currentDevice.getDeviceTypeId(),
                appId, getId(), getNativeEvent(), nextPreCallback);
    }


    public void singleLoop() {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e("singleLoop current device null");
            return;
        }
        String appId = currentMediaEvent != null ? currentMediaEvent.getAppId() : null;
        if (appId == null) {
            return;
        }
        RKMediaCompatControl.INSTANCE.loop(currentDevice.getId(), currentDevice.getDeviceTypeId(),
                appId, getId(), getNativeEvent(), new RKCallback<MediaResponse>() {

                    @Override
                    public void onSucceed(MediaResponse result) {
                        if (!getActivity().isAlive()) {
                            return;
                        }
                        getActivity().hideLoadingDialog();
                        // Marks single loop on in the view only; the singleLoop field is not
                        // touched.
                        getActivity().updateSingleLoop(true);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (!getActivity().isAlive()) {
                            return;
                        }
                        getActivity().hideLoadingDialog();
                    }

                });
    }

    public void cancelSingleLoop() {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e("cancelSingleLoop current device null");
            return;
        }
        String appId = currentMediaEvent != null ? currentMediaEvent.getAppId() : null;
        if (appId == null) {
            return;
        }
        RKMediaCompatControl.INSTANCE.cancelLoop(currentDevice.getId(), currentDevice.getDeviceTypeId(),
                appId, getId(), getNativeEvent(), new RKCallback<MediaResponse>() {
                    @Override
                    public void onSucceed(MediaResponse result) {
                        if (!getActivity().isAlive()) {
                            return;
                        }
                        getActivity().hideLoadingDialog();
                        // Marks single loop off in the view only; the singleLoop field is not
                        // touched.
                        getActivity().updateSingleLoop(false);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (!getActivity().isAlive()) {
                            return;
                        }
                        getActivity().hideLoadingDialog();
                    }
                });
    }

    public void like() {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e("like current device null");
            return;
        }
        String appId = currentMediaEvent != null ? currentMediaEvent.getAppId() : null;
        if (appId == null) {
            return;
        }
        RKMediaCompatControl.INSTANCE.like(currentDevice.getId(), currentDevice.getDeviceTypeId(), appId, getId(),
                getNativeEvent(), new RKCallback<MediaResponse>() {
                    @Override
                    public void onSucceed(MediaResponse result) {
                        if (!getActivity().isAlive()) {
                            return;
                        }
                        getActivity().hideLoadingDialog();
                        // Marks the track as liked, using the player style current at reply time.
                        getActivity().updateLike(true, getPlayerStyle());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (!getActivity().isAlive()) {
                            return;
                        }
                        getActivity().hideLoadingDialog();
                    }
                });
    }


    public void cancelLike() {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e("cancelLike current device null");
            return;
        }
        String appId = currentMediaEvent != null ? currentMediaEvent.getAppId() : null;
        if (appId == null) {
            return;
        }
        RKMediaCompatControl.INSTANCE.cancelLike(currentDevice.getId(), currentDevice.getDeviceTypeId(), appId,
                getId(), getNativeEvent(), new RKCallback<MediaResponse>() {
                    @Override
                    public void onSucceed(MediaResponse result) {
                        if (!getActivity().isAlive()) {
                            return;
                        }
                        getActivity().hideLoadingDialog();
                        // Clears the like mark with the player style current at reply time.
                        getActivity().updateLike(false, getPlayerStyle());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (!getActivity().isAlive()) {
                            return;
                        }
                        getActivity().hideLoadingDialog();
                    }
                });
    }


    public void dislikeSong() {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e("dislikeSong current device null");
            return;
        }
        String appId = currentMediaEvent != null ? currentMediaEvent.getAppId() : null;
        if (appId == null) {
            return;
        }
        RKMediaCompatControl.INSTANCE.dislikeTrack(currentDevice.getId(), currentDevice.getDeviceTypeId(),
                appId, getId(), getNativeEvent(), new RKCallback<MediaResponse>() {
                    // On success nothing on screen changes; only a failure hides the loading
                    // dialog.
                    @Override
                    public void onSucceed(MediaResponse result) {
                        if (!getActivity().isAlive()) {
                            return;
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (!getActivity().isAlive()) {
                            return;
                        }
                        getActivity().hideLoadingDialog();
                    }
                });
    }

    public void mediaSeekTo(MediaPositionHelper.SeekToType type) {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e("mediaSeekTo current device null");
            return;
        }
        String appId = currentMediaEvent != null ? currentMediaEvent.getAppId() : null;
        if (appId == null) {
            return;
        }
        // Sent through MediaEventHelper rather than RKMediaCompatControl, with no native event and
        // no callback, so no reply reaches this presenter.
        MediaEventHelper.INSTANCE.seekTo(currentDevice.getId(), currentDevice.getDeviceTypeId(),
                appId, getId(), type);
    }

    /**
     * Re-reads the current device at call time. It returns null when there is no stored event or
     * no device, otherwise whatever the helper holds for that device, type and appId.
     */
    private MediaNativeEvent getNativeEvent() {
        if (currentMediaEvent == null) {
            return null;
        }
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            return null;
        }
        return MediaEventHelper.INSTANCE.getNativeEvent(currentDevice.getId(), currentDevice.getDeviceTypeId(), currentMediaEvent.getAppId());
    }

    /**
     * Null when there is no event or the event carries no item.
     */
    private String getId() {
        if (currentMediaEvent == null || currentMediaEvent.getItem() == null) {
            return null;
        }
        return currentMediaEvent.getItem().getId();
    }

}
