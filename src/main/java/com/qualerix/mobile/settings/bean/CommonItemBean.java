/*
 * Defines a row model for settings lists: string type keys that name which setting a row stands
 * for, plus the row's display data (title, description, content, icon resource, edit flag, divider
 * flag, online and open switches). Callers build a row with one of the constructors, which take a
 * title and a type key, and adjust the rest through setters. The class has no behavior beyond
 * getters and setters, except that content is never handed out as null.
 */
package com.qualerix.mobile.settings.bean;

import android.text.TextUtils;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * Type keys are plain strings matched by value, and every constant here has distinct text. The two
 * homebase keys share one description but differ in value, and so do TYPE_DEVICE_SYSTEM_UPDATE and
 * DEVICE_SYSTEM_UPDATE_TYPE, so a row matches only the exact constant it was built with.
 */
public class CommonItemBean extends BaseBean {

    /**
     * 改变密码
     */
    public static final String TYPE_CHANGE_PASSWORD = "change_password";


    /**
     * 切换token
     */
    public static final String TYPE_LOGOUT = "logout";

    /**
     * 系统设置；帮助，关于我们，退出登录
     */
    public static final String TYPE_APP = "app";

    /**
     * 个人资料，设备设置，联系我们
     */
    public static final String TYPE_ACCOUNT_SETTINS = "account_settings";
    /**
     * 联系我们：意见反馈，商务合作，社区，官网，服务协议
     */
    public static final String TYPE_CONTACT_US = "contact_us";
    /**
     * 帮助
     */
    public static final String TYPE_HELP = "help";

    /**
     * 管理设备
     */
    public static final String TYPE_DEVICE_MANAGE = "device_manage";
    /**
     * 房间设置，蓝牙适配器设置
     */
    public static final String TYPE_SMARTLINK_ROOM_SETTINGS = "homebase_room_settings";
    /**
     * 房间设置，蓝牙适配器设置
     */
    public static final String TYPE_SMARTLINK_DRIVER_SETTINGS = "homebase_driver_settings";
    /**
     * 添加设备
     */
    public static final String TYPE_ADD_DEVICE = "add_device";
    /**
     * 系统更新
     */
    public static final String TYPE_DEVICE_SYSTEM_UPDATE = "device_update_system";
    /**
     * 设备信息
     */
    public static final String DEVICE_INFO_TYPE = "deviceInfo";

    /**
     * 设备昵称
     */
    public static final String DEVICE_NICK_TYPE = "deviceNick";

    /**
     * 切换wifi账号
     */
    public static final String DEVICE_INTERNET_TYPE = "deviceInternet";

    /**
     * 设备重置
     */
    public static final String DEVICE_RESET_TYPE = "deviceReset";

    /**
     * 重置授权
     */
    public static final String DEVICE_UNBIND_TYPE = "deviceUnbind";

    /**
     * 系统更新
     */
    public static final String DEVICE_SYSTEM_UPDATE_TYPE = "systemUpdate";

    /**
     * rokid口音
     */
    public static final String DEVICE_ACCENT_TYPE = "qualerixAccent";

    /**
     * 免唤醒连续对话
     */
    public static final String DEVICE_CONTINUOUS_DIALOG = "continuousDialog";

    /**
     * 设备语音唤醒词
     */
    public static final String DEVICE_VT_WORD_TYPE = "vtWord";

    /**
     * Holds systemScreenSaver, which differs from DEVICE_SCREEN_SAVER (screenSaver) and
     * DEVICE_PHONE_SCREEN_SAVER (phoneScreenSaver), so the three screen saver keys never match one
     * another.
     */
    public static final String DEVICE_SYSTEM_SCREEN_SAVER = "systemScreenSaver";


    /**
     * 设置待机时间
     */
    public static final String DEVICE_STANDBYTIME = "standbyTime";
    /**
     * 设备系统屏保
     */
    public static final String DEVICE_SCREEN_SAVER = "screenSaver";
    /**
     * 设备外星人模式
     */
    public static final String DEVICE_ALIEN_SETTINGS = "alienSettings";
    /**
     * 设备唤醒音效
     */
    public static final String DEVICE_WAKEUP_SOUND_EFFECTS = "wakeupSoundEffects";
    /**
     * 手机屏保
     */
    public static final String DEVICE_PHONE_SCREEN_SAVER = "phoneScreenSaver";

    /**
     * 发光和亮度
     */
    public static final String DEVICE_LIGHT_BRIGHTNESS = "lightAndBrightness";

    /**
     * 夜间模式
     */
    public static final String DEVICE_NIGHT_MODE = "nightMode";

    /**
     * 待机灯光
     */
    public static final String DEVICE_STANDBY_LIGHT = "standbyLight";


    /**
     * 昵称
     */
    public static final String TYPE_USER_NICK = "userNick";

    /**
     * 性别
     */
    public static final String TYPE_USER_GENDER = "userGender";

    /**
     * 生日
     */
    public static final String TYPE_USER_BIRTHDAY = "userBirthday";
    /**
     * 蓝牙音箱
     */
    public static final String DEVICE_BLE_SOUND_BOX = "bleSoundBox";

    /**
     * 定位
     */
    public static final String DEVICE_LOCATION_TYPE = "deviceLocation";

    private String title;
    private String desc;
    /**
     * Expected to hold one of the type constants above, but any string is accepted; nothing checks
     * it against the list.
     */
    private String type;
    private boolean editable;
    /**
     * Defaults to true, so a row shows its divider unless setSplitLineVisible(false) is called;
     * the other booleans default to false.
     */
    private boolean splitLineVisible = true;
    /**
     * May stay null or empty; getContent maps both cases to an empty string when it is read.
     */
    private String content;
    private int iconResId;

    /**
     * Read through isOnline() and written through setOnline(), which drops the "is" prefix.
     */
    private boolean isOnline;
    private boolean open;

    public CommonItemBean() {
    }

    public CommonItemBean(String title, String type) {
        this.title = title;
        this.type = type;
    }

    /**
     * The argument order is title, content, type, with content in the middle, so swapping the last
     * two puts the type key into the content.
     */
    public CommonItemBean(String title, String content, String type) {
        this.content = content;
        this.title = title;
        this.type = type;
    }

    /**
     * Leaves content null, desc null and iconResId 0 until their setters are called.
     */
    public CommonItemBean(String title, String type, boolean editable) {
        this.title = title;
        this.type = type;
        this.editable = editable;
    }

    public String getContent() {
        // TextUtils.isEmpty treats null and "" alike, so callers get "" in both cases and can set
        // it on a view without a null check; the stored field itself is left unchanged.
        return TextUtils.isEmpty(content) ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isSplitLineVisible() {
        return splitLineVisible;
    }

    public void setSplitLineVisible(boolean splitLineVisible) {
        this.splitLineVisible = splitLineVisible;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Returns 0 when never set, since an int field defaults to 0.
     */
    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
