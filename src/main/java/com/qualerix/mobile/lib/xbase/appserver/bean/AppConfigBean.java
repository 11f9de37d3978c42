/*
 * Keep-annotated bean carrying the device-binding page configuration returned by the app server,
 * exposed through a plain getter and setter.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.core.channel.model.RCBaseBean;

@Keep
public class AppConfigBean extends RCBaseBean {
    //跳转设备绑定页面
    private BinderConfig binderConfig;

    public void setBinderConfig(BinderConfig binderConfig) {
        this.binderConfig = binderConfig;
    }

    public BinderConfig getBinderConfig() {
        return binderConfig;
    }
}
