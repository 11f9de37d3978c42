/*
 * Success carries no data; failure gives a string code and message.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback;

/**
 * 意见反馈提交结果
 */
public interface IFeedbackCallback {

    void onSucceed();

    void onFailed(String errorCode, String errorMsg);
}
