/*
 * Keeps one shared, replaceable default instance of each app settings model, reached through the
 * class name.
 */
package com.qualerix.mobile.base.app

class AppCenter {

    /**
     * Private, so code outside the class cannot create an instance.
     */
    private constructor()

    companion object {
        /**
         * App 版本信息
         */
        var info: AppInfo = AppInfo()

        /**
         * 三方平台账号信息
         */
        var thirdInfo: ThirdPartyAppInfo = ThirdPartyAppInfo()

        /**
         * Router 路由信息
         */
        var routerInfo: RouterInfo = RouterInfo()

        /**
         * 当前用户登录信息
         */
        var appUserInfo: AppUserInfo = AppUserInfo()
    }
}
