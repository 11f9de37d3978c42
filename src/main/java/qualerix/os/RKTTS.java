/*
 * Client for a text-to-speech service found by name through RemoteServiceHelper: speak queues text
 * and reports progress to an RKTTSCallback, and the stop methods cancel playback. Each call
 * resolves the binder through getBinder, which caches it in _tts and looks it up again after the
 * cached binder dies. A RemoteException does not reach the caller: speak returns -1 and the stop
 * methods return quietly.
 */
package qualerix.os;

import android.os.RemoteException;
import android.util.Log;

import qualerix.services.util.RemoteServiceHelper;

public class RKTTS {
    private final static String TAG = "RKTTS";

    private ITts _tts;

    public RKTTS() {
        _tts = null;
    }

    /**
     * Returns the service's result, or -1 when no service is found or the call throws
     * RemoteException; wrapping the callback lets a null callback be passed.
     */
    public int speak(String text, RKTTSCallback callback) {
        WrapTTSCallback _callback = new WrapTTSCallback(callback);
        int ret = 0;
        try {
            ITts tts = getBinder();
            ret = tts != null ? tts.speak(text, _callback) : -1;
        } catch (RemoteException e) {
            ret = -1;
            Log.w(TAG, "speak: tts service may crashed, return -1");
        }
        return ret;
    }

    /**
     * With crossProcess true it sends cancel(0), otherwise cancel_by_pid; both are skipped when no
     * service is found.
     */
    public void stop(boolean crossProcess) {
        try {
            ITts tts = getBinder();
            if (tts == null) {
                return;
            }
            if (crossProcess) {
                tts.cancel(0);
            } else {
                tts.cancel_by_pid();
            }
        } catch (RemoteException e) {
        }
    }


    public void stop(int tid) {
        // Task ids of zero or below are ignored without contacting the service.
        if (tid <= 0) {
            return;
        }
        try {
            ITts tts = getBinder();
            if (tts == null) {
                return;
            }
            tts.cancel(tid);
        } catch (RemoteException e) {
        }
    }


    /**
     * Binder-side adapter handed to the service; it forwards each event to the plain callback and
     * drops the event when that callback is null.
     */
    private static class WrapTTSCallback extends ITtsCallback.Stub {
        private RKTTSCallback callback = null;

        public WrapTTSCallback(RKTTSCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onStart(int taskId) {
            if (callback != null) {
                callback.onStart(taskId);
            }
        }

        @Override
        public void onCancel(int taskId) {
            if (callback != null) {
                callback.onCancel(taskId);
            }
        }

        @Override
        public void onComplete(int taskId) {
            if (callback != null) {
                callback.onComplete(taskId);
            }
        }

        @Override
        public void onError(int taskId, int code) {
            if (callback != null) {
                callback.onError(taskId, code);
            }
        }

    }

    /**
     * Looked up on first use and cached, and looked up again once the cached binder has died. A
     * null lookup result is not cached, so it is retried on the next call.
     */
    private ITts getBinder() {
        if (_tts == null || !_tts.asBinder().isBinderAlive()) {
            _tts = (ITts) RemoteServiceHelper.getService("tts");
        }
        return _tts;
    }
}
