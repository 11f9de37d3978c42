/*
 * Opens the app database once, the first time DBHelper is touched, and keeps a single DAO session
 * that the other storage helpers read through daoSession. The file name carries the environment
 * suffix from RKStorageCenter, so each environment has its own database file.
 */
package com.qualerix.mobile.core.storage

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.utils.AppUtils
import com.qualerix.mobile.core.database.DaoMaster
import com.qualerix.mobile.core.database.DaoSession
import com.qualerix.mobile.core.database.MigrationHelper

object DBHelper {
    private const val DEFAULT_DB_NAME = "qualerix%s.db"
    private var mDefaultDaoSession: DaoSession? = null

    val daoSession: DaoSession?
        get() = mDefaultDaoSession

    init {
        Logger.debug("Init the DBHelper")
        initDefaultDatabase()
    }

    /**
     * 初始化默认数据库
     */
    private fun initDefaultDatabase() {
        Logger.debug("Init the default database.")
        Logger.debug("The is MigrationHelper ")
        // Each environment gets its own file: a suffix of "_test" gives "qualerix_test.db".
        val openHelper = MigrationHelper(
            AppUtils.getApplicationContext(), String.format(
                DEFAULT_DB_NAME,
                RKStorageCenter.instance.envSuffix
            ), null
        )
        // Getting the writable database opens the file inside init, so the first access to
        // DBHelper does that work on the calling thread.
        val daoMaster = DaoMaster(openHelper.writableDatabase)
        mDefaultDaoSession = daoMaster.newSession()
    }
}
