package qualerix.connection.callback;

/**
 * A face recognition request gets the string result instead of onSuccess, and
 * onFaceRecognitionFailed instead of onFailed.
 */
public interface R2ConnectionFaceRecognitionCallback extends R2ConnectionBaseCallback {

    void onFaceRecognitionSuccess(String result);

    void onFaceRecognitionFailed(int errorCode, String errorMessage);
}
