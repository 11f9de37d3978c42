/*
 * Describes a single tracked event inside an upload: device and app context, session and tracing
 * ids, event type and name, the page it came from, ten numbered key/value slots and an extra
 * key/value holder. An instance is filled either through the public setters or all at once through
 * the package-private constructor, which copies its 37 arguments into the matching fields in
 * declaration order. The nested UTRequestDataBuilder, reached through builder(), keeps its own
 * copy of every field so values can be gathered before an instance exists. Both this event and the
 * UTRequest envelope carry deviceId and qualerixId, and nothing in these classes keeps the two in
 * step.
 */
package com.qualerix.mobile.lib.xbase.ut.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 客户端统一埋点-上报入参data
 */
public class UTRequestData extends BaseBean {
    private String osVersion;

    private String sessionId;

    /**
     * Primitive long, so an event whose timestamp is never set carries 0, not null; the class
     * neither checks nor converts the value.
     */
    private long timestamp;

    /**
     * Primitive int, so an unset event type reads as 0, while eventSubType beside it is a
     * free-form string.
     */
    private int eventType;

    private String eventSubType;

    private String eventId;

    private String eventName;

    private String pageUri;

    private String tracingId;

    private String masterId;

    /**
     * Kept on each event as well as on UTRequest; setting one does not change the other.
     */
    private String deviceId;

    private String qualerixId;

    private String qualerixDtId;

    private String channelId;

    private String appVersion;

    private String appId;

    /**
     * k0 through v9 form ten fixed key/value slots, with kN paired to vN by index. A slot left
     * unset stays null, and nothing here checks that a key has a value or that a value has a key.
     */
    private String k0;

    private String v0;

    private String k1;

    private String v1;

    private String k2;

    private String v2;

    private String k3;

    private String v3;

    private String k4;

    private String v4;

    private String k5;

    private String v5;

    private String k6;

    private String v6;

    private String k7;

    private String v7;

    private String k8;

    private String v8;

    private String k9;

    private String v9;

    /**
     * Holds further key/value data beyond the ten numbered slots.
     */
    private UTExtraKvs extraKvs;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventSubType(String eventSubType) {
        this.eventSubType = eventSubType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Stores the reference, so if that UTExtraKvs object is changed afterwards, this event sees
     * the change.
     */
    public void setExtraKvs(UTExtraKvs extraKvs) {
        this.extraKvs = extraKvs;
    }

    /**
     * Slot setters are independent: calling setK3 alone leaves v3 null.
     */
    public void setK0(String k0) {
        this.k0 = k0;
    }

    public void setK1(String k1) {
        this.k1 = k1;
    }

    public void setK2(String k2) {
        this.k2 = k2;
    }

    public void setK3(String k3) {
        this.k3 = k3;
    }

    public void setK4(String k4) {
        this.k4 = k4;
    }

    public void setK5(String k5) {
        this.k5 = k5;
    }

    public void setK6(String k6) {
        this.k6 = k6;
    }

    public void setK7(String k7) {
        this.k7 = k7;
    }

    public void setK8(String k8) {
        this.k8 = k8;
    }

    public void setK9(String k9) {
        this.k9 = k9;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPageUri(String pageUri) {
        this.pageUri = pageUri;
    }

    public void setQualerixDtId(String qualerixDtId) {
        this.qualerixDtId = qualerixDtId;
    }

    public void setQualerixId(String qualerixId) {
        this.qualerixId = qualerixId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTracingId(String tracingId) {
        this.tracingId = tracingId;
    }

    public void setV0(String v0) {
        this.v0 = v0;
    }

    public void setV1(String v1) {
        this.v1 = v1;
    }

    public void setV2(String v2) {
        this.v2 = v2;
    }

    public void setV3(String v3) {
        this.v3 = v3;
    }

    public void setV4(String v4) {
        this.v4 = v4;
    }

    public void setV5(String v5) {
        this.v5 = v5;
    }

    public void setV6(String v6) {
        this.v6 = v6;
    }

    public void setV7(String v7) {
        this.v7 = v7;
    }

    public void setV8(String v8) {
        this.v8 = v8;
    }

    public void setV9(String v9) {
        this.v9 = v9;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventSubType() {
        return eventSubType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getPageUri() {
        return pageUri;
    }

    public String getTracingId() {
        return tracingId;
    }

    public String getMasterId() {
        return masterId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getQualerixId() {
        return qualerixId;
    }

    public String getQualerixDtId() {
        return qualerixDtId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getK0() {
        return k0;
    }

    public String getV0() {
        return v0;
    }

    public String getK1() {
        return k1;
    }

    public String getV1() {
        return v1;
    }

    public String getK2() {
        return k2;
    }

    public String getV2() {
        return v2;
    }

    public String getK3() {
        return k3;
    }

    public String getV3() {
        return v3;
    }

    public String getK4() {
        return k4;
    }

    public String getV4() {
        return v4;
    }

    public String getK5() {
        return k5;
    }

    public String getV5() {
        return v5;
    }

    public String getK6() {
        return k6;
    }

    public String getV6() {
        return v6;
    }

    public String getK7() {
        return k7;
    }

    public String getV7() {
        return v7;
    }

    public String getK8() {
        return k8;
    }

    public String getV8() {
        return v8;
    }

    public String getK9() {
        return k9;
    }

    public String getV9() {
        return v9;
    }

    /**
     * Returns the same reference that was stored, not a copy.
     */
    public UTExtraKvs getExtraKvs() {
        return extraKvs;
    }

    /**
     * Package-private, so only code in this package, such as the builder, can call it. Arguments
     * must come in the exact order listed. Almost all of them are Strings, so swapping two, for
     * example eventId and eventName, still compiles and stores each value in the other's field.
     */
    UTRequestData(String osVersion, String sessionId, long timestamp, int eventType,
                  String eventSubType, String eventId, String eventName, String pageUri,
                  String tracingId, String masterId, String deviceId, String qualerixId,
                  String qualerixDtId, String channelId, String appVersion, String appId,
                  String k0, String v0, String k1, String v1, String k2, String v2,
                  String k3, String v3, String k4, String v4, String k5, String v5,
                  String k6, String v6, String k7, String v7, String k8, String v8,
                  String k9, String v9, UTExtraKvs extraKvs) {
        this.osVersion = osVersion;
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.eventType = eventType;
        this.eventSubType = eventSubType;
        this.eventId = eventId;
        this.eventName = eventName;
        this.pageUri = pageUri;
        this.tracingId = tracingId;
        this.masterId = masterId;
        this.deviceId = deviceId;
        this.qualerixId = qualerixId;
        this.qualerixDtId = qualerixDtId;
        this.channelId = channelId;
        this.appVersion = appVersion;
        this.appId = appId;
        // The ten slots are assigned in pairs, in the same kN, vN order as the parameters.
        this.k0 = k0;
        this.v0 = v0;
        this.k1 = k1;
        this.v1 = v1;
        this.k2 = k2;
        this.v2 = v2;
        this.k3 = k3;
        this.v3 = v3;
        this.k4 = k4;
        this.v4 = v4;
        this.k5 = k5;
        this.v5 = v5;
        this.k6 = k6;
        this.v6 = v6;
        this.k7 = k7;
        this.v7 = v7;
        this.k8 = k8;
        this.v8 = v8;
        this.k9 = k9;
        this.v9 = v9;
        this.extraKvs = extraKvs;
    }

    /**
     * Each call returns a new, empty builder, so builders are never shared between callers.
     */
    public static UTRequestDataBuilder builder() {
        return new UTRequestDataBuilder();
    }

    /**
     * Mirrors every field of UTRequestData with the same names and types, so values can be held
     * before the event object exists.
     */
    public static class UTRequestDataBuilder {
        private String osVersion;
        private String sessionId;
        /**
         * Starts at 0, as in UTRequestData, until it is given a value.
         */
        private long timestamp;
        private int eventType;
        private String eventSubType;
        private String eventId;
        private String eventName;
        private String pageUri;
        private String tracingId;
        private String masterId;
        private String deviceId;
        private String qualerixId;
        private String qualerixDtId;
        private String channelId;
        private String appVersion;
        private String appId;
        private String k0;
        private String v0;
        private String k1;
        private String v1;
        private String k2;
        private String v2;
        private String k3;
        private String v3;
        private String k4;
        private String v4;
        private String k5;
        private String v5;
        private String k6;
        private String v6;
        private String k7;
        private String v7;
        private String k8;
        private String v8;
        private String k9;
        private String v9;
        private UTExtraKvs extraKvs;

        /**
         * Package-private, so code outside this package gets a builder through builder().
         */
        UTRequestDataBuilder() {
        }


        @Override
        public String toString() {
            // Lists every builder field by name in declaration order. String concatenation prints
            // unset fields as null, timestamp and eventType as numbers, and extraKvs through its
            // own toString.
            return "UTRequestData.UTRequestDataBuilder(osVersion=" + osVersion + ", sessionId=" + sessionId + ", timestamp=" + timestamp + ", eventType=" + eventType + ", eventSubType=" + eventSubType + ", eventId=" + eventId + ", eventName=" + eventName + ", pageUri=" + pageUri + ", tracingId=" + tracingId + ", masterId=" + masterId + ", deviceId=" + deviceId + ", qualerixId=" + qualerixId + ", qualerixDtId=" + qualerixDtId + ", channelId=" + channelId + ", appVersion=" + appVersion + ", appId=" + appId + ", k0=" + k0 + ", v0=" + v0 + ", k1=" + k1 + ", v1=" + v1 + ", k2=" + k2 + ", v2=" + v2 + ", k3=" + k3 + ", v3=" + v3 + ", k4=" + k4 + ", v4=" + v4 + ", k5=" + k5 + ", v5=" + v5 + ", k6=" + k6 + ", v6=" + v6 + ", k7=" + k7 + ", v7=" + v7 + ", k8=" + k8 + ", v8=" + v8 + ", k9=" + k9 + ", v9=" + v9 + ", extraKvs=" + extraKvs + ")";
        }
    }
}
