/*
 * Carries the project, log store name and log group for one post; the fields are public and can be
 * reassigned after construction.
 */
package com.qualerix.mobile.log.alilog.request;

import com.qualerix.mobile.log.alilog.core.Request;
import com.qualerix.mobile.log.alilog.model.LogGroup;

public class PostLogRequest extends Request {
    public String mProject;
    public String mLogStoreName;
    public LogGroup mLogGroup;

    public PostLogRequest(String project, String logStoreName, LogGroup logGroup) {
        mProject = project;
        mLogStoreName = logStoreName;
        mLogGroup = logGroup;
    }
}
