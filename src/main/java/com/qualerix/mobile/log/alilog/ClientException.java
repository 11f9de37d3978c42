/*
 * Error type for the log client: string-message constructors prefix "[ErrorMessage]: ", and a flag
 * marks cancellation. getMessage puts the cause's message first, a newline, then its own.
 */
package com.qualerix.mobile.log.alilog;

public class ClientException extends Exception {
    /**
     * Only the three-argument constructor sets this; every other constructor leaves it false.
     */
    private Boolean canceled = false;

    public ClientException() {}

    public ClientException(String message) {
        super("[ErrorMessage]: " + message);
    }

    public ClientException(String message, Throwable cause, Boolean isCanceledException) {
        super("[ErrorMessage]: " + message, cause);
        this.canceled = isCanceledException;
    }

    public ClientException(Throwable cause) {
        super(cause);
    }

    public ClientException(String message, Throwable cause) {
        this(message, cause, false);
    }

    public Boolean isCanceledException() {
        return this.canceled;
    }

    @Override
    public String getMessage() {
        String superMsg = super.getMessage();
        String causeMsg;
        if (this.getCause() != null) {
            causeMsg = this.getCause().getMessage();
            // With cause message "timeout" and message "send", this returns
            // "timeout\n[ErrorMessage]: send".
            return causeMsg + "\n" + superMsg;
        }
        return superMsg;
    }
}
