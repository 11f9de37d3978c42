/*
 * Asks the current speaker, through MediaEventHelper, to report its play state once so the player
 * widget can refresh.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.skill.media.helper.MediaEventHelper;

/**
 * 旧版播放控件的播放信息：通过 {@link MediaEventHelper} 向当前音箱要一次（已有的状态直接再发），
 * 之后音箱的播放状态都以 MediaEventTemplate 事件发出
 */
public class MediaHelper {

    private static final MediaHelper INSTANCE = new MediaHelper();

    private MediaHelper() {
    }

    public static MediaHelper getInstance() {
        return INSTANCE;
    }

    /**
     * With no current device nothing is requested and nothing is logged, unlike the MediaCenter
     * controls.
     */
    public void refreshPlayInfo() {
        RKDevice device = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (device != null) {
            MediaEventHelper.INSTANCE.requestPlayInfo(device.getId(), device.getDeviceTypeId());
        }
    }
}
