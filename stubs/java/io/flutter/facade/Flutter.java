// Stand-in for io.flutter.facade.Flutter (Flutter add-to-app facade, embedding v1; not served by any
// registry): makes the FlutterView stand-in for a route.
package io.flutter.facade;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;

import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterView;

public final class Flutter {
    private Flutter() {
    }

    public static FlutterView createView(Activity activity, Lifecycle lifecycle, String initialRoute) {
        if (!FlutterMain.isInitialized()) {
            FlutterMain.startInitialization(activity.getApplicationContext());
            FlutterMain.ensureInitializationComplete(activity.getApplicationContext(), null);
        }
        return new FlutterView(activity, initialRoute);
    }
}
