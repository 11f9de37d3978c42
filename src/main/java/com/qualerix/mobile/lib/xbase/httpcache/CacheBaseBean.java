/*
 * Describes how a request should be cached: a caching flag, a type tag and a params string, set
 * either through setters or the nested Builder and serialized to JSON with toJsonStr. The type
 * values are meant to come from HttpCacheType.
 */
package com.qualerix.mobile.lib.xbase.httpcache;

import android.support.annotation.Keep;
import android.support.annotation.StringDef;

import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.BaseBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 缓存相关信息 Bean
 */
@Keep
public class CacheBaseBean extends BaseBean {

    public boolean isCache;
    public String type;
    public String params;

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public boolean isCache() {
        return isCache;
    }

    public String getParams() {
        return params;
    }



    /**
     * Serializes the whole bean through JSONHelper and logs the JSON at debug level before
     * returning it.
     */
    public String toJsonStr() {
        String jsonStr = JSONHelper.toJson(this);
        Logger.d("CacheBean = " + jsonStr);
        return jsonStr;
    }


    public static class Builder {

        /**
         * Each Builder creates one bean and build hands back that same object, so calling a setter
         * after build also changes the bean already returned.
         */
        private CacheBaseBean cacheBaseBean = new CacheBaseBean();

        public Builder isCache(boolean isCache) {
            cacheBaseBean.isCache = isCache;
            return this;
        }

        public Builder type(String type) {
            cacheBaseBean.type = type;
            return this;
        }

        public Builder params(String params) {
            cacheBaseBean.params = params;
            return this;
        }

        public CacheBaseBean build() {
            return cacheBaseBean;
        }

    }

    /**
     * Source retention means this check exists only for lint at compile time, and the type field
     * is a plain String, so other values can still reach it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {HttpCacheType.MEDIA,
            HttpCacheType.MOBILE})
    public @interface HttpCacheType {

        /**
         * 媒体相关请求类型
         */
        String MEDIA = "media";

        /**
         * 移动端请求类型
         */
        String MOBILE = "mobile";

    }
}
