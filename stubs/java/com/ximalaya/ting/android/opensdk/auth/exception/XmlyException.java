// Stand-in for com.ximalaya.ting.android.opensdk.auth.exception.XmlyException (Ximalaya open SDK, not
// served by any registry).
package com.ximalaya.ting.android.opensdk.auth.exception;

public class XmlyException extends RuntimeException {
    public XmlyException(String message) {
        super(message);
    }

    public XmlyException(String message, Throwable cause) {
        super(message, cause);
    }
}
