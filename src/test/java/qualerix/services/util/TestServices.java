/*
 * Puts fakes where the code under test looks services up. reset clears RemoteServiceHelper's
 * cached singleton through reflection and installs a fresh FakeIncubator as the "incubator" system
 * service. The add methods put further binders into Robolectric's ShadowServiceManager, so tests
 * call reset first and then register their own services. The nested recording classes log each
 * call as a string in a copy-on-write list that tests compare afterwards.
 */
package qualerix.services.util;

import android.content.Context;
import android.content.pm.IPackageManager;
import android.content.pm.ParceledListSlice;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.qualerix.server.power.RKPowerManagerService;

import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import qualerix.os.IRKLight;
import qualerix.os.IRKPowerStateChangedCallback;
import qualerix.os.internal.IRKIncubator;
import qualerix.os.internal.IRKIncubatorNotifier;
import qualerix.rkengine.IRKAppEngine;
import qualerix.rkengine.IRKAppEngineAppContextChangeCallback;
import qualerix.rkengine.IRKAppEngineDomainChangeCallback;

/**
 * The speaker's service registry for tests: system services go into Robolectric's ServiceManager,
 * incubator services into a FakeIncubator, and RemoteServiceHelper forgets what it cached.
 */
public final class TestServices {
    private TestServices() {
    }

    public static FakeIncubator reset() throws Exception {
        // _instance is RemoteServiceHelper's private static field. Nulling it means the next
        // lookup builds a new helper against the services registered here; renaming the field
        // makes this throw NoSuchFieldException.
        Field f = RemoteServiceHelper.class.getDeclaredField("_instance");
        f.setAccessible(true);
        f.set(null, null);
        // A new incubator each time, so the services map and down flag from an earlier test are
        // gone.
        FakeIncubator incubator = new FakeIncubator();
        addSystem("incubator", IRKIncubator.class, incubator);
        return incubator;
    }

    /** The binder's descriptor must be the canonical name of type. */
    public static void addSystem(String name, Class<? extends IInterface> type, IInterface impl) {
        // The service is registered under name with type, and lookups by that name go through
        // Robolectric's ServiceManager.
        ShadowServiceManager.addBinderService(name, type, impl);
    }

    /**
     * A system service that is its own binder, for services whose descriptor is no Java type name
     * (asInterface then finds the binder itself instead of a proxy).
     */
    public static <T extends Binder & IInterface> void addSystemBinder(String name, Class<? extends IInterface> type,
            T binder) throws Exception {
        // After the normal registration, the private binderServices map gives the entry for name.
        // Its cachedBinder is then set to the given object, so a lookup returns that binder itself
        // rather than one Robolectric built.
        addSystem(name, type, binder);
        Field services = ShadowServiceManager.class.getDeclaredField("binderServices");
        services.setAccessible(true);
        Object service = ((Map<?, ?>) services.get(null)).get(name);
        Field cached = service.getClass().getDeclaredField("cachedBinder");
        cached.setAccessible(true);
        cached.set(service, binder);
    }

    /** The host's "package" service, answered from Robolectric's package manager. */
    public static void addPackageService(Context context) {
        // A dynamic proxy answers only getInstalledPackages, with Robolectric's installed packages
        // wrapped in a ParceledListSlice. Every other method returns null, which throws
        // NullPointerException for a method whose return type is primitive.
        IPackageManager pm = (IPackageManager) Proxy.newProxyInstance(IPackageManager.class.getClassLoader(),
                new Class<?>[] {IPackageManager.class}, (proxy, method, args) ->
                        method.getName().equals("getInstalledPackages")
                                ? new ParceledListSlice<>(context.getPackageManager().getInstalledPackages(0)) : null);
        addSystem("package", IPackageManager.class, pm);
    }

    /** Hands out services by name and tells a notifier from another thread, as the incubator does. */
    public static class FakeIncubator extends IRKIncubator.Stub {
        /**
         * Keyed by service name; add with a name already present replaces the earlier binder, and
         * getService returns null for a name never added.
         */
        public final Map<String, IBinder> services = new HashMap<>();
        /**
         * A test sets this to make setStatusNotifier throw, as if the incubator could not be
         * reached.
         */
        public boolean down;

        public FakeIncubator add(String name, IInterface service) {
            services.put(name, service.asBinder());
            return this;
        }

        @Override
        public List<String> getServicesNotLaunched() {
            // A fresh empty list on each call.
            return new ArrayList<>();
        }

        @Override
        public IBinder getService(String name) {
            return services.get(name);
        }

        @Override
        public void restartService(List<String> packages) {
        }

        @Override
        public void setStatusNotifier(final IRKIncubatorNotifier notifier) throws RemoteException {
            if (down) {
                throw new RemoteException("incubator down");
            }
            // onInitialized runs on a new thread, never inside the caller's setStatusNotifier
            // call. A RemoteException from it ends that thread with a RuntimeException and does
            // not reach the caller.
            new Thread(() -> {
                try {
                    notifier.onInitialized();
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
            }).start();
        }
    }

    /** Records each power request as "event" or "event:bundle event" and completes it at once. */
    public static class RecordingPower extends RKPowerManagerService {
        /**
         * Calls can come from other threads, so a copy-on-write list is used.
         */
        public final List<String> calls = new CopyOnWriteArrayList<>();
        /**
         * Returned by getPowerState and passed as both state arguments of onStateCompleted; a test
         * changes it to choose the state the caller sees.
         */
        public int state = 1;

        @Override
        public void notifyPowerState(int event, Bundle extra, IRKPowerStateChangedCallback callback) {
            // For example, event 3 with a bundle whose "event" is "wake" logs "3:wake". A null
            // bundle logs just "3", and a bundle without that key logs "3:null".
            calls.add(event + (extra == null ? "" : ":" + extra.getString("event")));
            try {
                if (callback != null) {
                    // The callback completes synchronously, before notifyPowerState returns; a
                    // null callback is only recorded.
                    callback.onStateCompleted(event, state, state);
                }
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public int getPowerState() {
            return state;
        }

        @Override
        public void startSirenStreamForce() {
            calls.add("siren-on");
        }

        @Override
        public void stopSirenStreamForce() {
            calls.add("siren-off");
        }
    }

    /** Records each light call. */
    public static class RecordingLight extends IRKLight.Stub {
        /**
         * Calls can come from other threads, so a copy-on-write list is used.
         */
        public final List<String> calls = new CopyOnWriteArrayList<>();

        public void update(String mode) { calls.add("update " + mode); }
        /**
         * The angle uses Java's float formatting, so 90 is logged as "mind 90.0".
         */
        public void setMind(float angle) { calls.add("mind " + angle); }
        public void setMindSleep() { calls.add("sleep"); }
        public void setMindPause() { calls.add("pause"); }
        public void setHibernate(boolean on) { calls.add("hibernate " + on); }
        public void setLock(boolean lock) { calls.add("lock " + lock); }
        public void setPowerOff() { calls.add("off"); }
        public void setMindExecInReal() { calls.add("exec"); }
    }

    /** Records launches and keeps the callbacks the runtime registers. */
    public static class RecordingEngine extends IRKAppEngine.Stub {
        public final List<String> calls = new CopyOnWriteArrayList<>();
        /**
         * Each field holds the last callback registered; a later registration replaces it, and it
         * stays null until one is registered.
         */
        public IRKAppEngineDomainChangeCallback domain;
        public IRKAppEngineAppContextChangeCallback context;

        /**
         * action is not recorded; only nlp and asr appear in the line.
         */
        public void launch(String nlp, String asr, String action) { calls.add("launch " + nlp + " " + asr); }
        public void clearTaskStack() { calls.add("clear"); }
        public void setDeviceInfo(String json) { calls.add("device " + json); }
        public void registerDomainChangeCallback(IRKAppEngineDomainChangeCallback cb) { domain = cb; }
        public void registerAppContextChangeCallback(IRKAppEngineAppContextChangeCallback cb) { context = cb; }
    }
}
