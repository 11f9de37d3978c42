/*
 * Handles volume keys. adjustVolume finds the current device and submits one step up or one step
 * down for it through RKMediaManager.volume(). Without a current device it logs a warning and does
 * nothing.
 */
package com.qualerix.mobile.lib.xbase.media;

import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.LogUtil;

/**
 * 旧版页面的媒体控制：音量键调节当前设备的音量（排队交给 {@link RKMediaManager#volume()}）
 */
public class MediaManager {

    private static final MediaManager INSTANCE = new MediaManager();

    private MediaManager() {
    }

    public static MediaManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param down true 调低一档，false 调高一档
     */
    public void adjustVolume(boolean down) {
        RKDevice device = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (device == null) {
            LogUtil.warn("adjustVolume: no current device");
            return;
        }
        // Device id and type are read on each press, so after a device switch the next press
        // targets the new device.
        RKMediaManager.volume().submitVolumeTask(device.getId(), device.getDeviceTypeId(), down);
    }
}
