/*
 * Success carries no data; failure gives a string code and message.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth;

/**
 * 三方授权信息上传结果
 */
public interface IUploadThirdAuthCallback {

    void onSucceed();

    void onFailed(String errorCode, String errorMsg);
}
