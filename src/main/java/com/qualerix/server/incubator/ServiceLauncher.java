/*
 * Binds a set of named Android services so that each one waits until all its declared base
 * services have connected or failed to bind. Services go into a pending queue. launchNoDepServices
 * binds every queued entry that has no remaining dependencies, and each connection or bind failure
 * clears that name from the others' dependencies and runs another pass. Maps of up and down
 * services, guarded by the _servicesInfo monitor, record results, and the notifier is told once
 * when their combined size reaches the number of registered services. Callers add all services,
 * then the dependencies, then call launch.
 */
package com.qualerix.server.incubator;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.UserHandle;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ServiceLauncher {

    private static final String TAG = "IncubatorServiceLauncher";

    /**
     * Connections currently bound, kept so unbindService can pass the same object back to the
     * Context.
     */
    private HashMap<String, IncubatorServiceConnection> _connectedServices = new HashMap<>();

    public HashMap<String, ServiceInfo> _servicesInfo = new HashMap<>();

    /**
     * Services added but not yet bound; an entry leaves the queue when its bind is attempted.
     */
    private ConcurrentLinkedQueue<ServiceInfo> _pendingQueue = new ConcurrentLinkedQueue<>();

    private HashMap<String, ServiceInfo> _downServices = new  HashMap<>(); //services that failed to launch or disconnected

    public HashMap<String, IBinder> _upServices = new HashMap<>(); //all services connected success

    /**
     * Set once, under the _servicesInfo lock, when up plus down reaches the service count;
     * RKIncubator reads it to answer new notifiers.
     */
    public boolean _initialized = false;

    public interface INotifier {
        void onInitialized();
    }

    private RKIncubator _incubator;

    private INotifier _notifier;

    private Context _context;

    private static class ServiceInfo {
        public String name;
        public Intent intent;
        public int flags;
        /**
         * Used as a set of base names still awaited; every value is null.
         */
        private HashMap<String, Object> dependencies;

        public ServiceInfo(String name, Intent intent, int flags) {
            this.name = name;
            this.intent = intent;
            this.flags = flags;
            dependencies = new HashMap<String, Object>();
        }

        public void addDependency(String base) {
            dependencies.put(base, null);
        }

        public void removeDependency(String base) {
            dependencies.remove(base);
        }

        public boolean haveDependency() {
            return dependencies.size() > 0;
        }
    }

    private class IncubatorServiceConnection implements ServiceConnection {

        private ServiceInfo serviceInfo;

        public IncubatorServiceConnection(ServiceInfo serviceInfo) {
            this.serviceInfo = serviceInfo;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "service " + serviceInfo.name + " connected");
            boolean initialized = false;
            // Runs before the lock, and also on a reconnect.
            _incubator.removeServiceLaunched(serviceInfo.name);
            synchronized (_servicesInfo){
                Log.e(TAG, "add binder for service " + serviceInfo.name + ", " + service);
                _upServices.put(serviceInfo.name, service);
                _connectedServices.put(serviceInfo.name, this);
                // After initialization a connection is a reconnect, so the name only leaves the
                // down map. Before that, the count check decides whether this was the last
                // outstanding service; for example, 3 services with 2 up and 1 down completes it.
                if (_initialized) {
                    _downServices.remove(serviceInfo.name);
                } else if ((_upServices.size() + _downServices.size()) == _servicesInfo.size()) {
                    _initialized = true;
                    initialized = true;
                }
            }
            if (initialized) {
                // Called outside the lock, and only by the thread that set the flag, so it fires
                // once.
                _notifier.onInitialized();
            }
            // Clearing this name from waiting services and then running a pass lets dependents
            // start in a chain.
            serviceLaunched(serviceInfo.name);
            int num = launchNoDepServices();
            Log.i(TAG, "launch " + num +" service(s).");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "service " + serviceInfo.name + " disconnected");
            synchronized (_servicesInfo){
                _upServices.remove(serviceInfo.name);
                _connectedServices.remove(serviceInfo.name);
                // A disconnected service counts as down, but _initialized is not reset.
                _downServices.put(serviceInfo.name, serviceInfo);
            }
        }
    }

    public ServiceLauncher(Context context, INotifier notifier, RKIncubator incubator){
        _context = context;
        _notifier = notifier;
        _incubator = incubator;
    }

    public void addService(String name, Intent intent, int flags){
        ServiceInfo serviceInfo = new ServiceInfo(name, intent, flags);
        _servicesInfo.put(name, serviceInfo);
        _pendingQueue.add(serviceInfo);
    }

    public boolean addDependency(String top, String base) {
        ServiceInfo si = _servicesInfo.get(top);
        if (si == null) {
            Log.e(TAG, "add dependency failed, top " + top + " not exist");
            return false;
        }
        if (_servicesInfo.get(base) == null) {
            Log.e(TAG, "add dependency failed, base " + base + " not exist");
            return false;
        }
        si.addDependency(base);
        return true;
    }

    /**
     * Warns when nothing could start, because if every pending service waits on another, no
     * callback will ever trigger a further pass.
     */
    public void launch() {
        int num = launchNoDepServices();
        if (num == 0) {
            Log.w(TAG, "all services have dependency, launch will nerver finish.");
        }
    }

    private int launchNoDepServices() {
        int count = 0;
        int launched;
        // Passes repeat while a pass launched something, because a bind that fails at once calls
        // serviceLaunched and can free other entries during the same call.
        do {
            launched = 0;
            Iterator<ServiceInfo> it = _pendingQueue.iterator();
            while(it.hasNext()) {
                ServiceInfo serviceInfo = it.next();
                if (!serviceInfo.haveDependency()) {
                    launchService(serviceInfo);
                    it.remove();
                    launched++;
                }
            }
            count += launched;
        } while (launched > 0);
        return count;
    }

    private void launchService(ServiceInfo _si) {
        Log.i(TAG, "launch service " + _si.name);
        // Binds as the owner user. A false return means no connection callback will come, so the
        // service is recorded as down here.
        if (!_context.bindServiceAsUser(_si.intent, new IncubatorServiceConnection(_si), _si.flags, UserHandle.OWNER)) {
            boolean initialized = false;
            synchronized (_servicesInfo){
                _downServices.put(_si.name, _si);
                if (!_initialized && (_upServices.size() + _downServices.size()) == _servicesInfo.size()) {
                    _initialized = true;
                    initialized = true;
                }
            }
            Log.e(TAG, "bindService " + _si.name + " failed.");
            serviceLaunched(_si.name);
            if (initialized) {
                _notifier.onInitialized();
            }
        }
    }

    public void unbindService(String name) {
        IncubatorServiceConnection conn;
        // A name that is not currently connected is ignored.
        synchronized (_servicesInfo){
            conn = _connectedServices.remove(name);
            if (conn != null) {
                _upServices.remove(name);
            }
        }
        if(conn != null){
            _context.unbindService(conn);
        }
    }

    /**
     * Removes the name from every pending service's dependencies; services already launched have
     * left the queue and are not affected.
     */
    private void serviceLaunched(String name) {
        for (ServiceInfo si: _pendingQueue) {
            si.dependencies.remove(name);
        }
    }
}
