/*
 * UserPageBean holds user-page data: a FAQ URL and a nested contact-us block with disclaimer, QQ
 * group, telephone, WeChat service and website, all as strings. Both classes are plain Gson beans
 * with no validation, so any field missing from the JSON stays null.
 */
package com.qualerix.mobile.lib.entity.bean.auth;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep
public class UserPageBean extends BaseBean {

    /**
     * Null when the data has no contact block, so getContactUs callers must check before reading
     * its fields.
     */
    private ContactUsBean contactUs;
    private String faqUrl;

    public void setContactUs(ContactUsBean contactUs) {
        this.contactUs = contactUs;
    }

    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public ContactUsBean getContactUs() {
        return contactUs;
    }

    /**
     * Static so Gson can create it without an enclosing UserPageBean instance.
     */
    @Keep
    public static class ContactUsBean extends BaseBean {

        private String disclaimer;
        private String qqGroup;
        /**
         * Stored as text, so leading zeros, spaces and symbols such as "+" or "-" survive
         * unchanged.
         */
        private String telephone;
        private String weChatService;
        private String webSite;

        public void setDisclaimer(String disclaimer) {
            this.disclaimer = disclaimer;
        }

        public void setQqGroup(String qqGroup) {
            this.qqGroup = qqGroup;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setWeChatService(String weChatService) {
            this.weChatService = weChatService;
        }

        public void setWebSite(String webSite) {
            this.webSite = webSite;
        }

        public String getWebSite() {
            return webSite;
        }

        public String getQqGroup() {
            return qqGroup;
        }

        public String getWeChatService() {
            return weChatService;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getDisclaimer() {
            return disclaimer;
        }
    }
}
