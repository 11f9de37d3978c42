/*
 * Binder service that reads a JSON list of services and dependencies from a system config file,
 * hands them to a ServiceLauncher to bind in dependency order, and lets clients fetch each bound
 * IBinder by name. Clients register one status notifier per calling process, and each is linked to
 * its binder's death so that a dead process's entry is dropped. Initialization notices are posted
 * as messages to a dedicated looper thread, which calls onInitialized on one new notifier or on
 * all registered ones. ServiceLauncher calls back into this class to strike names from the
 * not-yet-launched list and to report that every service has connected or failed to bind.
 */
package com.qualerix.server.incubator;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import qualerix.os.internal.IRKIncubator;
import qualerix.os.internal.IRKIncubatorNotifier;

public class RKIncubator extends IRKIncubator.Stub implements ServiceLauncher.INotifier {

    private static final String TAG = "RKIncubatorNative";

    /**
     * A relative path, so FileInputStream resolves it against the process working directory.
     */
    private static final String SERVICES_CONFIG_FILE = "system/etc/RKServices.json";

    /**
     * Null until initialize or restartService loads it, and it stays null when the file cannot be
     * read.
     */
    private Config config = null;

    private ServiceLauncher _serviceLauncher;

    private LooperThread _looperThread;

    /**
     * Status notifiers keyed by calling pid; access is synchronized on the array itself, which
     * NotifierDeathRecipient also locks.
     */
    private SparseArray<IRKIncubatorNotifier> _notifiers;

    /**
     * Names of configured services that have not yet connected. It is created in launchServices,
     * so it is null before initialize runs, and names are removed as connections arrive.
     */
    private ArrayList<String> _servicesPrepareForLaunching;

    /**
     * One configured service from the JSON: package and component form the Intent target, and name
     * is the key used by ServiceLauncher and getService.
     */
    private static class Service {
        @JSONField(name = "package")
        private String _package;

        private String component;

        private String name;

        @JSONCreator
        public Service(@JSONField(name = "package") String _package, 
                @JSONField(name = "component") String component, 
                @JSONField(name = "name") String name){
            this._package = _package;
            this.component = component;
            this.name = name;
        }

        public String getPackage(){
            return this._package;
        }

        public String getComponent(){
            return this.component;
        }

        public String getName(){
            return this.name;
        }

        public String toString() {
            return "[package:" + _package + ", component:" + component + ", name:" + name + "]";
        }
    }

    /**
     * Removes a notifier's pid entry when its hosting process dies, so later broadcasts skip it.
     */
    private static class NotifierDeathRecipient implements IBinder.DeathRecipient {

        private SparseArray<IRKIncubatorNotifier> notifiers;
        private int pid = -1;

        public NotifierDeathRecipient(SparseArray<IRKIncubatorNotifier> notifiers, int pid) {
            this.notifiers = notifiers;
            this.pid = pid;
        }

        @Override
        public void binderDied() {
            synchronized (this.notifiers) {
               this.notifiers.remove(this.pid);
            }
        }
    }
    
    /**
     * A JSON edge saying service top is not bound until service base has connected or failed to
     * bind.
     */
    private static class Dependency {
        private String top;

        private String base;

        @JSONCreator
        public Dependency(@JSONField(name = "top") String top, 
                @JSONField(name = "base") String base){
            this.top = top;
            this.base = base;
        }

        public String getTop(){
            return this.top;
        }

        public String getBase(){
            return this.base;
        }
    }
    
    /**
     * Root of the JSON file; launchServices iterates both the services and the dependencies lists
     * without a null check, so both arrays must be present.
     */
    private static class Config {

        private List<Service> services;

        private List<Dependency> dependencies;

        @JSONCreator
        public Config(@JSONField(name = "services") List<Service> services, 
                @JSONField(name = "dependencies") List<Dependency> dependencies){
            this.services = services;
            this.dependencies = dependencies;
        }

        public List<Service> getServices(){
            return this.services;
        }

        public List<Dependency> getDependencies(){
            return this.dependencies;
        }
    }

    /**
     * Delivers notifier callbacks on its own Looper. handler is assigned inside run, so messages
     * can target it only after run has reached that point.
     */
    private class LooperThread extends Thread {

        private final static String TAG = "Incubator:LooperThread";

        public static final int NOTIFY_SINGLE_RECIPIENT = 0;
        public static final int NOTIFY_ALL_RECIPIENT = 1;

        public Handler handler;

        @Override
        public void run() {
            Looper.prepare();
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case NOTIFY_SINGLE_RECIPIENT:
                            notifyStatusTo((IRKIncubatorNotifier)msg.obj);
                            break;
                        case NOTIFY_ALL_RECIPIENT:
                            notifyStatusToAll(msg.arg1);
                            break;
                        default:
                            Log.e(TAG, "unknown message " + msg.what);
                    }
                }
            };
            Looper.loop();
        }

        /**
         * Sends onInitialized only if the launcher has already finished. A notifier registered
         * earlier receives the call later through notifyStatusToAll.
         */
        private void notifyStatusTo(IRKIncubatorNotifier notifier) {
            try {
                if (_serviceLauncher._initialized) {
                    notifier.onInitialized();
                }
            } catch (RemoteException e) {
            }
        }

        private void notifyStatusToAll(int way) {
            try {
                // Holding the lock keeps registrations and death removals from shifting indices
                // during the loop.
                synchronized (_notifiers) {
                    int nums = _notifiers.size();
                    for (int i = 0; i < nums; i++) {
                        _notifiers.valueAt(i).onInitialized();
                    }
                }
            } catch (RemoteException e) {
                // stop notifying at the first failing recipient
            }
        }
    }

    public RKIncubator(Context context) {
        // The incubator is passed twice: as the launcher's INotifier and as the target of
        // removeServiceLaunched.
        _serviceLauncher = new ServiceLauncher(context, this, this);
        _notifiers = new SparseArray<>();
        _looperThread = new LooperThread();
        _looperThread.start();
    }

    /**
     * Call once after construction. If the config is missing or unreadable, nothing is launched
     * and getServicesNotLaunched keeps returning null.
     */
    public void initialize(){
        config = loadConfig();
        if (config == null) {
            Log.e(TAG, "load config failed, no qualerix service launch");
            return;
        }
        launchServices(config);
    }

    public void removeServiceLaunched(String service){
        _servicesPrepareForLaunching.remove(service);
    }

    @Override
    public List<String> getServicesNotLaunched() {
        // Returns the names still waiting for a connection, or null before launchServices has run.
        return _servicesPrepareForLaunching;
    }

    @Override
    public IBinder getService(String name) {
        IBinder res = null;
        // Locks the launcher's _servicesInfo map, the same monitor the connection callbacks hold
        // while updating _upServices. A name that is not connected, or has disconnected, gives
        // null.
        synchronized (_serviceLauncher._servicesInfo) {
            res = _serviceLauncher._upServices.get(name);
        }
        Log.i(TAG, "process " + Binder.getCallingPid() +" getService " + name + ", res = " + res);
        return res;
    }

    @Override
    public void restartService(List<String> packages){
        if((packages == null) || (packages.isEmpty())){
            return;
        }
        if(config == null){
            // Loads the config here if initialize never did.
            config = loadConfig();
        }
        List<Service> restartList = new ArrayList<Service>();
        List<Service> cfgServices = config.getServices();
        for(String APP:packages) {
            for (Service service : cfgServices) {
                if (service.getPackage().equals(APP)) {
                    Log.e(TAG,service.toString());
                    restartList.add(service);
                    _serviceLauncher.unbindService(service.getName());
                }
            }
        }
        for(Service service:restartList){
            // addService creates a fresh ServiceInfo with no dependencies and replaces the old map
            // entry, so the total used for the initialized check does not change.
            _serviceLauncher.addService(service.getName(), genIntent(service.getPackage(), service.getComponent()),Context.BIND_AUTO_CREATE);
        }
        // The re-added services have no dependencies, so launch binds them straight away.
        _serviceLauncher.launch();
    }

    @Override
    public void setStatusNotifier(IRKIncubatorNotifier notifier) {
        synchronized (_notifiers) {
            int pid = Binder.getCallingPid();
            if (_notifiers.get(pid) != null) {
                return;
            }
            _notifiers.put(pid, notifier);
            try {
                // If linking fails, for example because the caller already died, the entry just
                // added is removed and no status is sent.
                notifier.asBinder().linkToDeath(new NotifierDeathRecipient(_notifiers, pid),
                        0);
            } catch (RemoteException e) {
                _notifiers.remove(pid);
                return;
            }
        }
        // The looper thread makes the remote onInitialized call, which keeps it off this binder
        // thread and outside the lock.
        Message msg = Message.obtain(_looperThread.handler, LooperThread.NOTIFY_SINGLE_RECIPIENT, notifier);
        msg.sendToTarget();
    }

    @Override
    public void onInitialized() {
        //notify all once incubator service have connected to all qualerix services
        Message msg = Message.obtain(_looperThread.handler, LooperThread.NOTIFY_ALL_RECIPIENT, 0, 0);
        msg.sendToTarget();
    }

    private Intent genIntent(String packageName, String componentClass) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, componentClass));
        return intent;
    }

    private Config loadConfig() {
        FileInputStream fs = null;
        byte[] buf;
        try {
            fs = new FileInputStream(SERVICES_CONFIG_FILE);
            // Sizes the buffer from available() and fills it with a single read.
            int len = fs.available();
            buf = new byte[len];
            fs.read(buf);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (Exception e) {

                }
            }
        }
        // Parsing happens outside the try, so a JSON error propagates instead of returning null.
        return JSON.parseObject(buf, Config.class);
    }
    
    /**
     * Registers every service before any dependency, because addDependency rejects names not yet
     * added. For example, top A with base B is accepted only once both A and B exist.
     */
    private void launchServices(Config config) {
        List<Service> services = config.getServices();
        List<Dependency> dependencies = config.getDependencies();
        //add services
        _servicesPrepareForLaunching = new ArrayList<>();
        for (Service service: services) {
            _serviceLauncher.addService(service.getName(), genIntent(service.getPackage(), service.getComponent()), Context.BIND_AUTO_CREATE);
            // Every configured name starts in the not-launched list.
            _servicesPrepareForLaunching.add(service.getName());
        }
        //add dependency
        for (Dependency dependency: dependencies) {
            _serviceLauncher.addDependency(dependency.getTop(), dependency.getBase());
        }
        _serviceLauncher.launch();
    }
}
