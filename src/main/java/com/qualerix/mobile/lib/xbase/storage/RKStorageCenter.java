/*
 * Gives one entry point to the app's local storage. Static accessors return the config,
 * device-setting, contact, video-contact and OSS helpers, while instance methods forward
 * media-search and guide calls to MediaHelper and skill-search calls to SkillHelper. The typed
 * save, get, remove and clear methods, and the push and ROM helpers built on them, go through
 * DefaultSPHelper's shared instance. The center holds no state of its own, so getInstance only
 * serves to reach these instance methods.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.qualerix.mobile.base.sharedpreferences.DefaultSPHelper;
import com.qualerix.mobile.base.utils.SystemUtils;
import com.qualerix.mobile.lib.xbase.storage.oss.OssEngine;

/*
 * 本地储存管理类
 */

public class RKStorageCenter {

    /**
     * Holds the time in milliseconds at which push was disabled, written through the long overload
     * of save.
     */
    private static final String KEY_SYSTEM_PUSH = "systemPush";
    /**
     * Holds the ROM type as text, as converted in saveRomType.
     */
    private static final String KEY_SYSTEM_ROM_TYPE_NAME = "systemRoomTypeName";

    /**
     * Marked volatile for the double-checked lock in getInstance.
     */
    private volatile static RKStorageCenter mInstance;

    private RKStorageCenter() {

    }

    public static RKStorageCenter getInstance() {
        if (mInstance == null) {
            synchronized (RKStorageCenter.class) {
                if (mInstance == null) {
                    mInstance = new RKStorageCenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * 业务配置
     *
     * @return
     */
    public static ConfigHelper config() {
        return ConfigHelper.getInstance();
    }

    /**
     * 设备设置缓存
     *
     * @return
     */
    public static DeviceSettingCacheHelper settings() {
        return DeviceSettingCacheHelper.getInstance();
    }

    /**
     * 账号通讯录
     *
     * @return
     */
    public static ContactsCacheHelper contacts() {
        return ContactsCacheHelper.getInstance();
    }

    /**
     * 第三方视频通话通讯录
     *
     * @return
     */
    public static VideoContactsCacheHelper videocontacts() {
        // Returns the shared VideoContactsCacheHelper, built on its first use.
        return VideoContactsCacheHelper.getInstance();
    }

    public static OssEngine oss() {
        return OssEngine.getInstance();
    }

    /**
     * 保存音乐、有声搜索栏内容
     *
     * @param appId
     * @param value
     * @return
     */
    public boolean saveMediaSearch(Pair<String, String> appId, String value) {
        // MediaHelper is package-private, so code outside this package reaches it only through
        // these forwarders; false means no user was set or commit failed.
        return MediaHelper.getInstance().saveMediaSearch(appId, value);
    }

    /**
     * 获取音乐、有声搜索栏内容
     *
     * @param appId
     * @return
     */
    public String getMediaSearch(Pair<String, String> appId) {
        return MediaHelper.getInstance().getMediaSearch(appId);
    }

    public void clearMediaSearch() {
        // Clears the whole media file, which also resets the default-skill guide flags kept there.
        MediaHelper.getInstance().clearMediaSearch();
    }

    /**
     * 保存技能搜索记录
     *
     * @param value
     */
    public boolean saveSkillSearch(String value) {
        // Stores a single string that replaces the previous one.
        return SkillHelper.getInstance().saveSkillSearch(value);
    }

    /**
     * 获取技能搜索栏内容
     *
     * @return
     */
    public String getSkillSearch() {
        return SkillHelper.getInstance().getSkillSearch();
    }

    public void clearSkillSearch() {
        SkillHelper.getInstance().clearSkillSearch();
    }

    /**
     * 查询引导是始页否需要显示
     *
     * @param domainId 技能域
     * @return
     */
    public boolean isFirstGuideDefaultSkill(String domainId) {
        return MediaHelper.getInstance().isFirstGuideDefaultSkill(domainId);
    }

    /**
     * 完成步骤引导后，更新状态，下次进入收起引导
     *
     * @param domainId 技能域
     */
    public void finishDefaultSkillGuide(String domainId) {
        MediaHelper.getInstance().finishDefaultSkillGuide(domainId);
    }

    /**
     * 获取屏蔽push时间
     * @return 屏蔽时间
     */
    public long getPushDisableTime() {
        // Returns 0 when no time is stored, whether it was never set or has been cleared.
        return getLong(KEY_SYSTEM_PUSH, 0L);
    }

    /**
     * 更新屏蔽push时间
     */
    public boolean updatePushDisableTime() {
        // Overwrites any earlier value with the current wall-clock time in milliseconds.
        return save(KEY_SYSTEM_PUSH, System.currentTimeMillis());
    }

    /**
     * 清除屏蔽push时间
     * @return
     */
    public boolean clearPushDisableTime() {
        return remove(KEY_SYSTEM_PUSH);
    }

    /**
     * 保存rom 设备类型
     * @return
     */
    public boolean saveRomType() {
        // Appending "" turns the ROM type into a String, so the String overload of save is chosen.
        return save(KEY_SYSTEM_ROM_TYPE_NAME, SystemUtils.getRomType() + "");
    }

    /**
     * 获取rom 设备类型
     * @return
     */
    public String getRomType() {
        // Gives "" until saveRomType has run.
        return getString(KEY_SYSTEM_ROM_TYPE_NAME, "");
    }

    /*
     * String
     * */
    public boolean save(@NonNull String key, @NonNull String value) {
        // Each typed save returns DefaultSPHelper's put result; Java picks the overload from the
        // value's static type, so pass 5L rather than 5 to get the long overload.
        return DefaultSPHelper.Companion.getInstance().put(key, value);
    }

    public String getString(@NonNull String key) {
        return DefaultSPHelper.Companion.getInstance().getString(key);
    }

    public String getString(@NonNull String key, String defaultValue) {
        return DefaultSPHelper.Companion.getInstance().getString(key, defaultValue);
    }


    /*
     * boolean
     * */
    public boolean save(@NonNull String key, boolean value) {
        return DefaultSPHelper.Companion.getInstance().put(key, value);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return DefaultSPHelper.Companion.getInstance().getBoolean(key, defaultValue);
    }

    /*
     * Int
     * */
    public boolean save(@NonNull String key, int value) {
        return DefaultSPHelper.Companion.getInstance().put(key, value);
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return DefaultSPHelper.Companion.getInstance().getInt(key, defaultValue);
    }

    /*
     * Long
     * */
    public boolean save(@NonNull String key, long value) {
        return DefaultSPHelper.Companion.getInstance().put(key, value);
    }

    /**
     * Takes and returns a boxed Long; getPushDisableTime passes 0L and unboxes the result to long.
     */
    public Long getLong(@NonNull String key, Long defaultValue) {
        return DefaultSPHelper.Companion.getInstance().getLong(key, defaultValue);
    }

    public boolean save(@NonNull String key, float value) {
        return DefaultSPHelper.Companion.getInstance().put(key, value);
    }

    /*
     * Float
     * */
    public float getFloat(@NonNull String key, float defaultValue) {
        return DefaultSPHelper.Companion.getInstance().getFloat(key, defaultValue);
    }


    public boolean remove(@NonNull String key) {
        return DefaultSPHelper.Companion.getInstance().remove(key);
    }

    /**
     * Clears every key in DefaultSPHelper's store, including the push-disable time and ROM type
     * kept through this class.
     */
    public boolean clear() {
        return DefaultSPHelper.Companion.getInstance().clear();
    }

}
