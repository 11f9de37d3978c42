/*
 * Holds the string pieces used to build HTTP gateway requests: path segments for versions, modules
 * and actions, parameter and header names, and the full endpoint URLs in Api that join them. Most
 * Api URLs are the gateway base from APPEnv followed by a version, a module and an action, in that
 * order. The ASR rule URLs put API before the version, USERID_ACCOUNT skips the version and the
 * action, and CHECKDEVICETYPE starts from the app service base instead. HttpGWRequest uses the KEY
 * names to build the signed Authorization header.
 */
package com.qualerix.mobile.lib.xbase.httpgw;

import com.qualerix.mobile.base.env.APPEnv;

/**
 * Endpoint pieces for the HTTP gateway. Full URLs are base + version + module + action. For
 * example, CUSTOM_CONFIG is base + "/v1/qualerixAccount/QualerixAccount/getUserCustomConfigByUser".
 */
public interface HttpGWConstants {

    /**
     * Only the ASR rule endpoints insert this between the base URL and the version, giving base +
     * /api/v2/asrc/RuleService/<action>.
     */
    String API = "/api";

    /**
     * Each module segment starts with a slash, so plain concatenation yields a valid path.
     * PEBBLE_CONTACT_BY_ID already carries a module-plus-action path and is appended straight to
     * the base.
     */
    interface Module {
        String MEDIA = "/media/MediaService";
        String VOICE_ACCOUNT = "/voiceaccount/VoiceAccount";
        String MEDIA_WARE = "/mediaware/MediaWare";
        String APPSTORE = "/extended/appStore";
        String DEVICE_CONTACT = "/device";
        String PEBBLE_CONTACT = "/phone/CallMgr";
        String ASR_ERROR = "/asrc/RuleService";
        String DEVICE_CONF = "/conf";
        String PEBBLE_CONTACT_BY_ID = "/Account/getAccountByUserId";
        String QUALERIX_ACCOUNT = "/qualerixAccount/QualerixAccount";
    }

    /**
     * Action segments are appended last. These literals are compile-time constants, so Java copies
     * them into every class that reads them, and changing one means rebuilding those classes too.
     */
    interface Action {
        /// region

        // media
        String PLAYINFO_ACTION = "/getLastHistorySkill";

        // account
        String GET_VOICE_ACCOUNTINFOLIST = "/getVoiceAccountInfoList";
        String DEL_VOICEACCOUNTINFO = "/delVoiceAccountInfo";
        String UPDATE_VOICE_INFO = "/updateVoiceName";
        String SWITCH_VOICE_LOCK = "/voiceAccountLock";

        // skill
        String GET_DEFAULT_SKILL_ACTION = "/getUserDefaultSkill";
        String SET_DEFAULT_SKILL_ACTION = "/setUserDefaultSkill";

        // qualerix account
        String GET_CUSTOM_CONFIG = "/getUserCustomConfigByUser";
        String DEL_WAKE_UP_CONFIG = "/deleteUserWakeupConfig";
        String SAVE_USER_WAKEUP_INFO = "/saveUserWakeupInfo";
        String SET_USER_CUSTOM_CONFIG = "/setUserCustomConfig";

        // app support
        String GET_SUPPORT_DEVICETYPE = "/GetDeviceTypeIdByAppId";

        // Contact
        String ADD_CONTACT_SUPPORT = "/ContactAdd";
        String GET_CONTACTS_LIST = "/ContactList";
        String UPDATE_CONTACT_SUPPORT = "/ContactUpdate";
        String DELETE_CONTACT_SUPPORT = "/ContactDelete";
        String QUARY_MOBILE_SUPPORT = "/GetContactByMobile";

        // Meeting
        String CREAT_MEETING = "/MeetingCreate";
        String JOIN_MEETING = "/MeetingJoin";
        String LEAVE_MEETING = "/MeetingLeave";
        /**
         * This path has two segments. It is joined to the app service base after DEVICE_CONF, not
         * to the gateway base with a version.
         */
        String CHECKDEVICETYPE = "/videocall/checkdevicetype";
        String GETMEETING = "/GetMeeting";
        String GETCALLHISTORY = "/GetCallHistory";

        // Eva Contact
        String GETDEVICELISTGW = "/deviceManager/getDeviceListGw";
        /**
         * Holds the same path as GETDEVICELISTGW, so the Api URLs built from the two under
         * DEVICE_CONTACT come out equal.
         */
        String QUARY_EVA_CONTACT = "/deviceManager/getDeviceListGw";

        // Asr Error
        String CREATE_ACTION = "/create";
        /**
         * In Api these generic actions are joined only to Module.ASR_ERROR under /api/v2.
         */
        String FIND_ACTION = "/find";
        String UPDATE_ACTION = "/update";
        String DELETE_ACTION = "/delete";
        String LIST_ACTION = "/list";
        /// endregion
    }

    interface Version {
        String V1 = "/v1";
        String V2 = "/v2";
    }

    /**
     * The protocol version is sent as the version field both inside the signed string and in the
     * Authorization header, so the two always carry the same value.
     */
    interface Value {
        String Version = "1.0.0";
    }

    // player
    interface PlayInfoKey {
        String DEVICE_ID = "DeviceId";
    }

    /**
     * Parameter and header names. VERSION_KEY, SIGN_KEY, TOKEN_KEY, CLIENT_ID_KEY, TIME_KEY and
     * SECRET_KEY are the field names HttpGWRequest writes into the signed string and the header,
     * so renaming one changes what the gateway receives. ADD_CONTACT_ID and MEETING_ACC share the
     * value userId.
     */
    interface KEY {
        String AUTHORIZATION_HEADER_KEY = "Authorization";
        String WAKE_UP_ID = "wakeupId";
        String WAKE_UP_INFO = "wakeupInfo";
        String VERSION_KEY = "version";
        String SIGN_KEY = "sign";
        String TOKEN_KEY = "token";
        String CLIENT_ID_KEY = "client_id";
        String TIME_KEY = "time";
        String SECRET_KEY = "secret";
        String VOICE_ID_KEY = "voiceId";
        String ACCOUNT_ID_KEY = "voiceAccountId";
        String ACCOUNT_NAME_KEY = "voiceName";
        String DEVICE_ID = "deviceId";
        String APP_ID = "appId";
        String ADD_CONTACT_ID = "userId";
        String ADD_CONTACT_NAME = "name";
        String ADD_CONTACT_NUM = "phoneNum";
        String UPDATE_CONTACT_NAME = "newName";
        String UPDATE_CONTACT_ID = "id";
        String MOBILE_PHONE_NAME = "mobile";
        String DEVICE_TYPE_ID = "deviceTypeId";
        String MEETING_M = "meetingId";
        String MEETING_UUID = "uuid";
        String MEETING_MEMBERS = "members";
        String MEETING_ACC = "userId";
        String SWITCH_KEY = "switch";
        String ACCOUNT_CHILD_VOICE = "childVoice";
        String ACCOUNT_CHILD_MODE = "childMode";
        String DOMAINS = "domains";
        String GENDER = "gender";
        String BIRTH_YEAR = "birthYear";
    }

    interface ASR_ERROR_KEY {
        String SIZE_KEY = "size";
        String PAGE_KEY = "page";
        String RULE_ID_KEY = "ruleId";
        String ACCOUNT_ID_KEY = "accountId";
        String ORIGINTEXT_KEY = "originText";
        String TARGETTEXT_KEY = "targetText";
    }

    /**
     * Each URL here calls APPEnv at runtime, so none is a compile-time constant. They are computed
     * once when Api is first initialized, and a base URL that changes afterwards is not picked up.
     */
    interface Api {

        /// region

        // media
        String MEDIA_PLAYINFO = APPEnv.Companion.getHttpGWUrl() + Version.V2 + Module.MEDIA + Action.PLAYINFO_ACTION;

        // custom
        String CUSTOM_CONFIG = APPEnv.Companion.getHttpGWUrl() + Version.V1 + Module.QUALERIX_ACCOUNT +
                Action.GET_CUSTOM_CONFIG;
        String DEL_WAKE_UP_CONFIG = APPEnv.Companion.getHttpGWUrl() + Version.V1 + Module.QUALERIX_ACCOUNT +
                Action.DEL_WAKE_UP_CONFIG;
        String SAVE_USER_WAKEUP_INFO = APPEnv.Companion.getHttpGWUrl() + Version.V1 + Module.QUALERIX_ACCOUNT +
                Action.SAVE_USER_WAKEUP_INFO;
        String SET_USER_CUSTOM_CONFIG = APPEnv.Companion.getHttpGWUrl() + Version.V1 + Module.QUALERIX_ACCOUNT +
                Action.SET_USER_CUSTOM_CONFIG;

        // device
        String GET_SUPPORT_DEVICETYPE = APPEnv.Companion.getHttpGWUrl() + Version.V1 + Module.APPSTORE +
                Action.GET_SUPPORT_DEVICETYPE;

        // Contact
        String ADD_CONTACT_SUPPORT = APPEnv.Companion.getHttpGWUrl() + Version.V1 + Module.PEBBLE_CONTACT +
                Action.ADD_CONTACT_SUPPORT;
        String GET_CONTACTS_LIST = APPEnv.Companion.getHttpGWUrl() + Version.V1 + Module.PEBBLE_CONTACT +
                Action.GET_CONTACTS_LIST;
        /**
         * Built from the UPDATE_CONTACT_SUPPORT action, giving base +
         * /v1/phone/CallMgr/ContactUpdate.
         */
        String UPDATE_CONTACTS_LIST = APPEnv.Companion.getHttpGWUrl() + Version.V1 + Module.PEBBLE_CONTACT +
                Action.UPDATE_CONTACT_SUPPORT;
        String DELETE_CONTACT_SUPPORT = APPEnv.Companion.getHttpGWUrl() + Version.V1 + Module.PEBBLE_CONTACT +
                Action.DELETE_CONTACT_SUPPORT;
        /**
         * The meeting, mobile lookup and call-history URLs sit under the same /phone/CallMgr
         * module as the contact ones.
         */
        String CREAT_MEETING = APPEnv.Companion.getHttpGWUrl() + Version.V1 + Module.PEBBLE_CONTACT
                + Action.CREAT_MEETING;
        String JOIN_MEETING = APPEnv.Companion.getHttpGWUrl() + Version.V1 + Module.PEBBLE_CONTACT
                + Action.JOIN_MEETING;

        String LEAVE_MEETING = APPEnv.Companion.getHttpGWUrl() + Version.V1 + Module.PEBBLE_CONTACT
                + Action.LEAVE_MEETING;
        /**
         * Has no version and no action segment: base + /Account/getAccountByUserId.
         */
        String USERID_ACCOUNT = APPEnv.Companion.getHttpGWUrl() + Module.PEBBLE_CONTACT_BY_ID;

        String QUARY_MOBILE_SUPPORT = APPEnv.Companion.getHttpGWUrl() + Version.V1 + Module.PEBBLE_CONTACT
                + Action.QUARY_MOBILE_SUPPORT;

        // EVA
        String QUARY_EVA_SUPPORT = APPEnv.Companion.getHttpGWUrl() + Version.V1 + Module.DEVICE_CONTACT
                + Action.QUARY_EVA_CONTACT;

        // Asr Error
        String CREATE_ASR_ERROR = APPEnv.Companion.getHttpGWUrl() + API + Version.V2 + Module.ASR_ERROR
                + Action.CREATE_ACTION;
        /**
         * Each ASR URL is base + /api/v2/asrc/RuleService + action; for example, FIND_ASR_ERROR
         * gives base + /api/v2/asrc/RuleService/find.
         */
        String FIND_ASR_ERROR = APPEnv.Companion.getHttpGWUrl() + API + Version.V2 + Module.ASR_ERROR
                + Action.FIND_ACTION;
        String UPDATE_ASR_ERROR = APPEnv.Companion.getHttpGWUrl() + API + Version.V2 + Module.ASR_ERROR
                + Action.UPDATE_ACTION;
        String DELETE_ASR_ERROR = APPEnv.Companion.getHttpGWUrl() + API + Version.V2 + Module.ASR_ERROR
                + Action.DELETE_ACTION;
        String LIST_ASR_ERROR = APPEnv.Companion.getHttpGWUrl() + API + Version.V2 + Module.ASR_ERROR
                + Action.LIST_ACTION;

        String GETMEETING=APPEnv.Companion.getHttpGWUrl()+Version.V1+Module.PEBBLE_CONTACT
                +Action.GETMEETING;
        String GETCALLHISTORY=APPEnv.Companion.getHttpGWUrl()+Version.V1+Module.PEBBLE_CONTACT
                +Action.GETCALLHISTORY;

        /**
         * Gives base + /v1/device/deviceManager/getDeviceListGw, the same string as
         * QUARY_EVA_SUPPORT.
         */
        String GETDEVICELISTGW=APPEnv.Companion.getHttpGWUrl()+Version.V1+Module.DEVICE_CONTACT
                +Action.GETDEVICELISTGW;
        /**
         * Uses getAppServiceUrl, a different base from every other entry here, and no version:
         * appService + /conf/videocall/checkdevicetype.
         */
        String CHECKDEVICETYPE=APPEnv.Companion.getAppServiceUrl()+Module.DEVICE_CONF+Action.CHECKDEVICETYPE;
        /// endregion
    }
}
