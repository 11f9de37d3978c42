/*
 * Maps each backend service to its base URL in APPEnv. Each constant overrides the abstract url
 * with a getter, so the address is read from APPEnv on every access instead of being fixed when
 * the enum is initialized. Callers pick a constant and read url.
 */
package com.qualerix.mobile.network.http.http

import com.qualerix.mobile.base.env.APPEnv

/**
 * 各服务的地址
 */
enum class Server {
    AppServer {
        override val url: String
            get() = APPEnv.appServiceUrl
    },
    HttpGW {
        override val url: String
            get() = APPEnv.httpGWUrl
    },
    Account {
        override val url: String
            get() = APPEnv.accountServiceUrl
    },
    AccountClient {
        override val url: String
            get() = APPEnv.accountClientsUrl
    },
    AlarmOrReminder {
        override val url: String
            get() = APPEnv.alarmOrRemindUrl
    },
    AllIn {
        override val url: String
            get() = APPEnv.allInUrl
    },
    ChannelRegister {
        override val url: String
            get() = APPEnv.channelRegisterUrl
    },
    Contact {
        override val url: String
            get() = APPEnv.contactUrl
    },
    SmartHome {
        override val url: String
            get() = APPEnv.homebaseUrl
    },
    UT {
        override val url: String
            get() = APPEnv.utServerUrl
    };

    /**
     * Each constant must supply its own getter for this.
     */
    abstract val url: String

}
