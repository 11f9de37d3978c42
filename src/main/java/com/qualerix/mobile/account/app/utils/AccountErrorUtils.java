/*
 * Turns a server error code and raw message into user-facing text. Three known codes map to fixed
 * string resources, and any other code falls back to the message, read as JSON for its message
 * field. A generic network string covers an empty or unusable message. Every string is read
 * through BaseLibrary's context.
 */
package com.qualerix.mobile.account.app.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.qualerix.mobile.account.app.R;
import com.qualerix.mobile.account.app.bean.ErrorBean;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.json.JSONHelper;

/**
 * 错误信息
 */

public class AccountErrorUtils {

    private static final String CODE_RESEND_SCODE = "-1605";

    private static final String CODE_WRONG_SCODE = "-1606";

    private static final String CODE_USERHASREGISTER_SCODE = "-1603";

    /**
     * A Java switch on a String throws NullPointerException when code is null. For example,
     * "-1606" returns the wrong-scode text and ignores msg, while "-1" goes to
     * getErrorDetailMsg(msg).
     */
    public static String getErrorMsg(String code, String msg) {
        switch (code) {
            case CODE_RESEND_SCODE:
                return getString(R.string.account_error_resend);
            case CODE_WRONG_SCODE:
                return getString(R.string.account_error_wrongscode);
            case CODE_USERHASREGISTER_SCODE:
                return getString(R.string.account_error_userhasregister);
            default:
                return getErrorDetailMsg(msg);
        }
    }

    private static String getErrorDetailMsg(String msg) {

        if (TextUtils.isEmpty(msg)) {
            return getString(R.string.account_error_network);
        }
        ErrorBean errorBean = JSONHelper.fromJson(msg, ErrorBean.class);
        if (errorBean != null && !TextUtils.isEmpty(errorBean.getMessage())) {
            return errorBean.getMessage();
        }
        return getString(R.string.account_error_network);
    }


    private static String getString(@StringRes int resId) {
        Context context = BaseLibrary.getInstance().getContext();
        return context.getResources().getString(resId);
    }
}
