/*
 * Holds the response parsers for posting logs, one per result type. Both parseData methods return
 * the result they are given unchanged and read nothing from the okhttp Response, so the result
 * holds only what was set on it before parseData.
 */
package com.qualerix.mobile.log.alilog;

import com.qualerix.mobile.log.alilog.core.parser.AbstractResponseParser;
import com.qualerix.mobile.log.alilog.result.PostCachedLogResult;
import com.qualerix.mobile.log.alilog.result.PostLogResult;

import okhttp3.Response;

/**
 * Response parsers of LOG Client.
 */
public final class ResponseParsers {
    /**
     * Response parser of putLogs
     */
    public static class PostLogResponseParser extends AbstractResponseParser<PostLogResult> {

        @Override
        public PostLogResult parseData(Response response, PostLogResult result) throws Exception {
            return result;
        }
    }

    /**
     * Response parser of cached putLogs
     */
    public static class PostCachedLogResponseParser extends AbstractResponseParser<PostCachedLogResult> {

        @Override
        public PostCachedLogResult parseData(Response response, PostCachedLogResult result) throws Exception {
            return result;
        }
    }
}
