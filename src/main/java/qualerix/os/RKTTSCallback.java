/*
 * Callback base with empty handlers for speech task start, cancel, completion and error, so
 * subclasses override only what they need.
 */
package qualerix.os;

public class RKTTSCallback {
    public final static int ERROR_SERVER_UNAVAILABLE = 1;
    public final static int ERROR_REQUEST_TIMEOUT = 2;
    public final static int ERROR_SERVER_FAILED = 3;

    public void onStart(int taskId) {
    }

    public void onCancel(int taskId) {
    }

    public void onComplete(int taskId) {
    }

    public void onError(int taskId, int code) {
    }


}
