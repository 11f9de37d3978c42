/*
 * Adds nothing to Result beyond its status code and request id.
 */
package com.qualerix.mobile.log.alilog.result;

import com.qualerix.mobile.log.alilog.core.Result;

public class PostCachedLogResult extends Result {
}
