package qualerix.connection.callback;

import com.google.protobuf.ByteString;

/**
 * A TTS request gets the audio bytes of the result instead of onSuccess, and onTTSFailed instead
 * of onFailed.
 */
public interface R2ConnectionTTSCallback extends R2ConnectionBaseCallback {

    void onTTSSuccess(ByteString data);

    void onTTSFailed(int errorCode, String errorMessage);
}
