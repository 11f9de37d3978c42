/*
 * Keeps two kinds of per-user card data. Card JSON rows live in the cardInfoDao table, tied to the
 * current RKAccountCenter userId. A native novice-card flag lives in the default
 * shared-preferences helper. saveCard and queryCardByLastId both need a non-empty userId, which
 * they use to tag new rows and to filter reads, so without one no card is written or read.
 * queryCardByLastId pages backwards by row id, and deleteAllCard removes every user's cards at
 * once.
 */
package com.qualerix.mobile.core.storage

import android.support.annotation.IntRange
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.account.RKAccountCenter
import com.qualerix.mobile.core.database.CardInfoDao
import com.qualerix.mobile.core.database.entity.CardInfo
import kotlin.LazyThreadSafetyMode

/**
 * 卡片信息数据存储,
 */
class CardHelper private constructor() {
    companion object{
        private const val DEVICE_LIST = "deviceList_"
        private const val FILE_NAME = "device_list%s"
        val instance:CardHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            CardHelper()
        }
    }

    /**
     * 是否使用原生界面的新手卡片
     */
    fun isUseNativeNoviceCard(): Boolean {
        // Appending _NativeNovice to the userId gives each user a separate flag.
        val key = RKAccountCenter.instance.userId + "_NativeNovice"
        // Gives false when nothing has been stored under this user's key.
        return RKStorageCenter.defaultSPHelper().getBoolean(key, false)
    }

    fun saveCard(cardJson: String, timestamp: Long?):Boolean{
        Logger.debug("Add the Card info to DB. cardJson: $cardJson" + "Date="  + timestamp)
        val daoSession = DBHelper.daoSession
        daoSession?.run {
            val cardDao = daoSession.cardInfoDao
            cardDao?.run {
                val masterId = RKAccountCenter.instance.userId
                if(masterId.isNullOrEmpty()){
                    Logger.warn("userId is null do nothing.")
                    return false
                }
                val result = cardDao.insert(CardInfo(masterId, cardJson, timestamp))
                // greenDAO's insert returns the new row id, so a negative value is taken as
                // failure.
                if(result < 0){
                    Logger.warn("Insert DB error.")
                    return false
                }
                return true
            }?: Logger.warn("CardInfoDao is null do nothing.")
        }?: Logger.warn("daoSession is null do nothing.")
        return false
    }

    /**
     * Returns the current user's cards with id below lastId, newest first, limited to 25: with ids
     * 1..99 and lastId 100 it yields 99..75. Returns null, not an empty list, when the session, DAO
     * or userId is missing.
     */
    fun queryCardByLastId(@IntRange(from = 0) lastId: Long):MutableList<CardInfo>?{
        Logger.debug("Get Card data list. lastId: " + lastId)
        val daoSession = DBHelper.daoSession
        daoSession?.run {
            val cardDao = daoSession.cardInfoDao
            cardDao?.run {
                val masterId = RKAccountCenter.instance.userId
                if(masterId.isNullOrEmpty()){
                    Logger.warn("masterId is null do nothing.")
                    return null
                }
                // The id bound is strict, so passing the smallest id of the previous page
                // continues from there with no overlap.
                return cardDao.queryBuilder().orderDesc(CardInfoDao.Properties.Id).limit(25)
                    .where(CardInfoDao.Properties.Id.lt(lastId),
                           CardInfoDao.Properties.MasterId.eq(masterId)).build().list()
            }?: Logger.warn("CardInfoDao is null do nothing.")
        }?: Logger.warn("daoSession is null do nothing.")
        return null
    }

    fun deleteAllCard(){
        Logger.info("Start to delete all card.")
        DBHelper.daoSession?.run {
            val cardInfoDao = this.cardInfoDao
            cardInfoDao?.run {
                // deleteAll is not filtered by userId, so cards of every user are removed.
                cardInfoDao.deleteAll()
            }?: Logger.warn("CardInfoDao is null do nothing.")
        }?: Logger.warn("daoSession is null do nothing.")
    }

    /**
     * 设置新手卡片是否使用原生界面
     */
    fun setUseNativeNoviceCard(isShow: Boolean): Boolean {
        val key = RKAccountCenter.instance.userId + "_NativeNovice"
        // Returns the outcome of the preference write; isUseNativeNoviceCard reads the same key
        // back.
        return RKStorageCenter.defaultSPHelper().put(key, isShow)
    }
}
