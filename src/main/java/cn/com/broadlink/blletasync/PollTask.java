/*
 * Timer task whose every scheduled run asks the shared manager to remove stale devices.
 */
package cn.com.broadlink.blletasync;

import java.util.TimerTask;

final class PollTask extends TimerTask {

    final BLLetAsyncManager manager;

    PollTask(BLLetAsyncManager manager) {
        this.manager = manager;
    }


    @Override
    public final void run() {
        manager.removeStaleDevices();
    }
}
