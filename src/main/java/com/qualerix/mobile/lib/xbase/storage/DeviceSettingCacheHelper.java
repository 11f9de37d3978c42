/*
 * Stores per-user flags and custom device names in the default preferences through
 * DefaultSPHelper. Every key starts with the current user id from RKAccountCenter, so each account
 * sees only its own values. The scene-visit and popup flags use readable keys. Custom device names
 * use an MD5 hash of a string built from the user id, device id and device type id, and the getter
 * and setter must build that string identically for a saved name to be found. Reads return false
 * or an empty string when nothing is stored.
 */
package com.qualerix.mobile.lib.xbase.storage;

import com.qualerix.mobile.base.sharedpreferences.DefaultSPHelper;
import com.qualerix.mobile.base.utils.MD5Utils;
import com.qualerix.mobile.core.account.RKAccountCenter;

public class DeviceSettingCacheHelper {

    private static volatile DeviceSettingCacheHelper mInstance;

    private DeviceSettingCacheHelper() {

    }

    public static DeviceSettingCacheHelper getInstance() {
        // Double-checked locking on a volatile field, so only the first caller creates the
        // instance.
        if (mInstance == null) {
            synchronized (DeviceSettingCacheHelper.class) {
                if (mInstance == null) {
                    mInstance = new DeviceSettingCacheHelper();
                }
            }
        }

        return mInstance;
    }

    /**
     * 是否访问过场景
     */
    public boolean isSceneVisited() {
        // The key is the user id followed by _scene_visit; the value stays false until visitScene
        // has run for this user.
        return DefaultSPHelper.Companion.getInstance().getBoolean(RKAccountCenter.Companion.getInstance().getUserId() + "_scene_visit", false);
    }

    public boolean visitScene() {
        // Returns the result of the preference write.
        return DefaultSPHelper.Companion.getInstance().put(RKAccountCenter.Companion.getInstance().getUserId() + "_scene_visit", true);
    }

    /**
     * 获取设备修改的名称
     */
    public String getModifyNameOfDevice(String deviceId, String deviceTypeId) {
        // For example, user 42, device d1 and type t7 give 42_modify_device_name_d1_t7, which is
        // then hashed to form the key; any change here must be mirrored in modifyNameOfDevice.
        String key = MD5Utils.getMD5String(new StringBuilder(RKAccountCenter.Companion.getInstance().getUserId())
                .append("_modify_device_name")
                .append("_")
                .append(deviceId)
                .append("_")
                .append(deviceTypeId)
                .toString());
        // An empty string means no custom name was saved for this user and device.
        return DefaultSPHelper.Companion.getInstance().getString(key, "");
    }

    /**
     * 修改设备名称
     */
    public boolean modifyNameOfDevice(String deviceId, String deviceTypeId, String newName) {
        String key = MD5Utils.getMD5String(new StringBuilder(RKAccountCenter.Companion.getInstance().getUserId())
                .append("_modify_device_name")
                .append("_")
                .append(deviceId)
                .append("_")
                .append(deviceTypeId)
                .toString());
        // The name is stored under the hashed key, so the user, device and type cannot be read
        // back from the key itself.
        return DefaultSPHelper.Companion.getInstance().put(key, newName);
    }

    /**
     * 是否已经显示过完成弹窗
     */
    public boolean hasShowCompleted() {
        // True only when both popup flags are set for the current user.
        return hasShowAddContactSuccess() && hasShowAddContact();
    }

    /**
     * 是否已经显示过添加成功弹窗
     */
    public boolean hasShowAddContactSuccess() {
        return DefaultSPHelper.Companion.getInstance().getBoolean(RKAccountCenter.Companion.getInstance().getUserId() + "_" + "has_show_add_contact_succeed", false);
    }

    /**
     * 设置已经显示过添加成功弹窗
     */
    public void setHasShowAddContactSuccess(boolean hasShowAddContactSuccess) {
        // Passing false stores false instead of removing the key, and the result of the write is
        // ignored.
        DefaultSPHelper.Companion.getInstance().put(RKAccountCenter.Companion.getInstance().getUserId() + "_" + "has_show_add_contact_succeed", hasShowAddContactSuccess);
    }

    /**
     * 是否已经显示过添加弹窗
     */
    public boolean hasShowAddContact() {
        return DefaultSPHelper.Companion.getInstance().getBoolean(RKAccountCenter.Companion.getInstance().getUserId() + "_" + "has_show_add_contact", false);
    }

    /**
     * 设置已经显示过添加弹窗
     */
    public void setHasShowAddContact(boolean hasShowAddContact) {
        DefaultSPHelper.Companion.getInstance().put(RKAccountCenter.Companion.getInstance().getUserId() + "_" + "has_show_add_contact", hasShowAddContact);
    }
}
