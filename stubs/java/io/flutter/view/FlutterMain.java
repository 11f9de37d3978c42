// Stand-in for io.flutter.view.FlutterMain (Flutter engine, embedding v1; not served by any registry).
// There is no engine to load: initialization only records that it was asked for.
package io.flutter.view;

import android.content.Context;
import android.os.Looper;

public final class FlutterMain {
    private static volatile boolean started;
    private static volatile boolean complete;

    private FlutterMain() {
    }

    public static void startInitialization(Context applicationContext) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("startInitialization must be called on the main thread");
        }
        started = true;
    }

    public static void ensureInitializationComplete(Context applicationContext, String[] args) {
        if (!started) {
            throw new IllegalStateException("ensureInitializationComplete must be called after startInitialization");
        }
        complete = true;
    }

    public static boolean isInitialized() {
        return complete;
    }
}
