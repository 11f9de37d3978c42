/*
 * Holds the account module's string constants in companion objects of nested interfaces, read as,
 * for example, AccountConstant.Api.LOGIN_DO. The groups are version prefixes, endpoint paths,
 * request and response field names, and server error codes. Some Api paths embed a version
 * segment, such as REGISTER and the /v2.1 account paths, while others, such as LOGIN_DO and
 * TOKEN_VERIFY, have none.
 */
package com.qualerix.mobile.core.account

/**
 * 文件描述：账号模块中的常量类
 */
interface AccountConstant {
    companion object {
        /**
         * Same value as Key.PASSWORD, so both name the same field.
         */
        const val PASSWORD = "password"
        const val AGREEMENT_VALUE: String = "1"
        /**
         * A bare file name with no directory part.
         */
        const val COUNTRY_PHONE_CODE_LIST = "country.json"
    }

    /**
     * Each prefix has a leading slash and no trailing slash, so V21 "/v2.1" plus
     * "/account/updatePwd" gives exactly the value of ACCOUNT_UPDATE_PWD_V21.
     */
    interface Version {
        companion object {
            const val V1 = "/v1"
            const val V2 = "/v2"
            const val V21 = "/v2.1"
        }
    }

    // API路径信息
    interface Api {
        companion object {
            /**
             * The /oauth login and logout paths go with Key fields such as GRANT_TYPE, CLIENT_ID,
             * CLIENT_SECRET and REFRESH_TOKEN, which are the OAuth 2.0 token request field names.
             */
            const val LOGIN_DO = "/oauth/token.do"
            const val LOGOUT_DO = "/oauth/revoke.do"
            const val REGISTER = "/v2/register.do"
            const val TOKEN_VERIFY = "/token/verify.do"
            const val TOKEN_MOBILE = "/sms/token/mobile.do"
            const val PWD_RESET = "/v2/pwd_reset.do"
            const val THIRD_BIND = "/thirdCompany/bind.do"
            const val ACCOUNT_UPDATE_PWD_V21 = "/v2.1/account/updatePwd"
            const val ACCOUNT_STORAGE_USER_INFOS_V2 = "/v2/account/storeUserInfos"
            const val ACCOUNT_GET_USER_INFOS_V21 = "/v2.1/account/getUserInfos"
            //获取语音账号信息列表
            const val GET_VOICE_ACCOUNTINFOLIST = "/v1/voiceaccount/VoiceAccount/getVoiceAccountInfoList"
            //删除语音账号
            const val DEL_VOICEACCOUNTINFO = "/v1/voiceaccount/VoiceAccount/delVoiceAccountInfo"
            //更新语音账号名称
            const val UPDATE_VOICE_INFO = "/v1/voiceaccount/VoiceAccount/updateVoiceName"
            //语音账号锁定
            const val VOICE_ACCOUNT = "/v1/voiceaccount/VoiceAccount/voiceAccountLock"
        }
    }

    /**
     * Field names mix snake_case, such as access_key and client_id, with camelCase, such as
     * confirmPassword and voiceAccountId. Each value must therefore be sent exactly as written,
     * since the server matches them literally.
     */
    interface Key {
        companion object {
            const val INFO = "info"
            const val ACCESS_KEY = "access_key"
            const val CLIENT_TYPE = "client_type"
            const val DEVICE_ID = "device_id"
            const val ERROR = "error"
            const val GRANT_TYPE = "grant_type"
            const val MOBILE = "mobile"
            const val PASSWORD = "password"
            const val SWITCH_KEY = "switch"
            const val USERNAME = "username"
            const val USER_BIRTHDAY = "birthday"
            const val USER_NICK = "nick"
            const val USER_SEX = "sex"
            const val TOKEN = "token"
            const val TIMESTAMP = "timestamp"
            const val SIGN = "sign"
            const val ACCESS_TOKEN = "access_token"
            const val REFRESH_TOKEN = "refresh_token"
            const val COMPANY_USER_ID = "company_user_id"
            const val SOURCE = "source"
            const val CLIENT_ID = "client_id"
            const val CLIENT_SECRET = "client_secret"
            const val AGREEMENT = "agreement"
            const val CONFIRM_PASSWORD = "confirmPassword"
            const val REGIONCODE = "regionCode"
            const val GENDER = "gender"
            const val BIRTH_YEAR = "birthYear"
            //语音账户ID
            const val ACCOUNT_ID_KEY = "voiceAccountId"
            //语音账号名称
            const val ACCOUNT_NAME_KEY = "voiceName"
            //语音账号key
            const val VOICE_ID_KEY = "voiceId"
            //新密码
            const val ACCOUNT_PASSWORD_NEW = "newPassword"
            //旧密码
            const val ACCOUNT_PASSWORD_OLD = "oldPassword"
            const val ACCOUNT_CHILD_VOICE = "childVoice"
            //是否开启童锁模式
            const val ACCOUNT_CHILD_MODE = "childMode"
        }
    }

    /**
     * invalid_grant and access_denied match OAuth 2.0 error codes. ERROR_DOUBLE_CHECK is numeric
     * but kept as a String, so every code is compared as text against the server's error value.
     */
    interface ErrorCode {
        companion object {
            const val ERROR_ACCOUNT_PWD = "invalid_grant"
            const val ERROR_DOUBLE_CHECK = "100093"
            const val ERROR_LOGIN_ACCESS_DENIED = "access_denied"
            const val ERROR_ACCOUNT_NOT_REGISTER = "unauthorized"
        }
    }
}
