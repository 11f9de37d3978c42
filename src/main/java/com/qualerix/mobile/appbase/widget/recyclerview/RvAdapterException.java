/*
 * Runtime exception for the RecyclerView adapter code; a null or empty message is replaced by the
 * class name.
 */
package com.qualerix.mobile.appbase.widget.recyclerview;

import android.text.TextUtils;

/**
 * RecyclerViewAdapter 自定义异常
 */
public class RvAdapterException extends RuntimeException {
    public RvAdapterException(String message) {
        super(TextUtils.isEmpty(message) ? "RvAdapterException" : message);
    }
}
