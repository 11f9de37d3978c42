package com.qualerix.mobile.lib.xbase.appserver;

/**
 * QualerixMobileSDK appserver business interface
 */
public class RKAppServerManager {

    /**
     * Private so nothing can make an instance; every helper is reached through the static
     * accessors below.
     */
    private RKAppServerManager() {

    }

    /**
     * Get the helper associated with launchAd
     *
     * @return LaunchAdHelper
     */
    public static LaunchAdHelper launchAd() {
        return LaunchAdHelper.getInstance();
    }


    /**
     * Get the helper associated with AppConfig
     *
     * @return AppConfigHelper
     */
    public static AppConfigHelper appConfig() {
        return AppConfigHelper.getInstance();
    }


    /**
     * Get the helper associated with AppUpdate
     *  @return AppUpdateHelper
     */
    public static AppUpdateHelper appUpdate() {
        return AppUpdateHelper.getInstance();
    }

    /**
     * Get the helper associated with getLaboratory
     *  @return SettingConfigHelper
     */
    public static SettingConfigHelper settingIndex() {
        return SettingConfigHelper.getInstance();
    }

    /**
     * Get the helper associated with ThirdAuth
     *  @return ThirdAuthHelper
     */
    public static ThirdAuthHelper thirdAuth() {
        return ThirdAuthHelper.getInstance();
    }

    /**
     * Get the helper associated with AllianceConfig
     *  @return AllianceConfigHelper
     */
    public static AllianceConfigHelper allianceConfig() {
        return AllianceConfigHelper.getInstance();
    }


    /**
     * Get the helper associated with Feedback
     *  @return FeedbackHelper
     */
    public static FeedbackHelper feedback() {
        return FeedbackHelper.getInstance();
    }

    /**
     * Unlike the other accessors, this reads the INSTANCE field directly instead of calling
     * getInstance().
     */
    public static SensitiveWordHelper sensitiveWord() {
        return SensitiveWordHelper.INSTANCE;
    }
}
