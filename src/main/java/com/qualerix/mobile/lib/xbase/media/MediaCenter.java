/*
 * Sends playback buttons to the speaker that is selected right now. Each Control method looks up
 * the current device and the playing appId when it is called, then passes them to
 * RKMediaCompatControl with null for the two middle arguments. MediaCenter and Control are
 * separate eager singletons, so getControl() needs no MediaCenter instance. With no current
 * device, a warning is logged and the command is dropped.
 */
package com.qualerix.mobile.lib.xbase.media;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.channel.model.RCBaseBean;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.channel.callback.ResultCallback;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.skill.media.RKMediaCenter;
import com.qualerix.mobile.skill.media.control.RKMediaCompatControl;
import com.qualerix.mobile.skill.media.model.MediaResponse;

/**
 * 旧版播放控件的入口：当前音箱上、当前播放应用的播放控制，交给 {@link RKMediaCompatControl}
 */
public class MediaCenter {

    private static final MediaCenter INSTANCE = new MediaCenter();
    private static final Control CONTROL = new Control();

    private MediaCenter() {
    }

    public static MediaCenter getInstance() {
        return INSTANCE;
    }

    public static Control getControl() {
        return CONTROL;
    }

    /** 当前播放应用的 appId */
    public String getCurrentAppId() {
        // Read fresh on every call; Control.appId() reads the same value.
        return RKMediaCenter.Companion.getInstance().getCurrentPlayAppId();
    }

    /**
     * 对当前音箱的播放控制（没有当前音箱时只记日志）
     */
    public static class Control {

        /**
         * Play maps to resume. Play, pause, like and unlike pass no callback, so their outcome is
         * never reported back.
         */
        public void play() {
            RKDevice d = current();
            if (d != null) {
                RKMediaCompatControl.INSTANCE.resume(d.getId(), d.getDeviceTypeId(), appId(), null, null, null);
            }
        }

        public void pause() {
            RKDevice d = current();
            if (d != null) {
                RKMediaCompatControl.INSTANCE.pause(d.getId(), d.getDeviceTypeId(), appId(), null, null, null);
            }
        }

        /**
         * With no current device the command is dropped and callback is never invoked, neither for
         * success nor for failure.
         */
        public void next(ResultCallback<RCBaseBean> callback) {
            RKDevice d = current();
            if (d != null) {
                RKMediaCompatControl.INSTANCE.next(d.getId(), d.getDeviceTypeId(), appId(), null, null, adapt(callback));
            }
        }

        public void previous(ResultCallback<RCBaseBean> callback) {
            RKDevice d = current();
            if (d != null) {
                RKMediaCompatControl.INSTANCE.previous(d.getId(), d.getDeviceTypeId(), appId(), null, null, adapt(callback));
            }
        }

        public void like() {
            RKDevice d = current();
            if (d != null) {
                RKMediaCompatControl.INSTANCE.like(d.getId(), d.getDeviceTypeId(), appId(), null, null, null);
            }
        }

        public void unlike() {
            RKDevice d = current();
            if (d != null) {
                RKMediaCompatControl.INSTANCE.cancelLike(d.getId(), d.getDeviceTypeId(), appId(), null, null, null);
            }
        }

        /**
         * Logs and returns null when no speaker is selected; every caller checks for null before
         * sending.
         */
        private static RKDevice current() {
            RKDevice device = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
            if (device == null) {
                LogUtil.warn("MediaCenter: no current device");
            }
            return device;
        }

        private static String appId() {
            return RKMediaCenter.Companion.getInstance().getCurrentPlayAppId();
        }

        /** 播放控制的回复没有 RCBaseBean 的内容，成功时交回 null */
        private static RKCallback<MediaResponse> adapt(final ResultCallback<RCBaseBean> callback) {
            // Failure codes and messages pass through unchanged. callback is dereferenced in both
            // branches, so it must not be null.
            return new RKCallback<MediaResponse>() {
                @Override
                public void onSucceed(MediaResponse data) {
                    callback.onSucceed(null);
                }

                @Override
                public void onFailed(String code, String message) {
                    callback.onFailed(code, message);
                }
            };
        }
    }
}
