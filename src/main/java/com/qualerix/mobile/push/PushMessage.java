package com.qualerix.mobile.push;

/**
 * The extras of an opened push notification, sent as JSON: the uri to route to.
 */
public class PushMessage {

    private String uri;

    public String getUri() {
        return uri;
    }
}
