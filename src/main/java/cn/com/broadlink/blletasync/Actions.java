/*
 * Holds the command names that callers send, grouped into nested classes by feature area: devices,
 * products, families, accounts, scenes, timers, jobs and infrared. AccountHandler compares
 * commands with String.equals, so a command must match a value letter for letter, including case.
 * Device, product, family, account and infrared names are capitalized, while scene, timer and job
 * names start in lowercase. AccountHandler.handleRequest checks each incoming command against the
 * account constants.
 */
package cn.com.broadlink.blletasync;

/**
 * Action字符串
 */
public final class Actions {

    /**
     * 设备相关
     */
    public static final class DeviceActions {
        /**
         * The two easy-config names pair a start command with its cancel command.
         */
        public static final String EASY_CONFIG = "EasyConfig";
        public static final String EASY_CONFIG_CANCEL = "EasyConfigCancel";
        public static final String AP_CONFIG = "APConfig";
        public static final String AP_LIST = "APList";
        public static final String SCAN_DEVICES = "ScanDevices";
        public static final String QUERY_PROFILE = "QueryProfile";
        public static final String DEV_CONTROL = "DevControl";
        public static final String DEV_PASSTHROUGH = "DevPassthough";
        //设备状态查询
        public static final String DEV_STATE_QUERY = "DevStateQuery";
        //获取设备历史数据
        public static final String GET_DEVICE_HISTORY = "GetDeviceHistory";
        public static final String QUERY_FIRMWARE = "QueryFirmware";
        public static final String UPGRADE_FIRMWARE = "UpgradeFirmware";
        public static final String ADD_SUB_DEVICE = "AddSubDevice";
        public static final String DEL_SUB_DEVICE = "DelSubDevice";
        public static final String QUERY_SUB_DEVICE = "QuerySubDevice";
    }

    /**
     * 产品相关
     */
    public static final class ProductActions {
        /**
         * Same value as IrActions.GET_BRAND_LIST, so a string comparison alone cannot tell the two
         * apart.
         */
        public static final String GET_BRAND_LIST = "GetBrandList";
        public static final String GET_PRODUCT_LIST_BY_BRAND = "GetProductListByBrand";
        /**
         * The product, family and infrared groups each end with a common HTTP request name, and
         * the three names differ from one another.
         */
        public static final String PRODUCT_COMMON_HTTP_REQUEST = "ProductCommonHttpRequest";
    }


    /**
     * 家庭相关
     */
    public static final class FamilyActions {
        //创建家庭
        public static final String CREATE_FAMILY = "CreateFamily";
        //获取家庭列表
        public static final String GET_FAMILY_LIST = "GetFamilyList";
        //修改家庭信息
        public static final String MODIFY_FAMILY_INFO = "ModifyFamilyInfo";
        /**
         * Family detail and deletion, plus adding, updating, deleting and relocating endpoints,
         * follow the three commented family actions.
         */
        public static final String GET_FAMILY_DETAIL_INFO = "GetFamilyDetailInfo";
        public static final String DEL_FAMILY = "DelFamily";
        public static final String DELETE_ENDPOINT = "DeleteEndpoint";
        public static final String UPDATE_ENDPOINT = "UpdateEndpoint";
        public static final String ADD_ENDPOINT = "AddEndpoint";
        public static final String UPDATE_ENDPOINT_LOCATION = "UpdateEndpointLocation";
        public static final String MANAGE_ROOM = "ManageRoom";
        public static final String FAMILY_COMMON_HTTP_REQUEST = "FamilyCommonHttpRequest";
    }

    /**
     * 账号相关
     */
    public static final class AccountActions {
        /**
         * AccountHandler.handleRequest handles all eight account names below. The first five share
         * the login-style response with userId and loginSession.
         */
        public static final String LOGIN_WITH_OAUTH = "LoginWithOauth";
        public static final String LOGIN_WITH_PASSWORD = "LoginWithPassword";
        //调用接口登录--- 实际调用： fastLogin
        public static final String LOGIN_WITH_VERIFICATION_CODE = "LoginWithVerificationCode";
        public static final String REGIST = "Regist";
        public static final String RESET_PASSWORD = "ResetPassword";
        /**
         * These two reply with msg only.
         */
        public static final String MODIFY_PASSWORD = "ModifyPassword";
        public static final String SEND_VERIFICATION_CODE = "SendVerificationCode";
        /**
         * Looks up one user's nickname and icon by userId.
         */
        public static final String GET_USER_INFO = "GetUserInfo";
    }


    /**
     * 场景相关
     */
    public static final class SceneActions {
        /**
         * Scene, timer and job values begin in lowercase, unlike the other groups, and each of
         * these groups has its own history query.
         */
        public static final String CREATE_SCENE = "createScene";
        public static final String DELETE_SCENE = "deleteScene";
        public static final String QUERY_SCENE = "queryScene";
        public static final String ACTIVATE_SCENE = "activateScene";
        public static final String QUERY_SCENE_HISTORY = "querySceneHistory";
    }


    /**
     * 定时器相关
     */
    public static final class TimerActions {
        /**
         * Timer names match the job names one for one: create, update, delete, query and query
         * history.
         */
        public static final String CREATE_TIMER = "createTimer";
        public static final String UPDATE_TIMER = "updateTimer";
        public static final String DELETE_TIMER = "deleteTimer";
        public static final String QUERY_TIMER = "queryTimer";
        public static final String QUERY_TIMER_HISTORY = "queryTimerHistory";
    }

    /**
     * 任务相关
     */
    public static final class JobActions {
        public static final String CREATE_JOB = "createJob";
        public static final String UPDATE_JOB = "updateJob";
        public static final String DELETE_JOB = "deleteJob";
        public static final String QUERY_JOB = "queryJob";
        public static final String QUERY_JOB_HISTORY = "queryJobHistory";
    }

    /**
     * 红外相关
     */
    public static final class IrActions {
        /**
         * STB lists are keyed by operator, while TV and AC lists are keyed by brand.
         */
        public static final String GET_BRAND_LIST = "GetBrandList";
        public static final String GET_OPERATOR_LIST = "GetOperatorList";
        public static final String GET_STB_LIST_BY_OPERATOR = "GetSTBListByOperator";
        public static final String GET_TV_LIST_BY_BRAND = "GetTVListByBrand";
        public static final String GET_AC_LIST_BY_BRAND = "GetACListByBrand";
        public static final String IR_COMMON_HTTP_REQUEST = "IRCommonHttpRequest";
    }
}
