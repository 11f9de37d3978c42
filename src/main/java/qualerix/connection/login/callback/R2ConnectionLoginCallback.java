package qualerix.connection.login.callback;

/**
 * Result of a device login: the session id, the server's refusal, or an error (no answer, or one
 * that could not be read).
 */
public interface R2ConnectionLoginCallback {

    void onR2LoginSuccess(String sessionId);

    void onR2LoginFailed(int errorCode, String errorMsg);

    void onR2LoginError();
}
