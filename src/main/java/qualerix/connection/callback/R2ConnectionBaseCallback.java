package qualerix.connection.callback;

import com.qualerix.server.framework.protocol.protobuff.ParameterPBWrap.ParameterPB;

/**
 * Result of a RAPI request: onSuccess with the call's result, onFailed with the server's error
 * code and message, onError when no answer could be read.
 */
public interface R2ConnectionBaseCallback {

    void onSuccess(ParameterPB responseResult);

    void onFailed(int errorCode, String errorMessage);

    void onError(String errorMessage);
}
