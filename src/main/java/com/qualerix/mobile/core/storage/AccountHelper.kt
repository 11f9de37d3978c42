/*
 * Reads and writes the single stored User record through DBHelper.daoSession and its userDao,
 * reached via the lazily created instance. Every method first checks that the session and DAO
 * exist; if either is missing it logs a warning and backs out with null, false or nothing. The
 * table is treated as holding one user. getUser and clearUserInfo take the first row of a query
 * with no ordering. saveUser empties the table before inserting, so a save replaces any earlier
 * user. updateUser and clearUserInfo change a row that is already stored.
 */
package com.qualerix.mobile.core.storage

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.database.entity.User
import kotlin.LazyThreadSafetyMode

/**
 * @function 数据库操作相关帮助类
 */
class AccountHelper private constructor(){
    companion object{
        /**
         * SYNCHRONIZED lazy makes concurrent first callers share a single AccountHelper.
         */
        val instance:AccountHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            AccountHelper()
        }
    }

    fun getUser(): User?{
        var daoSession = DBHelper.daoSession
        daoSession?: run {
            Logger.warn("AccountHelper getUserName daoSession == null do nothing")
            return null
        }
        var userDao = daoSession!!.userDao
        userDao ?: run {
            Logger.warn("AccountHelper getUserName  userDao == null do nothing")
            return null
        }
        // The query has no ordering, so if several rows exist, which one counts as the user is up
        // to the database.
        var userList = userDao!!.queryBuilder().build().list()

        if(userList != null && userList.isNotEmpty() && (userList[0] != null)){
            var user = userList[0]
            Logger.debug("AccountHelper user: ", user.toString())
            return user
        }else{
            Logger.warn("AccountHelper userList is empty ")
            return null
        }
    }

    fun saveUser(user: User): Boolean{
        //手机号如果为空则不更新数据库
        user?.run {
            // A user that fails User.isInValid is turned away before any database access, so the
            // stored row is left untouched.
            if(user.isInValid()){
                Logger.warn("insertUser2DB phoneNum or pwd is empty do nothing")
                return false
            }
        }
        Logger.debug("insertUser2DB User", user.toString())
        var daoSession = DBHelper.daoSession
        daoSession?: run {
            Logger.warn("insertUser2DB daoSession == null do nothing")
            return false
        }
        daoSession?.run {
            var userDao = daoSession.userDao
            userDao?: run {
                Logger.warn("insertUser2DB userDao == null do nothing")
                return false
            }
            userDao?.run {
                // Deleting everything before the insert means that after a successful save the
                // table holds just this user.
                userDao.deleteAll()
                userDao.insert(user)
                return true
            }
        }
        return false
    }

    fun updateUser(user: User): Boolean{
        //手机号如果为空则不更新数据库
        user?.run {
            if(user.isInValid()){
                Logger.warn("insertUser2DB phoneNum or pwd is empty do nothing")
                return false
            }
        }
        Logger.debug("insertUser2DB User: ", user.toString())
        var daoSession = DBHelper.daoSession
        daoSession?: run {
            Logger.warn("insertUser2DB daoSession == null do nothing")
            return false
        }
        daoSession?.run {
            var userDao = daoSession.userDao
            userDao?: run {
                Logger.warn("insertUser2DB userDao == null do nothing")
                return false
            }
            userDao?.run {
                // greenDAO's update matches by the entity's key, so the user passed in must be one
                // that was already stored.
                userDao.update(user)
                return true
            }
        }
        return false
    }

    fun deleteAllUser(){
        Logger.debug("Start to clear user DB.")
        // A missing session or DAO is only logged; nothing is returned, so callers cannot tell
        // whether rows were removed.
        DBHelper.daoSession?.run {
            val userDao = this.userDao
            userDao?.run {
                userDao.deleteAll()
            }?: Logger.warn("insertUser2DB userDao == null do nothing")
        }?: Logger.warn("insertUser2DB daoSession == null do nothing")
    }

    /***
     * @function 清除保存在数据库中的用户密码和令牌数据
     * @return 数据库操作是否成功
     */
    fun clearUserInfo(): Boolean{
        Logger.info("clearUserInfo is called ")
        var daoSession = DBHelper.daoSession
        daoSession?: run {
            Logger.warn("clearUserPwd daoSession == null do nothing")
            return false
        }
        daoSession?.run {
            var userDao = daoSession.userDao
            userDao?: run {
                Logger.warn("clearUserPwd userDao == null do nothing")
                return false
            }
            userDao?.run {
                var userList = userDao.queryBuilder().build().list()
                if(userList != null && userList.isNotEmpty() && (userList[0] != null)){
                    var user = userList[0]
                    // Credentials are blanked and expiresIn is set to 0 instead of deleting the
                    // row, so getUser still returns the account's other fields.
                    user.passWord = ""
                    user.accessToken = ""
                    user.refreshToken = ""
                    user.expiresIn = 0
                    userDao.update(user)
                    Logger.debug("clear pwd is success user:", user.toInfo())
                    return true
                }else{
                    Logger.warn("The user is empty.")
                    return false
                }
            }
        }
        return false
    }
}
