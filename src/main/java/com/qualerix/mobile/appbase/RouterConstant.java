/*
 * Gathers routing URIs as string constants, one nested interface per area such as binding,
 * account, help, media, scenes and settings. It also holds Param, whose values are parameter key
 * names rather than URIs. Nothing here executes: each field is a compile-time constant that Java
 * inlines into referencing classes. A changed value therefore takes effect only where that code is
 * recompiled.
 */
package com.qualerix.mobile.appbase;

/**
 * Interface fields are implicitly public static final and nested interfaces are static, so each
 * route is a compile-time constant read as RouterConstant.Group.NAME. Every URI writes the "qualerix"
 * scheme literally instead of using QualerixConfig.ROUTER_SCHEME, so a scheme change must edit each
 * string.
 */
public interface RouterConstant {

    /**
     * Device binding and Wi-Fi setup routes, all on the binder host. Several paths nest under one
     * another, so binder/connect/wifi and binder/connect/wifi/error differ only by their last
     * segment.
     */
    interface Binder {
        /**
         * 连所有的Rokid设备需要走的地方, ForResult
         */
        String INDEX = "qualerix://binder/index";
        /**
         * 开始引导用户配网, ForResult
         */
        String WIFI_LIST = "qualerix://binder/wifiList";
        /**
         *重置喵Mini网络配网结果页面, ForResult,另外一种不刷新列表的配网结果页
         */
        String CONN_WIFI_SUCCESS = "qualerix://binder/wifi/success";
        /**
         * 连上WiFi后用户引导用户输入密码
         */
        String CONNECT_WIFI = "qualerix://binder/connect/wifi";
        /**
         * 提示页面
         */
        String PROMPT = "qualerix://binder/prompt";
        /**
         * Wifi设置页面
         */
        String WIFI_SETTINGS = "qualerix://binder/wifiSettings";
        /**
         * Wifi链接错误页面
         */
        String CONNECT_WIFI_ERROR = "qualerix://binder/connect/wifi/error";

        /**
         * Lives on the binder host, while Help.ALIEN_CONNECT and Help.ALIEN use the help host, so
         * these similarly named routes are different strings.
         */
        String ALIEN_RECONNECT = "qualerix://binder/alien/reconnect";

        /**
         * The name says search but the path segment is bootGuide, so look this route up by its
         * value, not its name.
         */
        String DEVICE_SEARCH = "qualerix://binder/bootGuide";

        String CONFIRM_DEVICE_STATE = "qualerix://binder/confirm/device/state";

        String NETWORK = "qualerix://binder/network";

        /**
         * wifi QR
         */
        String WIFI_QR = "qualerix://binder/wifiQR";
        /**
         * wifi QR 帮助
         */
        String WIFI_QR_HELP = "qualerix://binder/wifiQR/help";
    }


    /**
     * Login, registration, password reset and deletion-result routes on the account host.
     * REGISTER_SET_PASSWORD and PASSWORD_RESET_SET_PASSWORD each add one /setPassword segment to
     * their parent route.
     */
    interface Account {
        String INDEX = "qualerix://account/index";

        String LOGIN = "qualerix://account/login";

        String LOGIN_CHECK = "qualerix://account/login/check";

        String CHECKPHONE = "qualerix://account/checkPhone";

        String PASSWORD_RESET = "qualerix://account/resetPassword";

        String PASSWORD_RESET_SET_PASSWORD = "qualerix://account/resetPassword/setPassword";

        String REGISTER = "qualerix://account/register";

        String REGISTER_SET_PASSWORD = "qualerix://account/register/setPassword";

        /**
         * The path checkscode is all lower case, while CHECKPHONE uses checkPhone, so route
         * strings have to be copied exactly rather than retyped by pattern.
         */
        String CHECK_SCODE = "qualerix://account/checkscode";

        String DELETE_RESULT = "qualerix://account/deleteResult";
    }


    /**
     * Help pages mostly grouped by a product segment after the help host (mini, alien, pebble,
     * me). MINI, PEBBLE and ALIEN are the bare product pages, and the startup, connect and similar
     * constants add a segment after them.
     */
    interface Help {
        String INDEX = "qualerix://help/index";

        String MINI_STARTUP = "qualerix://help/mini/startup";

        String MINI_CONNECT = "qualerix://help/mini/connect";

        String MINI_NETWORK = "qualerix://help/mini/network";

        String MINI_5G_HELP = "qualerix://help/mini/wifi5GHelp";

        String DEVICE_OFFLINE = "qualerix://help/device/offline";

        String ALIEN_CONNECT = "qualerix://help/alien/connect";

        String ALIEN = "qualerix://help/alien";

        String ME_BLUETOOTH_PHONE = "qualerix://help/me/bluetooth/phone";

        String MINI = "qualerix://help/mini";

        String MINI_BLUETOOTH = "qualerix://help/mini/bluetooth";

        String PEBBLE = "qualerix://help/pebble";

        String PEBBLE_CONNECT = "qualerix://help/pebble/connect";

        String PEBBLE_STARTUP = "qualerix://help/pebble/startup";

        String PEBBLE_BLUETOOTH = "qualerix://help/pebble/bluetooth";

        String PEBBLE_LIGHT = "qualerix://help/pebble/light";

        /**
         * Sits directly under the help host with no product segment, unlike the product pages
         * above.
         */
        String PLAY_QUALERIX = "qualerix://help/playQualerix";
    }

    interface Home {
        String INDEX = "qualerix://home/index";
        /**
         * Home.ASR and Scene.ASR share a field name but point at different hosts, so references
         * need the enclosing interface name to pick the right one.
         */
        String ASR = "qualerix://home/asr";
    }

    /**
     * Ten routes live under the versioned media/v3 path, and only MEDIA_ALL_IN below drops the v3
     * segment. Changing the version segment therefore means editing those ten values but not that
     * one.
     */
    interface Media {

        String MEDIA_HOME = "qualerix://media/v3/home";
        String MEDIA_XMLY_AUTH = "qualerix://media/v3/xmlyauth";
        String MEDIA_LIST = "qualerix://media/v3/list";
        String MEDIA_DETAIL = "qualerix://media/v3/detail";
        String MEDIA_SEARCH = "qualerix://media/v3/search";
        String MEDIA_ALL_SEARCH = "qualerix://media/v3/allsearch";
        String MEDIA_PLAY = "qualerix://media/v3/player";
        /**
         * The name says collect while the path segment is favorite.
         */
        String MEDIA_COLLECT = "qualerix://media/v3/favorite";
        String MEDIA_HISTORY = "qualerix://media/v3/history";
        String MEDIA_MORE = "qualerix://media/v3/more";


        String MEDIA_ALL_IN = "qualerix://media/allin";
    }

    interface Skill {
        /**
         * Skill.INDEX points at the discovery host, while every other Skill route uses the skill
         * host. The alarm routes each add one segment under skill/alarm.
         */
        String INDEX = "qualerix://discovery/index";
        String ALARM = "qualerix://skill/alarm";
        String ALARM_ADD = "qualerix://skill/alarm/add";
        String ALARM_EDIT = "qualerix://skill/alarm/edit";
        String ALARM_REPEAT = "qualerix://skill/alarm/repeat";
        String ALARM_THEME = "qualerix://skill/alarm/theme";
        String REMIND = "qualerix://skill/remind";


    }

    interface Scene {
        String INDEX = "qualerix://scene/index";

        /**
         * EDIT and EDIT_INFO repeat scene as the first path segment (scene/scene/...), unlike the
         * iot, time, asr, preset and execution routes.
         */
        String EDIT = "qualerix://scene/scene/edit"; // 场景编辑

        String EDIT_INFO = "qualerix://scene/scene/info"; // 场景信息编辑

        String IOT_DEVICE = "qualerix://scene/iot/device"; // 物联设备列表

        String IOT_EDIT = "qualerix://scene/iot/config"; // 物联设备属性编辑

        String TIME = "qualerix://scene/time"; // 场景时间编辑

        String ASR = "qualerix://scene/asr"; // 场景口令编辑

        String PRESET = "qualerix://scene/preset/info"; // 预制场景详情

        String EXECUTION = "qualerix://scene/execution"; // 场景执行页面
    }

    interface Homebase {
        // Home Base
        String INDEX = "qualerix://homebase/index";
        // Add result
        String CONFIG_RESULT = "qualerix://homebase/driver/add/result";
    }

    /**
     * Settings routes mostly use the settings host, but LABORATORY goes to the flutter host and
     * KEY_VIDEO_CHAT to the videochat host. Their paths mix camelCase and snake_case segments,
     * such as accountDelete beside voice_account_list.
     */
    interface Settings {
        String INDEX = "qualerix://settings/index";

        String ACCOUNT = "qualerix://settings/account";
        String ACCOUNT_DELETE = "qualerix://settings/accountDelete";

        String ACCOUNT_NICK = "qualerix://settings/account/userNick";

        String ACCOUNT_VOICE = "qualerix://settings/voice_account_list";

        String CALL_ACCOUNT_NICK = "qualerix://settings/account/calluserNick";

        String PASSWORD_CHANGE = "qualerix://settings/changePassword";

        /**
         * Ends in device_list, a different page path from DEVICE_INDEX's device/index.
         */
        String DEVICE_MANAGE = "qualerix://settings/device_list";

        //设备集合
        String DEVICE_INDEX = "qualerix://settings/device/index";
        /**
         * 设备声纹
         */
        String DEVICE_SELECTION = "qualerix://settings/device/selection";
        /**
         * 设备音箱
         */
        String DEVICE_BT_SPEAKERS = "qualerix://settings/device/btSpeakers";
        /**
         * 屏保
         */
        String DEVICE_SCREENSAVER = "qualerix://settings/device/screensaver";
        /**
         * 设备更新
         */
        String DEVICE_UPDATE = "qualerix://settings/device/update";

        /**
         * 口音定制
         */
        String DEVICE_ACCENT_CUSTOM = "qualerix://settings/device/accentCustom";
        /**
         * 底噪采集
         */
        String DEVICE_PHOTO = "qualerix://settings/device/photo";
        /**
         * 设备别名
         */
        String KEY_DEVICE_NICKNAME = "qualerix://settings/device/nickName";


        /**
         * 视频通话
         */
        String KEY_VIDEO_CALL = "qualerix://settings/video_call";

        String FEEDBACK = "qualerix://settings/feedback";

        /**
         * The only route here with a query string, and its key, router, is the same text as
         * Param.ROUTER.
         */
        String LABORATORY = "qualerix://flutter/index?router=lab";

        String APP_INFO = "qualerix://settings/app/info";

        // 联系人添加 - 填写昵称
        String KEY_ADD = "qualerix://settings/contacts/add";

        /**
         * 唤醒词训练首页
         */
        String WAKE_UP_INDEX = "qualerix://settings/device/wakeup_index";

        /**
         * 唤醒词训练编辑页
         */
        String WAKE_UP_ADD = "qualerix://settings/device/wakeup_edit";

        /**
         * 唤醒词训练结果页
         */
        String WAKE_UP_RESULT = "qualerix://settings/device/wakeup_done";

        /**
         * 通话记录账号
         */
        String VOICE_ACCOUNT_ADD_STATUS = "qualerix://settings/voiceAccount/add/status";

        /**
         * The voice-account add flow has four numbered step routes and then a result route. All
         * sit under settings/voiceAccount/add next to the status route above, while the edit route
         * below leaves out the add segment.
         */
        String VOICE_ACCOUNT_ADD_STEP1 = "qualerix://settings/voiceAccount/add/step1";
        String VOICE_ACCOUNT_ADD_STEP2 = "qualerix://settings/voiceAccount/add/step2";
        String VOICE_ACCOUNT_ADD_STEP3 = "qualerix://settings/voiceAccount/add/step3";
        String VOICE_ACCOUNT_ADD_STEP4 = "qualerix://settings/voiceAccount/add/step4";
        String VOICE_ACCOUNT_ADD_RESULT = "qualerix://settings/voiceAccount/add/result";
        String VOICE_ACCOUNT_DEIT = "qualerix://settings/voiceAccount/edit";

        /**
         * 音视频通话相关
         */
        String KEY_VIDEO_CHAT = "qualerix://videochat/device/videochat";
        /**
         * Uses the videocontacts segment, so it is a separate route from KEY_ADD's contacts/add.
         */
        String KEY_ADD_VIDEO = "qualerix://settings/videocontacts/add";
        String DEVICE_CHAT_SETTINGS = "qualerix://settings/device/video_chat_setting";

        /**
         * 酷狗音乐登录
         */
        String KUGOU = "qualerix://settings/account/kugou/login";

    }

    interface Webview {
        /**
         * Same text as QualerixConfig.ROUTER_WEBVIEW_URI; keep the two equal.
         */
        String INDEX = "qualerix://webview/index";
    }

    /**
     * Parameter key names rather than routes, and the key text often differs from the field name.
     * For example, ERROR_MESSAGE is errorMsg, PWD is password and ISRECONNECT is isReconnect.
     * ALARM_THEME_INDEX is topicId, while ALARM_TOPIC_ID is alarmTopicId.
     */
    interface Param {

        String ID = "id";
        /**
         * ID and DEVICE_ID are separate keys, id and deviceId, so a value stored under one is not
         * found under the other.
         */
        String DEVICE_ID = "deviceId";

        /**
         * 带Bridge的Webview
         */
        String BRIDGE_VERSION = "bridgeVersion";

        String STYLE = "style";

        /**
         * 错误类型
         */
        String ERROR_TYPE = "errorType";
        /**
         * 错误信息
         */
        String ERROR_MESSAGE = "errorMsg";

        /**
         * 配网的配置, {@link com.qualerix.mobile.binder.app.bean.BinderConfig}
         */
        String BINDER_CONFIG = "binderConfig";

        /**
         * 配网Wifi名
         */
        String WIFI_SSID = "wifiSSID";

        /**
         * 配网Wifi密码
         */
        String WIFI_PASSWORD = "wifiPassword";

        /**
         * 配网Wifi的BSSID
         */
        String WIFI_BSSID = "wifiBSSID";

        /**
         * 是否退出登陆
         */
        String HAVE_LOGOUT = "haveLogout";

        /**
         * 该页面需要弹出的路由类型
         */
        String ROUTER = "router";

        String TITLE = "title";

        String URL = "url";

        String BOTTOM_TIP = "bottomTip";

        String PWD = "password";

        /**
         * TYPE (type) is a distinct key from DEVICE_TYPE (deviceType) and DEVICE_TYPE_ID
         * (deviceTypeId) further down.
         */
        String TYPE = "type";

        /**
         * 他人 的 昵称账户
         */
        String NAME = "name";

        /**
         * NICK and NAME are separate keys, nick and name.
         */
        String NICK = "nick";

        /**
         * 是否退出账户
         */
        String SESSION_INVALID = "sessionInvalid";

        /**
         * 设备音箱 蓝牙名称 标记
         */
        String BT_NAME_MARK = "nameMark";

        /**
         * wake up id
         */
        String WAKEUP_ID = "wakeupId";

        /**
         * voice info
         */
        String VOICE_INFO = "voiceInfo";

        /**
         * voice result
         */
        String VOICE_RESULT = "voiceResult";

        /**
         * voice name
         */
        String VOICE_NAME = "voiceName";

        /**
         * device type
         */
        String DEVICE_TYPE = "deviceType";

        /**
         * device type id
         */
        String DEVICE_TYPE_ID = "deviceTypeId";
        /**
         * 设备昵称
         */
        String DEVICE_NAME = "deviceName";

        String CONTACTS = "contacts";

        /**
         * A different key from WIFI_BSSID's wifiBSSID, although both names mention a BSSID.
         */
        String BSSID = "bssid";

        String NOPHONE = "nophone";

        String VT_WORD = "vtWord";

        String URI = "uri";

        /**
         * The key is snake_case, record_url, unlike the camelCase keys around it.
         */
        String RECORD_URL = "record_url";

        String FLAG = "flag";

        String FILE_NAME = "fileName";

        String FILE_PATH = "filePath";

        String REGISTER_SCODE = "registerScode";
        String FORGET_SCODE = "forgetScode";
        String DELETE_ACCOUNT = "deleteAccount";

        /**
         * 语音闹钟ID
         */
        String ALARM_ID = "alarmId";
        /**
         * 语音闹钟theme ID
         */
        String ALARM_TOPIC_ID = "alarmTopicId";

        /**
         * 语音闹钟theme ID
         */
        String ALARM_THEME_INDEX = "topicId";
        /**
         * 语音闹钟theme 名称
         */
        String ALARM_TOPIC_NAME = "alarmTopicName";

        /**
         * 是否是手动重连
         */
        String ISRECONNECT= "isReconnect";
    }
}
