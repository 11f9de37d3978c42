/*
 * Feedback record of six strings (type, content, account, device, app and phone info), built
 * through the setters, the all-fields constructor or the nested builder. The builder collects
 * values one by one, and build() hands them to the six-argument constructor; fields that are never
 * set stay null.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep
public class FeedbackModel extends BaseBean {
    //类型
    private String type;
    //内容
    private String content;
    //用户信息
    private String accountInfo;
    //设备信息
    private String deviceInfo;
    //软件版本号
    private String appInfo;
    //手机信息
    private String phoneInfo;
    public void setAccountInfo(String accountInfo) {
        this.accountInfo = accountInfo;
    }
    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
    public void setPhoneInfo(String phoneInfo) {
        this.phoneInfo = phoneInfo;
    }
    public void setType(String type) {
        this.type = type;
    }
    /**
     * Entry point for the builder, since the builder's own constructor is package-private.
     */
    public static FeedbackModelBuilder builder() {
        return new FeedbackModelBuilder ();
    }
    public FeedbackModel() {
    }

    
    /**
     * All parameters are Strings, so callers passing them in the wrong order get no compile error;
     * this is the order build() relies on.
     */
    public FeedbackModel(String type, String content, String accountInfo, 
            String deviceInfo, String appInfo, String phoneInfo) {
        this.type = type;
        this.content = content;
        this.accountInfo = accountInfo;
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
        this.phoneInfo = phoneInfo;
    }

    
    /**
     * Mutable and reusable: each build() call makes a new FeedbackModel from the values set so
     * far, so later setter calls do not alter models already built.
     */
    public static class FeedbackModelBuilder {
        private String type;
        private String content;
        private String accountInfo;
        private String deviceInfo;
        private String appInfo;
        private String phoneInfo;

        FeedbackModelBuilder() {
        }

        public FeedbackModelBuilder accountInfo(String accountInfo) {
            this.accountInfo = accountInfo;
            return this;
        }

        public FeedbackModelBuilder appInfo(String appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public FeedbackModel build() {
            // Arguments go in the constructor's declared order, type first and phoneInfo last;
            // swapping two of them would still compile but would store values in the wrong fields.
            return new FeedbackModel(type, content, accountInfo, deviceInfo, appInfo, phoneInfo);
        }

        public FeedbackModelBuilder content(String content) {
            this.content = content;
            return this;
        }

        public FeedbackModelBuilder deviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public FeedbackModelBuilder phoneInfo(String phoneInfo) {
            this.phoneInfo = phoneInfo;
            return this;
        }

        @Override
        public String toString() {
            // Prints every field as given, including content and account info.
            return "FeedbackModel.FeedbackModelBuilder(type=" + this.type + ", content=" + this.content + ", accountInfo=" + this.accountInfo + ", deviceInfo=" + this.deviceInfo + ", appInfo=" + this.appInfo + ", phoneInfo=" + this.phoneInfo + ")";
        }

        public FeedbackModelBuilder type(String type) {
            this.type = type;
            return this;
        }
    }
    public String getType() {
        return type;
    }
    public String getContent() {
        return content;
    }
    public String getAccountInfo() {
        return accountInfo;
    }
    public String getDeviceInfo() {
        return deviceInfo;
    }
    public String getAppInfo() {
        return appInfo;
    }
    public String getPhoneInfo() {
        return phoneInfo;
    }
}
