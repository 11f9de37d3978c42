package com.qualerix.mobile.settings.app.util;

import android.text.TextUtils;

/**
 * 电话号码校验
 */
public class PhoneNumberUtil {

    private PhoneNumberUtil() {
    }

    /**
     * @param phoneNumber 输入的号码，原样校验（不去空格）
     * @param mobileOnly  true 时只认手机号（1 开头的 11 位数字）；false 时手机号、座机号都可以，只要全是数字
     */
    public static boolean isPhoneNumberValid(String phoneNumber, boolean mobileOnly) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        return mobileOnly ? phoneNumber.matches("1\\d{10}") : phoneNumber.matches("\\d+");
    }
}
