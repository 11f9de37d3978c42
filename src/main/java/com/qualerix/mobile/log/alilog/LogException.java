package com.qualerix.mobile.log.alilog;

public class LogException extends Exception {
    private static final long serialVersionUID = -3451945810203597732L;

    private String errorCode;

    private String requestId;

    public Boolean canceled = false;
    /**
     * -1111 lies outside the HTTP status range and stays here until a caller sets this field,
     * marking that no response code was stored.
     */
    public int responseCode = -1111;

    /**
     * errorCode and requestId are stored exactly as given, so either may be null.
     */
    public LogException(String errorCode, String errorMessage, String requestId) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.requestId = requestId;
    }

    public LogException(String errorCode, String errorMessage, Throwable cause,
                        String requestId) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.requestId = requestId;
    }

    /**
     * Gets the error code of Log Server
     *
     * @return Error code or null string for canceled exception
     */
    public String getErrorCode() {
        return this.errorCode;
    }

    /**
     * Gets the error message
     *
     * @return Error message or null string for canceled exception
     */
    public String getErrorMessage() {
        return super.getMessage();
    }

    /**
     * Gets the request id to the Log Server
     *
     * @return Request Id
     */
    public String getRequestId() {
        return this.requestId;
    }
}
