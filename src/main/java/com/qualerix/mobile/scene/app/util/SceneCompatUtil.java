/*
 * Reports whether the currently selected device supports timed scenes: false when RKDeviceCenter
 * has no current device, otherwise the device's scene-timing compat flag.
 */
package com.qualerix.mobile.scene.app.util;

import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;

/**
 * @description 定时兼容性验证
 *
 */
public class SceneCompatUtil {
    public static boolean isCurrentDeviceSupportTime() {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        return currentDevice != null && currentDevice.getCompat().getSceneTiming();
    }
}
