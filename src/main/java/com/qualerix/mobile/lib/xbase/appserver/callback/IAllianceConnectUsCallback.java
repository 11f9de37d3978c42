/*
 * Two-outcome callback: success delivers a UserPageBean, failure a string error code and message.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback;

import com.qualerix.mobile.lib.entity.bean.auth.UserPageBean;

/**
 * 联盟应用"联系我们"页面信息的获取结果
 */
public interface IAllianceConnectUsCallback {

    void onAllianceConnectUsSucceed(UserPageBean data);

    void onAllianceConnectUsFailed(String errorCode, String errorMsg);
}
