/*
 * AppConfigInfo is the app configuration tree: app info with icon, name and wake-up words per
 * device type, plus a list of page entries with icon, name and type. Every nested class extends
 * BaseBean and is static, so Gson can build and print each level without an outer instance. The
 * getters return the stored lists themselves, so a caller's changes show up in the bean. PAGE_TYPE
 * holds the four page type strings that pageType values are compared against.
 */
package com.qualerix.mobile.lib.entity.bean.auth;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@Keep
public class AppConfigInfo extends BaseBean {

    private AppInfoBean appInfo;
    /**
     * Stays null when the JSON has no such key, so callers must check before iterating.
     */
    private List<PageBasicInfosBean> pageBasicInfos;

    public void setAppInfo(AppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    public void setPageBasicInfos(List<PageBasicInfosBean> pageBasicInfos) {
        this.pageBasicInfos = pageBasicInfos;
    }

    public AppInfoBean getAppInfo() {
        return appInfo;
    }

    public List<PageBasicInfosBean> getPageBasicInfos() {
        return pageBasicInfos;
    }

    @Keep
    public static class AppInfoBean extends BaseBean {

        private String iconUrl;
        private String name;
        /**
         * Each entry ties a wake-up word to one device type by id and name.
         */
        private List<WakeUpWordsBean> wakeUpWords;

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setWakeUpWords(List<WakeUpWordsBean> wakeUpWords) {
            this.wakeUpWords = wakeUpWords;
        }

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public List<WakeUpWordsBean> getWakeUpWords() {
            return wakeUpWords;
        }

        @Keep
        public static class WakeUpWordsBean extends BaseBean {

            private String deviceTypeId;
            private String deviceTypeName;
            private String wakeUpWord;
            /**
             * Kept as the raw string from the data; nothing here parses it into a date.
             */
            private String createTime;

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDeviceTypeId(String deviceTypeId) {
                this.deviceTypeId = deviceTypeId;
            }

            public void setDeviceTypeName(String deviceTypeName) {
                this.deviceTypeName = deviceTypeName;
            }

            public void setWakeUpWord(String wakeUpWord) {
                this.wakeUpWord = wakeUpWord;
            }

            public String getDeviceTypeId() {
                return deviceTypeId;
            }

            public String getDeviceTypeName() {
                return deviceTypeName;
            }

            public String getWakeUpWord() {
                return wakeUpWord;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }

    @Keep
    public static class PageBasicInfosBean extends BaseBean {

        private String pageIconUrl;
        private String pageName;
        /**
         * The setter accepts any string, so a value outside the PAGE_TYPE constants is stored as
         * is.
         */
        private String pageType;

        public void setPageIconUrl(String pageIconUrl) {
            this.pageIconUrl = pageIconUrl;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public String getPageName() {
            return pageName;
        }

        public String getPageIconUrl() {
            return pageIconUrl;
        }

        public String getPageType() {
            return pageType;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface PAGE_TYPE {
        /**
         * 用户页
         */
        String USER_PAGE = "USER_PAGE";
        /**
         * 发现页
         */
        String DISCOVERY_PAGE = "DISCOVERY_PAGE";
        /**
         * 各个垂直地址版块页
         */
        String CONTENT_PAGE = "CONTENT_PAGE";
        /**
         * 对话页
         */
        String CHAT_PAGE = "CHAT_PAGE";
    }
}
