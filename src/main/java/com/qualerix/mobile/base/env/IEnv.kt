/*
 * Contract every environment implements: an env name, a storage suffix, an H5 suffix and fourteen
 * endpoint addresses, each read on demand through APPEnv.
 */
package com.qualerix.mobile.base.env

interface IEnv {
    fun env(): String
    fun storageSuffix(): String
    fun accountServiceUrl(): String
    fun channelRegisterUrl(): String
    fun accountClientsUrl(): String
    fun channelConnectUrl(): String
    fun mediaFavoriteUrl(): String
    fun helpUrl(): String
    fun httpGWUrl(): String
    fun appServiceUrl(): String
    fun homebaseUrl(): String
    fun utServerUrl(): String
    fun homebaseH5Url(): String
    fun envH5Suffix() : String
    fun allInUrl() : String
    fun contactUrl() : String
    fun alarmOrRemindUrl() : String
}
