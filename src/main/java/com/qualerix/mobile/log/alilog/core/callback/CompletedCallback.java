/*
 * Reports the outcome of an asynchronous request: the typed result on success or a LogException on
 * failure, each with the original request.
 */
package com.qualerix.mobile.log.alilog.core.callback;

import com.qualerix.mobile.log.alilog.LogException;
import com.qualerix.mobile.log.alilog.core.Request;
import com.qualerix.mobile.log.alilog.core.Result;

public interface CompletedCallback<T1 extends Request, T2 extends Result> {
    void onSuccess(T1 request, T2 result);

    void onFailure(T1 request, LogException exception);
}
