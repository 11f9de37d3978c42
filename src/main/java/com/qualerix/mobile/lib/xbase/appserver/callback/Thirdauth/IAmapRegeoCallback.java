/*
 * Success delivers the resolved AddressBean; failure gives a string code and message.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth;

import com.qualerix.mobile.core.account.model.AddressBean;

/**
 * 高德逆地理编码结果
 */
public interface IAmapRegeoCallback {

    void onSucceed(AddressBean addressBean);

    void onFailed(String errorCode, String errorMsg);
}
