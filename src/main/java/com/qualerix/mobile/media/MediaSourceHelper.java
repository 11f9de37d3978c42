/*
 * Builds immutable id/type pairs that describe where a media request comes from; Source's
 * constructor is package-private, so code in other packages gets one through createSource.
 */
package com.qualerix.mobile.media;

/**
 * 旧版媒体请求的来源：列表所在的媒体应用（id 与类型）
 */
public class MediaSourceHelper {

    private MediaSourceHelper() {
    }

    public static Source createSource(String contextId, String contextType) {
        return new Source(contextId, contextType);
    }

    public static class Source {

        private final String id;
        private final String type;

        Source(String id, String type) {
            this.id = id;
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }
}
