package qualerix.os;

import android.os.Bundle;

/**
 * Listener given to RKEventBus.registerAction; it gets each event sent for the action.
 */
public interface RKEventCallback {
    void onReceive(String action, Bundle extra);
}
