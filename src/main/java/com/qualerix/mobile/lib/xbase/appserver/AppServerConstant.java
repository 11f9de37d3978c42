/*
 * Holds the string constants shared by the app-server helpers: endpoint paths that callers append
 * to the app service base URL, request field names, and a few fixed values for binders, namespaces
 * and like intents. Every member of these nested interfaces is implicitly public, static and
 * final. Because the values are compile-time constants, they are copied into the classes that use
 * them, so a change takes effect only after those classes are rebuilt. Each value must match the
 * server's path or field spelling exactly.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import android.support.annotation.Keep;

@Keep
public interface AppServerConstant {

    /**
     * Path prefixes that are joined to endpoint paths. V21 and V22 produce "/v2.1" and "/v2.2",
     * not "/v21" or "/v22".
     */
    interface Version {
        String V1 = "/v1";
        String V2 = "/v2";
        String V21 = "/v2.1";
        String V22 ="/v2.2";
    }

    /**
     * Endpoint paths relative to the service base URL. For example, RC_CARD_V2 resolves to
     * "/v2/rc/card", and the helpers build full URLs as base URL plus one of these paths.
     */
    interface Api {

        // 闪屏页面广告接口
        String LAUNCH_AD_API = "/conf/launch_screen_ad/latest";

        // RC 卡片
        String RC_CARD_V2 = Version.V2 + "/rc/card";

        // 对话消息灵感
        String GUIDE_TOAST_BASE = Version.V2 + "/guide/toast";

        // 对话灵感单条
        String SUGGESTS_V2 = Version.V2 + "/suggests";

        // 设备配置（工作模式，tts 开关）
        String SAVE_DEVICE_INFO_V2 = Version.V2 + "/device/save_device_info";

        // 闹钟命名空间
        String ALARM_TOPIC_API_V21 = Version.V21 + "/skill/alarm/topic";

        // 音乐收藏
        String MEDIA_FAVORITE_V2 = Version.V2 + "/media/favorite";

        // 个性化推荐
        String GUIDE_FAVORITE_MUSIC_V2 = Version.V2 + "/guide/favorite/music";

        // 小尾巴
        String SETTING_CONFIG_API_V2 = Version.V2 + "/setting/index";

        // 全网zj接口
        String ACCOUNT_STORAGE_USER_INFOS_V21 = Version.V21 + "/account/storeUserInfos"; //存储用户信息
        /**
         * The account paths share the "/v2.1/account/" prefix and differ only in the last segment.
         */
        String ACCOUNT_GET_USER_INFOS_V21 = Version.V21 + "/account/getUserInfos"; //获取用户信息
        String ACCOUNT_UPDATE_PWD_V21 = Version.V21 + "/account/updatePwd"; //修改账户密码

        // OTA
        String OTA_CHECK_MOBILE_V2 = Version.V2 + "/ota/checkMobile";

        String SCENE_CONFIG_COLOR_V21 = Version.V21 + "/scene/config/color";

        String DEVICE_LIST_DETAIL_V2 = Version.V2 + "/device/list_detail";

        // 定位上报
        String LOCATION_UPDATE_V2 = Version.V2 + "/location/update_location";

        // 设备解绑
        String DEVICE_UNBIND_V2 = Version.V2 + "/device/unbind";

        // 反馈
        String FEEDBACK_V21 = Version.V21 + "/setting/feedback";

        // 广场
        String BINDER_BRIEF_INFO_API_V2 = Version.V2 + "/binder/brief/infoList";
        String BINDER_DETAIL_INFO_API_V2 = Version.V2 + "/binder/detail/info";
        /**
         * This name carries no version suffix, but the value still starts with "/v2". The same
         * holds for several constants below, so check the value rather than the name.
         */
        String DEVICE_ALL_INFO = Version.V2 + "/device/device_all_info"; // 设备类型集合
        String DEVICE_TYPE_INFO_ACTION_V2 = Version.V2 + "/device/type_info_list";
        /**
         * Unversioned path that AppConfigHelper requests with a GET and the configVersion
         * parameter. It is a different path from APP_CONFIG below, which AllianceConfigHelper
         * posts to.
         */
        String APP_CONFIG_API = "/conf/app_config";
        String DEVICE_SET_NICK_V21 = Version.V21 + "/device/set_nick"; // 修改设备昵称
        String DEVICE_CHECK_ACTIVE_WORD_V21 = Version.V21 + "/device/check_active_word";// 查看自定义唤醒词

        /**
         * Resolves to "/v2.1/setting/lab".
         */
        String LABORATORY = Version.V21 + "/setting/lab";

        // 第三方授权
        String THIRD_AUTH_INFO = Version.V21 + "/thirdParty/oauth/info";
        /**
         * Uses the V22 prefix, while the other third-party paths around it use V21.
         */
        String THIRD_TOKEN_INFO = Version.V22 + "/thirdParty/token/info";
        String THIRD_AUTH_SAVE = Version.V21 + "/thirdParty/token/save";
        String THIRD_AUTH_UNBIND = Version.V21 + "/thirdParty/unbind";

        /**
         * Requested by AppUpdateHelper, which caches the parsed version bean from this path.
         */
        String CANARY_CONFIG = Version.V21 + "/config/app/version";      // 星芽配置
        /**
         * APP_CONFIG and USER_PAGE have no version prefix. AllianceConfigHelper posts a clientId
         * body to each of them.
         */
        String APP_CONFIG = "/appconfig";     /*开机联网的接口*/
        String USER_PAGE = "/userpage";

        // 推送消息注册到推送服务
        String PUSH_MESSAGE_REGISTER_V2 = Version.V2 + "/pushmessage/register";
        /**
         * Register and unregister differ only in their final path segment.
         */
        String PUSH_MESSAGE_UNREGISTER_V2 = Version.V2 + "/pushmessage/unregister";

        // 发现敏感词
        String SENSITIVE_V21 = Version.V21 + "/global/sensitive";

        //场景
        String SCENE_CONFIG_EXECUTION_V21 = Version.V21 + "/scene/config/execution/list"; //获取场景任务列表
        String SCENE_CONFIG_LIST_TRIGGER_V21 = Version.V21 + "/scene/config/trigger/list";//接口（场景触发源）
        /**
         * The scene paths split into "/scene/center", "/scene/mine" and "/scene/preset" groups
         * under the "/v2.1" prefix.
         */
        String SCENE_CENTER_V21 = Version.V21 + "/scene/center/index"; //场景中心集合
        String SCENE_ADD_V21 = Version.V21 + "/scene/mine/add"; //创建场景
        String SCENE_PERSONAL_V21 = Version.V21 + "/scene/mine/list"; //获取私有场景列表
        String SCENE_UPDATE_V21 = Version.V21 + "/scene/mine/update";//更新场景
        String SCENE_DEL_V21 = Version.V21 + "/scene/mine/delete"; //删除指定场景
        String SCENE_PRESET_DETAIL_V21 = Version.V21 + "/scene/preset/info";//获取公开场景信息

        /**
         * The IoT scene paths share the "/scene/iot/device" prefix and differ only in the last
         * segment. For example, SCENE_IOT_DEVICE_SKILLS_ADD resolves to
         * "/v2.1/scene/iot/device/save".
         */
        String SCENE_IOT_DEVICE_LIST = Version.V21 + "/scene/iot/device/list";//获取IoT 设备支持的场景任务数量信息
        String SCENE_IOT_DEVICE_SKILLS = Version.V21 + "/scene/iot/device/detail";//获取支持的场景任务列表（IoT设备配置务列表页面）
        String SCENE_IOT_DEVICE_SKILLS_ADD = Version.V21 + "/scene/iot/device/save";//新建IoT设备场景任务
        String SCENE_IOT_DEVICE_SKILLS_DEL = Version.V21 + "/scene/iot/device/delete";//删除IoT设备场景任务 /v2.1/scene/iot/device/delete
        String SCENE_IOT_DEVICE_SKILLS_UPDATE = Version.V21 + "/scene/iot/device/update"; //修改IoT 场景任务有效状态


        // 话题技能
        String DISCOVERY_SKILL_LIST_V21 = Version.V21 + "/discovery/skill/list"; //话题列表
        String DISCOVERY_SKILL_DETAIL_V21 = Version.V21 + "/discovery/skill/detail"; //话题详情
        String DISCOVERY_SKILL_HOT_SEARCH_V21 = Version.V21 + "/discovery/search/hotwords"; //热搜
        String DISCOVERY_SKILL_CATEGORY_V21 = Version.V21 + "/discovery/category/detail"; //分类技能
        /**
         * Resolves to "/v2.1/discovery/index".
         */
        String DISCOVERY_SKILL_INDEX_V21 = Version.V21 + "/discovery/index"; //展板
        String DISCOVERY_SKILL_PROJECT_V21 = Version.V21 + "/discovery/card/project/detail"; //集合卡片

        /**
         * Resolves to "/v2.1/setting/contact/hotword".
         */
        String SETTING_CONTACT_HOTWORD_V21 = Version.V21 + "/setting/contact/hotword"; //联系人热词

    }

    /**
     * Request parameter and field names that must match the server's spelling exactly. For
     * example, LOCATION_JSON ("locationJson") and DEVICE_LOCATION_JSON ("locationJSON") differ in
     * case and are not interchangeable, and neither are QUALERIX_ID and ROKI_ID.
     */
    interface Key {
        /**
         * Generic identifiers used as request field names, for example "deviceId".
         */
        String ID = "id";
        String DEVICE_ID = "deviceId";
        String RECIPE_ID = "recipeId";
        String ACTION = "action";

        /**
         * The triggers, executions and intent field names sit next to the scene endpoints above.
         */
        String TRIGGERS = "triggers";
        String EXECUTIONS = "executions";
        String INTENT = "intent";


        //toast
        String INFO = "info";
        String QUALERIX_ID = "qualerixId";
        String ROKI_ID = "rokiId";
        String MSG = "msg";
        String LOCATION_JSON = "locationJson";
        String EXT = "ext";

        // Config
        String KEY_CONFIG_VERSION = "configVersion";

        /**
         * Device setting names. Note the mixed casing, such as "nightMode" next to "gsensor",
         * which must be kept as written.
         */
        String CONTINUOUS_DIALOG = "continuousDialog";
        String NIGHTMODE = "nightMode";
        String WAKEUP_SOUND_EFFECTS = "wakeupSoundEffects";
        String GSENSOR = "gsensor";
        String STANDBY_LIGHT = "standbyLight";
        String DEVICE_TYPE = "deviceType";
        String DEVICE_TYPE_ID = "deviceTypeId";
        String START_TIME = "startTime";
        String END_TIME = "endTime";
        String MEDIA_TYPE = "mediaType";

        String NAMESPACE = "namespace";
        String KV_MAP = "kvMap";
        String GROUP_ID = "groupId";
        String DEVICE_ACTIVEWORD = "activeWord";

        /**
         * NEW_NICK ("newNick") and DEVICE_NICK ("nick") are separate fields.
         */
        String NEW_NICK = "newNick";
        String DEVICE_TTS_LIST = "ttsList";
        String DEVICE_TTS = "tts";
        String DEVICE_NICK = "nick";

        String LANGUAGE = "language";                //配置项获取
        /**
         * Old and new password field names.
         */
        String ACCOUNT_PASSWORD_OLD = "oldPassword";
        String ACCOUNT_PASSWORD_NEW = "newPassword";


        String DEVICE_LOCATION_JSON = "locationJSON";
        /**
         * Fields of a location object, running from coordinates down to street, route and postal
         * code.
         */
        String DEVICE_LOCATION_LATITUDE = "latitude";
        String DEVICE_LOCATION_LONGITUDE = "longitude";
        String DEVICE_LOCATION_COUNTRY = "country";
        String DEVICE_LOCATION_PROVINCE = "province";
        String DEVICE_LOCATION_CITY = "city";
        String DEVICE_LOCATION_DISTRICT = "district";
        String DEVICE_LOCATION_STREET = "street";
        String DEVICE_LOCATION_ROUTE = "route";
        String DEVICE_LOCATION_POSTALCODE = "postalCode";

        /**
         * "lng" is its own short key and is not the same as DEVICE_LOCATION_LONGITUDE
         * ("longitude").
         */
        String LNG = "lng";

    }

    @Keep
    interface BinderKey {
        /**
         * Field names used in binder data.
         */
        String BIND_TYPE = "bindType";
        String DEVICE_TYPE_NAME = "deviceTypeName";
    }

    @Keep
    interface NameSpace {
        /**
         * These are values, not keys. The second constant's name ends in INFO, but its value is
         * "custom_config".
         */
        String BASIC_INFO = "basic_info";
        String CUSTOM_INFO = "custom_config";
    }

    @Keep
    interface Intent {
        /**
         * A pair of values: one for a like and one for undoing it.
         */
        String LIKE = "like";
        String CANCEL_LIKE = "cancel_like";
    }
}
