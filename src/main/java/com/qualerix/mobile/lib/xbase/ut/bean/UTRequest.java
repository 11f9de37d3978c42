/*
 * Holds the envelope for one batched tracking upload: request id, nonce, signature and its method,
 * API version, event source code, device and account ids, and the list of UTRequestData events.
 * The class only stores and returns these values. Callers get a UTRequestBuilder through
 * newBuilder, which starts from a fresh, empty UTRequest. The private constants hold fixed values
 * for the event source code, the signing method and the API version.
 */
package com.qualerix.mobile.lib.xbase.ut.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

/**
 * 客户端统一埋点-上报入参
 */
public class UTRequest extends BaseBean {

    private String requestId;

    private String nonce;

    private String sign;

    private String signMethod;

    private String apiVersion;

    /**
     * Primitive int, so an event source that is never set reads as 0 rather than null.
     */
    private int eventSrc;

    private String deviceId;

    private String qualerixId;

    /**
     * Each element is one event; the setter stores the list reference as given, so a null or empty
     * list is kept unchanged.
     */
    private List<UTRequestData> data;

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setData(List<UTRequestData> data) {
        this.data = data;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEventSrc(int eventSrc) {
        this.eventSrc = eventSrc;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setQualerixId(String qualerixId) {
        this.qualerixId = qualerixId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignMethod(String signMethod) {
        this.signMethod = signMethod;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSign() {
        return sign;
    }

    public String getSignMethod() {
        return signMethod;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public int getEventSrc() {
        return eventSrc;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getQualerixId() {
        return qualerixId;
    }

    public List<UTRequestData> getData() {
        return data;
    }

    private static final int ANDROID = 2;
    private static final String SIGN_METHOD = "MD5";
    private static final String API_VERSION = "1.0.0";

    public static UTRequestBuilder newBuilder() {
        return new UTRequestBuilder();
    }

    public final static class UTRequestBuilder {

        /**
         * Each builder owns one UTRequest, created with the builder; the private constructor
         * leaves newBuilder as the only way to get a builder.
         */
        private UTRequest request = new UTRequest();

        private UTRequestBuilder() {
        }


    }
}
