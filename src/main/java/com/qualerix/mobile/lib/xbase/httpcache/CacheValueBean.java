/*
 * Holds one cached entry: the response text and its save time in milliseconds, which
 * CacheInterceptor compares with the current time to decide whether the entry is still fresh.
 */
package com.qualerix.mobile.lib.xbase.httpcache;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep
/**
 * Value Bean 用于存储缓存 value
 *
 */
public class CacheValueBean extends BaseBean {

    /**
     * 存储数据响应的字符串
     */
    private String responseStr;

    /**
     * 存储数据的时间戳
     */
    private long saveTime;


    public void setResponseStr(String responseStr) {
        this.responseStr = responseStr;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getResponseStr() {
        return responseStr;
    }

    public long getSaveTime() {
        return saveTime;
    }

    /**
     * The only constructor; saveCacheResponse passes System.currentTimeMillis() as saveTime.
     */
    public CacheValueBean(String responseStr, long saveTime) {
        this.responseStr = responseStr;
        this.saveTime = saveTime;
    }


}
