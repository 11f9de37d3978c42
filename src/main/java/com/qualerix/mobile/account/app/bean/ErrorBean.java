package com.qualerix.mobile.account.app.bean;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * Error body of the account server, parsed from a failure's message: error_description of a
 * refused login, message of the other account calls.
 */
@Keep
public class ErrorBean extends BaseBean {
    private String error_description;
    private String message;

    public String getError_description() {
        return error_description;
    }

    public String getMessage() {
        return message;
    }
}
