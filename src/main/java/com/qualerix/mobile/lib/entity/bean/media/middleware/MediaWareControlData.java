/*
 * Wraps a control event on top of the middleware base data: the nested ControlData holds an app id
 * and an event string.
 */
package com.qualerix.mobile.lib.entity.bean.media.middleware;

import android.support.annotation.Keep;

import com.qualerix.mobile.lib.entity.BaseBean;

@Keep public class MediaWareControlData extends MediaWareBaseData {
    private ControlData data;

    public void setData(ControlData data) {
        this.data = data;
    }

    public ControlData getData() {
        return data;
    }

    /**
     * ControlData is a non-static inner class, so each instance is bound to an enclosing
     * MediaWareControlData; outside code must create it with outer.new ControlData().
     */
    public class ControlData extends BaseBean {
        /**
         * These fields are package-private, so code in this package can read them directly without
         * the getters.
         */
        String appId;
        String event;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getAppId() {
            return appId;
        }

        public String getEvent() {
            return event;
        }
    }
}
