/*
 * Two-outcome callback: success delivers AppConfigInfo, failure a string code and message.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback;

import com.qualerix.mobile.lib.entity.bean.auth.AppConfigInfo;

/**
 * 联盟应用配置的获取结果
 */
public interface IAllianceConfigCallback {

    void onAllianceConfigSucceed(AppConfigInfo data);

    void onAllianceConfigFailed(String errorCode, String errorMsg);
}
