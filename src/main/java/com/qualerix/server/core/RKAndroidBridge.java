/*
 * Connects Android framework services to the runtime over binder. Activity lifecycle reports
 * arrive on binder threads and are posted to a main-looper Handler. The Handler forwards each
 * report to the rkruntime executor, posts it on the rk_eventbus bus, and records the package as
 * top app when the status is 2. Crash reports are copied into a parcelable and posted on the same
 * bus. Reported key events are sent to a fixed service component as a startService intent. Raw
 * input events reach a single registered binder listener only while the app that registered it is
 * on top.
 */
package com.qualerix.server.core;

import android.app.ActivityManager;
import android.app.ActivityManagerNative;
import android.app.ApplicationErrorReport;
import android.app.IActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Slog;
import android.view.IWindowManager;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import qualerix.os.IRKExecutor;
import qualerix.os.IRKPowerManager;
import qualerix.os.NativeRKAndroidBridge;
import qualerix.os.ParcelableCrashInfo;
import qualerix.os.RKSystemProperties;
import qualerix.os.internal.IRKIncubator;
import qualerix.pm.RKComponent;
import qualerix.pm.RKPackageMonitor;
import qualerix.services.util.RemoteServiceHelper;
import qualerix.services.util.input.RKInputEvent;

public class RKAndroidBridge extends NativeRKAndroidBridge {
    private static final String TAG = "RKAndroidBridge";
    private static final String INCUBATOR_PACKAGE_NAME = "com.qualerix.rkincubator";
    private static final String INCUBATOR_CLASS_NAME = "com.qualerix.rkincubator.RKIncubatorService";
    private static final String INCUBATOR_DESCRIPTOR = "com.qualerix.rkincubator.RKIncubatorService";
    private static final String INCUBATOR_ACTION_STRING = "com.qualerix.RKIncubatorService";
    private static final String RUNTIME_DESCRIPTOR = "com.qualerix.runtime.RKRuntimeProxy";
    private IRKIncubator mIncubator = null;
    private IRKExecutor mRuntime = null;
    /**
     * Created in the constructor on the main looper, so activity status handling runs serially on
     * the main thread in the order reports arrive.
     */
    private RKAndroidBridgeHandler mHandler;
    private IActivityManager mAndroidAcitvity;
    private IWindowManager mWindowManager;
    private Context mContext;

    /**
     * Holds at most one listener: a new registration replaces the previous listener and its
     * calling app name.
     */
    private IBinder mInputListener;
    /**
     * Set only by handleActivityStatusChanged when a status 2 report arrives; isCallingAppTop
     * compares against it.
     */
    private String mTopAppName;
    private String mCallingApp;

    public RKAndroidBridge(IRKIncubator incubator, Context context) {
        // A failed lookup is only logged, so getAndroidActivityManagerService can return null.
        mAndroidAcitvity = ActivityManagerNative.asInterface(ServiceManager.getService("activity"));
        if (mAndroidAcitvity == null) {
            Slog.w(TAG, "fetch activity manager failed...");
        }

        mWindowManager = IWindowManager.Stub.asInterface(ServiceManager.getService("window"));
        if (mWindowManager == null) {
            Slog.w(TAG, "fetch window manager failed...");
        }

        mContext = context;
        mHandler = new RKAndroidBridgeHandler();

        mIncubator = incubator;
    }

    public IActivityManager getAndroidActivityManagerService() {
        return mAndroidAcitvity;
    }

    public boolean dispatchInputEvent(String inputPackageName, int keyCode, int status){
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }


    private class RKAndroidBridgeHandler extends Handler {
        public static final int MSG_ACTIVITY_STATUS_CHANGED = 0x00;

        public RKAndroidBridgeHandler() {
            // Binding to the main looper means every message is handled on the main thread,
            // whichever binder thread posted it.
            super(Looper.getMainLooper());
        }
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MSG_ACTIVITY_STATUS_CHANGED: {
                    // The package and component names travel in the Bundle because Message has
                    // only integer argument fields, and arg1 carries the status.
                    Bundle bundle = msg.getData();
                    String pkgName = bundle.getString("packageName");
                    String compName = bundle.getString("compName");
                    handleActivityStatusChanged(msg.arg1, pkgName, compName);
                }
                default:
                    break;

            }
        }
    }

    private void handleActivityStatusChanged(int status, String packageName, String componentName) {
        Log.i(TAG, "activity " + componentName + " for " + packageName + " report status " + statusToString(status));
        try {
            ((IRKExecutor) RemoteServiceHelper.getService("rkruntime")).reportActivityStatusChanged(status, packageName, componentName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //post event
        final qualerix.os.RKEventBus eventBus = (qualerix.os.RKEventBus)RemoteServiceHelper.getService("rk_eventbus");
        Bundle bundle = new Bundle();
        bundle.putInt("com.qualerix.openvoice.nativeapp.state.type", status);
        bundle.putString("com.qualerix.openvoice.nativeapp.state.package", packageName);
        bundle.putString("com.qualerix.openvoice.nativeapp.state.component", componentName);
        if (eventBus != null) {
            eventBus.sendEvent("com.qualerix.openvoice.nativeapp.state", bundle, 0);
        }

        // status 2 is onResume
        if (status == 2) {
            mTopAppName = packageName;
        }

    }

    @Override
    public void reportFinishCalledByActivity(String packageName, String componentName) throws RemoteException {
    }

    @Override
    public void reportActivityStatusChanged(int status, String packageName, String componentName) throws RemoteException {
        // This only queues a message and returns at once, so the binder caller never waits for the
        // runtime or event bus calls.
        Message msg = mHandler.obtainMessage(RKAndroidBridgeHandler.MSG_ACTIVITY_STATUS_CHANGED);
        msg.arg1 = status;
        Bundle bundle = new Bundle();
        bundle.putString("packageName", packageName);
        bundle.putString("compName", componentName);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }


    @Override
    public RKComponent peekStackTopActivity() throws RemoteException {
        List<ActivityManager.RunningTaskInfo> recentTaskList = null;

        try {
            // getTasks returns the most recent task first, and asking for Integer.MAX_VALUE tasks
            // means no limit is set on the count.
            recentTaskList = ActivityManagerNative.getDefault().getTasks(Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (recentTaskList == null || recentTaskList.isEmpty()) {
            Log.w(TAG, "recent list is empty or null");
            return null;
        }

        ActivityManager.RunningTaskInfo top = recentTaskList.get(0);
        if (top == null) {
            Log.w(TAG, "top recent info is null");
            return null;
        }

        ComponentName topComp = top.topActivity;
        if (topComp == null) {
            Log.w(TAG, "top component is null");
            return null;
        }
        Log.i(TAG, "get top component with package name: " + topComp.getPackageName() + " class(component) name: "
                + topComp.getClassName());

        // The top Android component is converted to an RKComponent through the package monitor,
        // and any missing link along the way makes the method return null.
        RKPackageMonitor monitor = (RKPackageMonitor)RemoteServiceHelper.getService("rkpm");
        if (monitor == null) {
            Log.e(TAG, "package monitor is null");
            return null;
        }

        RKComponent rkTopComp = monitor.getComponentByName(topComp.getPackageName(), topComp.getClassName());
        if (rkTopComp == null) {
            Log.w(TAG, "empty component");
            return null;
        }

        return rkTopComp;
    }

    @Override
    public void reportFinishCalledByService(String packageName, String serviceName) throws RemoteException {
        Log.i(TAG, "service with package name " + packageName + " with comp name " + serviceName);
    }

    @Override
    public void reportAndroidApplicationCrash(String info) throws RemoteException {
        Slog.i(TAG, "pkg " + info + " report death from AMS");
    }

    @Override
    public void reportCrashInfo(String packagename, String componentname, ApplicationErrorReport.CrashInfo crashInfo) {
        String qualerixSn = RKSystemProperties.getProperties("ro.sys.qualerix.serialno");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String dateTime = sdf.format(date);

        // Each field of the framework CrashInfo is copied into a ParcelableCrashInfo so the Bundle
        // can store it with putParcelable.
        ParcelableCrashInfo info = new ParcelableCrashInfo();
        info.exceptionClassName = crashInfo.exceptionClassName;
        info.exceptionMessage = crashInfo.exceptionMessage;
        info.throwFileName = crashInfo.throwFileName;
        info.throwClassName = crashInfo.throwClassName;
        info.throwMethodName = crashInfo.throwMethodName;
        info.throwLineNumber = crashInfo.throwLineNumber;
        info.stackTrace = crashInfo.stackTrace;

        final qualerix.os.RKEventBus eventBus = (qualerix.os.RKEventBus)RemoteServiceHelper.getService("rk_eventbus");
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.qualerix.openvoice.nativeapp.crashinfo", info);
        if (eventBus != null) {
            eventBus.sendEvent("com.qualerix.openvoice.nativeapp.crash", bundle, 0);
        }
    }

    private void logToLocalFile(String fileName, byte[] crashInfoData) {
        File tombStoneFile = new File("/data/tombstones/" + fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tombStoneFile);
            out.write(crashInfoData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void reportCrashToCloud(String fileName, byte[] crashInfoData) {
    }

    @Override
    public void reportInputKeyEvent(KeyEvent keyEvent) throws RemoteException {
        // If the power manager service is missing, the power state check is skipped and the event
        // is always reported.
        IRKPowerManager pm = (IRKPowerManager)RemoteServiceHelper.getService("rk_power_manager");
        if (pm != null) {
            int powerState = pm.getPowerState();
            // skip reporting while in power state 7
            if (powerState == 7) {
                return;
            }
        }
        Intent intent = new Intent();
        // The intent names an explicit component and carries the action name under InputAction and
        // the KeyEvent in a nested Bundle under the key intent.
        intent.setComponent(new ComponentName("com.qualerix.activation", "com.qualerix.activation.service.CoreService"));
        intent.putExtra("InputAction", "reportInputKeyEvent");
        Bundle bundle = new Bundle();
        bundle.putParcelable("KeyEvent", keyEvent);
        intent.putExtra("intent", bundle);
        mContext.startService(intent);
    }

    // //////////////////////////////////////////////////////
    // ////////////////InputService/////////////////////////
    // //////////////////////////////////////////////////////

    @Override
    public void registerInputKeyEvent(IBinder callback) throws RemoteException {
        mInputListener = callback;
        // The caller's package name is looked up from its binder uid during registration and is
        // kept for later top-app checks.
        mCallingApp = mContext.getPackageManager().getNameForUid(Binder.getCallingUid());
        Log.v(TAG, "registerInputKeyEvent===============>mCallingApp: " + mCallingApp);
    }

    @Override
    public void unregisterInputKeyEvent() throws RemoteException {
        Log.v(TAG, "unregisterInputKeyEvent=============================>");
        mInputListener = null;
    }

    @Override
    public void changeBehavior(int caseType, int pid) throws RemoteException {
    }

    @Override
    public boolean onKeyEvent(RKInputEvent event) throws RemoteException {
        boolean isCallAppTop = isCallingAppTop();
        Log.i(TAG, "onKeyEvent: " + event.toString() + ";   mCallingApp: " +mCallingApp + ";   isCallAppTop: " +isCallAppTop);
        // The event is dropped, with a result of false, when no listener is registered or when the
        // registering app is not on top.
        if (mInputListener != null && isCallAppTop) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean result = false;
            try {
                // Builds the transaction by hand: the interface token, then 1 to mark a non-null
                // parcelable, then the event, sent with transaction code 1.
                data.writeInterfaceToken("qualerix.services.util.input.IRKInputListener");
                data.writeInt(1);
                event.writeToParcel(data, 0);
                mInputListener.transact(1, data, reply, 0);
                // readException rethrows any exception raised by the remote side, and a reply int
                // other than zero counts as consumed.
                reply.readException();
                result = reply.readInt() != 0;
            } finally {
                // Both parcels are recycled in finally, so they return to the pool even when
                // transact or readException throws.
                reply.recycle();
                data.recycle();
            }
            return result;
        }
        return false;
    }

    private boolean isCallingAppTop() {
        // Before any status 2 report, or before any listener has registered, this check returns
        // false.
        if (TextUtils.isEmpty(mCallingApp) || TextUtils.isEmpty(mTopAppName)) {
            return false;
        }
        // This is a substring test, so a calling name com.a.b matches a top package com.a.
        return mCallingApp.contains(mTopAppName);
    }


    private String statusToString(int status) {
        // Used only for log text: codes 0 through 6 map to lifecycle names and any other value
        // maps to unknown.
        switch(status) {
            case 0:
                return "onCreate";
            case 1:
                return "onStart";
            case 2:
                return "onResume";
            case 3:
                return "onPause";
            case 4:
                return "onStop";
            case 5:
                return "onDestroy";
            case 6:
                return "onNewIntent";
            default:
                return "unknown";
        }
    }
}
