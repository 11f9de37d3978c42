/*
 * Holds the outcome of a debug React Native call: a success flag, an error code and message, and
 * an optional typed payload. A Builder fills one instance field by field, and callbackSelf turns
 * that instance into JSON and gives it to a bridge Callback. build returns the same instance the
 * builder has been writing to. A builder call made after build therefore still changes the
 * response already handed out.
 */
package com.qualerix.mobile.debug.react;

import com.facebook.react.bridge.Callback;
import com.qualerix.mobile.lib.base.json.JsonUtil;
import com.qualerix.mobile.lib.entity.BaseBean;

public class DebugReactResponse<T> extends BaseBean {

    /**
     * Defaults to false, so a response built without success() or failure() reads as a failure.
     */
    private boolean isSuccess;

    private String errorMsg;

    private String errorCode;

    private T data;

    public void setData(T data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSuccess(boolean success) {
        this.isSuccess = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public T getData() {
        return this.data;
    }

    /**
     * T comes from the call site, and nothing here sets the data field.
     */
    public static <T> Builder newBuilder() {
        return new Builder<T>();
    }

    public static class Builder<T> {
        /**
         * The single response object that every builder method writes into.
         */
        private DebugReactResponse<T> response;

        /**
         * The constructor is private, so outside this class a builder can only be obtained through
         * newBuilder.
         */
        private Builder() {
            response = new DebugReactResponse<>();
        }

        public Builder success() {
            response.isSuccess = true;
            return this;
        }

        public Builder failure() {
            response.isSuccess = false;
            return this;
        }

        public Builder withErrorMsg(String errorMsg) {
            response.errorMsg = errorMsg;
            return this;
        }

        public Builder withErrorCode(String errorCode) {
            response.errorCode = errorCode;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy.
         */
        public DebugReactResponse<T> build() {
            return response;
        }
    }

    /**
     * A null callback is ignored and nothing is serialized; otherwise the whole object, including
     * data, is sent as one JSON string.
     */
    public void callbackSelf(Callback callback) {
        if (callback != null) {
            callback.invoke(JsonUtil.toJson(this));
        }
    }
}
