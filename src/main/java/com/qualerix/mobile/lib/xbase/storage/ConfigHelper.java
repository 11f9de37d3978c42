/*
 * Singleton giving access to bundled JSON configuration. Its only method returns the voice account
 * management text straight from the app assets through ConfigFileHelper, bypassing any saved copy.
 */
package com.qualerix.mobile.lib.xbase.storage;

public class ConfigHelper {

    private static volatile ConfigHelper mInstance;

    /*
     * 配置文件名称
     * **/
    private static final String FILE_NAME = "qualerix_config%s";

    private static final String BINDER_BRIEF = "binderBrief";
    private static final String BINDER_DETAIL = "binderDetail_%s%s";
    private static final String SETTING_INDEX = "settingIndex";
    private static final String DEVICE_TYPE_INFO = "deviceTypeInfo";

    private static final String FORMAT_CONFIG_BINDER_BRIEF = "binder/config_binder_brief.json";
    private static final String FORMAT_CONFIG_BINDER_DETAIL = "binder/config_binder_detail_%s.json";
    private static final String FORMAT_CONFIG_SETTING_INDEX = "settings/config_settingIndex%s.json";
    private static final String FORMAT_CONFIG_VOICE_ACCOUNT_MANAGE = "voiceAccountManage.json";
    private static final String FORMAT_DEVICE_TYPE_INFO = "settings/config_deviceTypeInfo.json";

    private ConfigHelper() {}

    public static ConfigHelper getInstance() {
        // Double-checked locking on a volatile field, so only the first caller creates the
        // instance.
        if (mInstance == null) {
            synchronized (ConfigHelper.class) {
                if (mInstance == null) {
                    mInstance = new ConfigHelper();
                }
            }
        }

        return mInstance;
    }

    public String getVoiceAccountManageStr() {
        // Reads only the bundled asset, never a saved copy, so saveConfigJson with this name does
        // not change the result; an empty string comes back when the asset is absent.
        return ConfigFileHelper.getDefaultJson(FORMAT_CONFIG_VOICE_ACCOUNT_MANAGE);
    }
}
