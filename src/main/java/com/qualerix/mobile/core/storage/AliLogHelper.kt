/*
 * Keeps AliLog entries in a local table through DBHelper.daoSession's aliLogDao. A caller reads
 * them in batches and removes them one by one. queryRecordFromDB returns the oldest 30 entries
 * whose timestamps are not after now, and deleteRecordFromDB removes a single entry, so repeated
 * read-and-delete rounds work through the table in order. If an insert fails with SQLiteException,
 * insertRecordIntoDB drops the oldest 2000 entries through deleteTwoThousandRecords and does not
 * retry, so that entry is not stored.
 */
package com.qualerix.mobile.core.storage

import android.database.sqlite.SQLiteException
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.database.AliLogDao
import com.qualerix.mobile.core.database.entity.AliLog
import org.greenrobot.greendao.DbUtils
import java.util.Date

/**
 * Description:阿里云端日志本地数据库存储区
 */
class AliLogHelper private constructor(){
    companion object{
        private var sInstance : AliLogHelper? = null
        /**
         * Kotlin's default lazy mode is synchronized, so the instance is created once even on
         * concurrent first access.
         */
        val instance by lazy {
            AliLogHelper()
        }
    }

    init {
        if (sInstance != null) {
            throw RuntimeException("Use getInstance() method to get the single instance of this class.")
        }
    }

    /**
     * @function 插入一条产品流日志到数据库中,数据库异常时清理最早的 2000 条记录
     */
    fun insertRecordIntoDB(entity: AliLog){
        try{
            var daoSession = DBHelper.daoSession
            daoSession?: run {
                Logger.warn("inserAlilog2DB daoSession == null do nothing")
                return
            }
            daoSession?.run {
                var aliLogDao = daoSession.aliLogDao
                aliLogDao?: run {
                    Logger.warn("inserAlilog2DB userDao == null do nothing")
                    return
                }
                aliLogDao?.run {
                    aliLogDao.insert(entity)
                }
            }
        }catch (e: SQLiteException){
            // Only SQLiteException is caught; any other exception from the session or DAO reaches
            // the caller.
            deleteTwoThousandRecords()
        }

    }

    /**
     * @function 删除数据库中的一条产品流日志记录
     */
    fun deleteRecordFromDB(entity: AliLog){
        var daoSession = DBHelper.daoSession
        daoSession?: run {
            Logger.warn("inserAlilog2DB daoSession == null do nothing")
            return
        }
        daoSession?.run {
            var aliLogDao = daoSession.aliLogDao
            aliLogDao?: run {
                Logger.warn("inserAlilog2DB userDao == null do nothing")
                return
            }
            aliLogDao?.run {
                aliLogDao.delete(entity)
            }
        }
    }

    /**
     * @function 查询 DB 中的日志数据,一次最多返回 30 条,按时间戳升序排列
     * @return 日志数据列表
     */
    fun queryRecordFromDB(): List<AliLog>{
        var daoSession = DBHelper.daoSession
        daoSession?: run {
            Logger.warn("inserAlilog2DB daoSession == null do nothing")
            return emptyList()
        }
        daoSession?.run {
            var aliLogDao = daoSession.aliLogDao
            aliLogDao?: run {
                Logger.warn("inserAlilog2DB userDao == null do nothing")
                return emptyList()
            }
            aliLogDao?.run {
                // Entries stamped later than the current time are left out. With 100 stored
                // entries, the first call returns the 30 oldest; once those are deleted, the next
                // call returns the next 30.
                var result = aliLogDao.queryBuilder()
                    .where(AliLogDao.Properties.Timestamp.le(Date().time))
                    .orderAsc(AliLogDao.Properties.Timestamp)
                    .limit(30)
                    .build().list()
                return result
            }
        }
        return emptyList()
    }

    fun deleteTwoThousandRecords(){
        var daoSession = DBHelper.daoSession
        daoSession?: run {
            Logger.warn("inserAlilog2DB daoSession == null do nothing")
            return
        }
        daoSession?.run {
            var aliLogDao = daoSession.aliLogDao
            aliLogDao?: run {
                Logger.warn("inserAlilog2DB userDao == null do nothing")
                return
            }
            aliLogDao?.run {
                // The ids of up to 2000 oldest entries are gathered first and then removed in one
                // delete-by-id statement; with fewer matching rows, all of them go.
                val oldLog = aliLogDao.queryBuilder()
                    .where(AliLogDao.Properties.Timestamp.le(Date().time))
                    .orderAsc(AliLogDao.Properties.Timestamp)
                    .limit(2000)
                    .build().list()
                var idList = mutableListOf<Long>()
                for(log in oldLog){
                    idList.add(log.id)
                }
                aliLogDao.queryBuilder()
                    .where(AliLogDao.Properties.Id.`in`(idList))
                    .buildDelete().executeDeleteWithoutDetachingEntities()
                // The bulk delete leaves loaded entities cached in the session, and clearing it
                // keeps later loads from handing back deleted rows.
                daoSession.clear()
                // VACUUM rebuilds the database file, which gives back the space the deleted rows
                // held.
                DbUtils.vacuum(daoSession.database)
            }
        }
    }
}
