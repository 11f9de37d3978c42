/*
 * Collects constants shared across the settings module: request and result codes for activity
 * results, update status flags and state strings, system info keys, update failure reasons, reset
 * result codes, and account and text error codes. Each nested interface only groups compile-time
 * constants under a name.
 */
package com.qualerix.mobile.settings.app;

/**
 * @brief Settings常量
 */
public interface SettingsConstant {

    /**
     * RequestCode
     */
    interface RequestCode {

        /**
         * Most request codes pair with a result code one higher in the same thousand; for example,
         * the wake-word request 2000 pairs with result 2001.
         */
        int VT_WORD_REQUEST_CODE = 2000; // 唤醒请求

        int NICK_REQUEST_CODE = 1000;   // 修改昵称请求

        int ADD_CONTACTS_REQUEST_CODE = 5000; // 新增联系人请求

        int REQUEST_DISCONNECT_BLE = 3000;

        /**
         * This shares the value 5001 with ResultCode.ADD_CONTACTS_RESULT_CODE. A check must
         * therefore compare it against the right parameter, the request code or the result code.
         */
        int REQUEST_CODE_ADD_CONTACTS = 5001;

        int VOICE_NAME_EDIT = 6000;
    }

    interface ResultCode {
        int VT_WORD_RESULT_CODE = 2001; // 唤醒设置

        int UPDATE_NICK_SUCCESS_RESULT_CODE = 1001; // 昵称修改成功

        int ADD_CONTACTS_RESULT_CODE = 5001; // 新增联系人返回

        int DISCONNECT_BLE_RESULT_CODE = 3001; // ble 配网页面回调刷新

        int VOICE_NAME_EDIT_SUCCESS = 6001;
    }

    interface UpdateStatusKey {

        int UPDATE_STATUS_INVALID = 0;

        int UPDATE_STATUS_VALID = 1;
    }

    interface UpdateStateKey {
        String UPDATE_STATUS_UPDATING = "updating";

        String UPDATE_STATUS_DOWNLOADING = "downloading";

        String UPDATE_STATUS_WAIT = "waiting";
    }

    interface SysInfoKey {
        String IS_NEED_SEND_RC = "sendRC";

        String DEVICE_ID = "deviceId";
    }

    interface UpdateFailErrorKey {
        String BATTERY_INSUFFICIENT = "BATTERY_INSUFFICIENT";

        String AC_DISCONNECTED = "AC_DISCONNECTED";
    }

    /**
     * Reset results are numeric strings: "0" means success and "-1" an unknown failure. They must
     * be compared with equals(), not ==.
     */
    interface RestDeviceStatusCode {
        String RESET_OK = "0";

        String RESET_FAILED_NOPOWER = "1";

        String RESET_FAILED_SYS_LAUNCHING = "2";

        String RESET_FAILED_SYS_SLEEP = "3";

        String RESET_FAILED_SYS_OFF = "4";

        String RESET_FAILED_SYS_UNKNOWN = "-1";
    }

    interface VoiceAccountCode {
        String USER_CANCEL = "ERROR_USER_CANCEL";
    }

    interface ErrorCode {
        String FAILED_TEXT_SENSITIVE = "FAILED_TEXT_SENSITIVE";
    }
}
