/*
 * Dispatches requests, each named by a JSON argument object, to the public static handlers of this
 * class by reflection, and answers every request through a callback with a JSON envelope of code,
 * message and optional data. The handlers save and read key-value settings through PersistentMgr,
 * read the connected Wi-Fi SSID, and start, poll and stop two Wi-Fi provisioning flows, EspTouch
 * and AirKiss. Each flow is held in one static wrapper that keeps a running flag and a generation
 * counter, so only one run per flow is active and callbacks from a replaced run are ignored.
 * initialize hands the Context to MiscUtils, which the handlers later read back through
 * getContext.
 */
package com.calvoria.ha.webapp.scorpio;

import android.content.Context;
import android.util.Log;

import com.calvoria.ha.webapp.scorpio.airkiss.AirKissEncoder;
import com.calvoria.ha.webapp.scorpio.airkiss.AirKissTask;
import com.calvoria.ha.webapp.scorpio.esptouch.EspWifiAdminSimple;
import com.calvoria.ha.webapp.scorpio.esptouch.EsptouchTask;
import com.calvoria.ha.webapp.scorpio.esptouch.IEsptouchListener;
import com.calvoria.ha.webapp.scorpio.esptouch.IEsptouchResult;
import com.calvoria.ha.webapp.scorpio.misc.AsyncTaskExecutor;
import com.calvoria.ha.webapp.scorpio.misc.MiscUtils;
import com.calvoria.ha.webapp.scorpio.misc.PersistentMgr;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class LSNStub implements Serializable{
    public static final String TAG = "LSNStub";
    /**
     * volatile so that a change made through enableDebug is seen by the worker threads and
     * listener callbacks that read it.
     */
    public static volatile boolean DEBUG = false;

    /**
     * Result codes placed in the "code" field of every response: zero is success and failures are
     * negative. The start methods of the wrappers return these same codes, and the handlers pass
     * them through as the response code.
     */
    public static final int ErrCode_Success = 0;
    public static final int ErrCode_Failed = -1;
    public static final int ErrCode_InvalidArgument = -2;
    public static final int ErrCode_IllegalState = -3;
    public static final int ErrCode_DataNotExist = -4;
    public static final int ErrCode_MethodNotExist = -5;

    /**
     * One static wrapper per flow, shared by all calls, so the running state and the last result
     * outlive a single call and a later retrieve call sees what an earlier start produced.
     */
    private static WifiEspTouchWrapper wifiEspTouchWrapper = new WifiEspTouchWrapper();
    private static WifiAirKissWrapper wifiAirKissWrapper = new WifiAirKissWrapper();

    public static void initialize(Context context) {
        MiscUtils.initialize(context);
    }

    public static void enableDebug(boolean enable) {
        DEBUG = enable;
    }

    /**
     * 核心接口
     * @param context
     * @param args
     * @param callback
     */
    public static void call(final LSNContext context, final JSONObject args, final LSNCallback callback) throws Exception {
        // The handler name comes from the reserved "__method__" key. A missing key, or a null args
        // object (getJsonString catches the exception), gives null, which findCallMethod rejects,
        // so the reply is MethodNotExist naming "NULL".
        final String method = LSNStub.getJsonString(args, "__method__");
        final Method foundMethod = findCallMethod(method);
        if (foundMethod != null) {
            // The dispatch key is removed from the caller's own object before invoking, so the
            // handler receives only its arguments; the caller's JSONObject is changed by this.
            args.remove("__method__");
            try {
                // The receiver is null because only static methods match. An exception from the
                // handler arrives wrapped by reflection; it is logged and rethrown, and the
                // callback may then never be called.
                foundMethod.invoke(null, context, args, callback);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        } else {
            callLSNCallback(callback, ErrCode_MethodNotExist, "Method (" + (method == null ? "NULL" : method) + ") in this class (" + LSNStub.class + ") not found!", null);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // persistent
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static void savePersistentConfig(LSNContext context, JSONObject inputArgs, LSNCallback callback) throws Exception {
        // A null argument object saves nothing, but the reply is still success.
        if (inputArgs != null) {
            // 处理需要保存的数据集合
            final HashMap<String, Object> keyValues = new HashMap<>();
            Iterator<String> it = inputArgs.keys();
            while (it.hasNext()) {
                final String key = it.next();
                // 对内部保留的参数设置不做处理
                if (key != null && key.startsWith("__")) {
                    continue;
                }
                // Values are stored as the raw JSON values (String, Integer and so on) under a
                // fixed group name, which retrievePersistentConfig reads from as well. For
                // {"a":1,"__x":2} only "a" is saved.
                keyValues.put(key, inputArgs.get(key));
            }

            PersistentMgr.instance().saveConfigs("LifeSmart", keyValues);
        }
        callLSNCallback(callback, ErrCode_Success, null, null);
    }

    public static void retrievePersistentConfig(LSNContext context, JSONObject inputArgs, LSNCallback callback) throws Exception {
        if (inputArgs == null) {
            callLSNCallback(callback, ErrCode_InvalidArgument, null, null);
        } else {
            JSONObject retJoResult = new JSONObject();

            Iterator<String> it = inputArgs.keys();
            while (it.hasNext()) {
                final String key = it.next();
                // 对内部保留的参数设置不做处理
                if (key != null && key.startsWith("__")) {
                    continue;
                }

                // Each value names the expected type, not a stored value, e.g.
                // {"token":"string","count":"int"}; a key with any other type name is left out of
                // the result.
                final String validType = getJsonString(inputArgs, key);
                if ("string".equals(validType)) {
                    final String value = PersistentMgr.instance().getStringConfig("LifeSmart", key);
                    if (value != null) {
                        retJoResult.put(key, value);
                    }
                } else if ("long".equals(validType)) {
                    final long value = PersistentMgr.instance().getLongConfig("LifeSmart", key);
                    // -1 is taken to mean "not stored", so a key whose stored value is exactly -1
                    // is left out, as is a missing one; the int and float branches below do the
                    // same.
                    if (value != -1) {
                        retJoResult.put(key, value);
                    }
                } else if ("int".equals(validType)) {
                    final int value = PersistentMgr.instance().getIntConfig("LifeSmart", key);
                    if (value != -1) {
                        retJoResult.put(key, value);
                    }
                } else if ("float".equals(validType)) {
                    final float value = PersistentMgr.instance().getFloatConfig("LifeSmart", key);
                    if (value != -1f) {
                        retJoResult.put(key, value);
                    }
                }
            }

            // Success is returned even when no key was found, with an empty data object.
            callLSNCallback(callback, ErrCode_Success, null, retJoResult);
        }
    }

    public static void getSSID(LSNContext context, JSONObject inputArgs, LSNCallback callback) throws Exception {
        // A new wifi admin is built from the stored Context on every call; a null SSID is reported
        // as failure.
        final EspWifiAdminSimple wifiManager = new EspWifiAdminSimple(getContext());
        final String ssid = wifiManager.getWifiConnectedSsid();
        if (ssid == null) {
            callLSNCallback(callback, ErrCode_Failed, "获取Wi-Fi设备的SSID失败！", null);
        } else {
            JSONObject retJoResult = new JSONObject();
            retJoResult.put("ssid", ssid);
            callLSNCallback(callback, ErrCode_Success, null, retJoResult);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Wifi
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static void startWifiEspTouchConfig(LSNContext context, JSONObject inputArgs, LSNCallback callback) throws Exception {
        final String ssid = getJsonString(inputArgs, "wifiSsid");
        String password = getJsonString(inputArgs, "wifiPassword");
        // getJsonInt gives -1 when the key is missing, so only an explicit 1 forces a restart.
        final int forceStart = getJsonInt(inputArgs, "forceStart"); // -1: 未知; 0: 不强制; 1: 强制

        if (password == null) {
            password = "";
        }

        if (ssid == null) {
            callLSNCallback(callback, ErrCode_InvalidArgument, "开启Wi-Fi配网失败，参数错误！", null);
            return;
        }

        // Stopping first clears the running flag, so the check below passes and a new run starts
        // in place of the old one.
        if (wifiEspTouchWrapper.isDoing() && forceStart == 1) {
            wifiEspTouchWrapper.stopEsptouch();
        }

        if (wifiEspTouchWrapper.isDoing()) {
            callLSNCallback(callback, ErrCode_IllegalState, "当前已经处于配网模式！", null);
        } else {
            // Even after the check above, the start can return IllegalState, because the wrapper
            // claims the flag with compare-and-set and another thread may have claimed it in
            // between.
            final int ret = wifiEspTouchWrapper.startEsptouch(ssid, password);
            if (ret != 0) {
                callLSNCallback(callback, ret, "开启Wi-Fi配网失败，请重新尝试！", null);
            } else {
                callLSNCallback(callback, ErrCode_Success, null, null);
            }
        }
    }

    public static void retrieveWifiEspTouchConfig(LSNContext context, JSONObject inputArgs, LSNCallback callback) throws Exception {
        // Meant to be polled. The result is null from a start until the current run reports a
        // device, and the last result stays readable after the run ends until the next start
        // clears it.
        final IEsptouchResult esptouchResult = wifiEspTouchWrapper.getEsptouchResult();
        if (DEBUG) {
            Log.d(TAG, "LSNStub-Wifi-retrieveEsptouchConfig: " + (esptouchResult == null ? null : esptouchResult.getBssid()));
        }
        if (esptouchResult == null) {
            callLSNCallback(callback, ErrCode_DataNotExist, "NotExistResult", null);
        } else {
            final String bssid = esptouchResult.getBssid();
            if (bssid == null) {
                callLSNCallback(callback, ErrCode_DataNotExist, "NotExistBssid", null);
            } else {
                JSONObject retJoResult = new JSONObject();
                retJoResult.put("wifiBssid", bssid);
                callLSNCallback(callback, ErrCode_Success, null, retJoResult);
            }
        }
    }

    public static void stopWifiEspTouchConfig(LSNContext context, JSONObject inputArgs, LSNCallback callback) throws Exception {
        // Always replies success, whether or not a run was active.
        wifiEspTouchWrapper.stopEsptouch();
        callLSNCallback(callback, ErrCode_Success, null, null);
    }

    public static void startWifiAirKissConfig(LSNContext context, JSONObject inputArgs, LSNCallback callback) throws Exception {
        final String ssid = getJsonString(inputArgs, "wifiSsid");
        String password = getJsonString(inputArgs, "wifiPassword");
        final int forceStart = getJsonInt(inputArgs, "forceStart"); // -1: 未知; 0: 不强制; 1: 强制

        if (password == null) {
            password = "";
        }

        if (ssid == null) {
            callLSNCallback(callback, ErrCode_InvalidArgument, "开启Wi-Fi配网失败，参数错误！", null);
            return;
        }

        // Same forced-restart rule as the EspTouch flow: only forceStart 1 stops a running run
        // before starting again.
        if (wifiAirKissWrapper.isDoing() && forceStart == 1) {
            wifiAirKissWrapper.stopAirKiss();
        }

        if (wifiAirKissWrapper.isDoing()) {
            callLSNCallback(callback, ErrCode_IllegalState, "当前已经处于配网模式！", null);
        } else {
            final int ret = wifiAirKissWrapper.startAirKiss(ssid, password);
            if (ret != 0) {
                callLSNCallback(callback, ret, "开启Wi-Fi配网失败，请重新尝试！", null);
            } else {
                callLSNCallback(callback, ErrCode_Success, null, null);
            }
        }
    }

    public static void retrieveWifiAirKissConfig(LSNContext context, JSONObject inputArgs, LSNCallback callback) throws Exception {
        // Null until the current AirKiss run receives a message; the message text itself is
        // returned as the result.
        final String airkissResult = wifiAirKissWrapper.getAirKissResult();
        if (DEBUG) {
            Log.d(TAG, "LSNStub-Wifi-retrieveAirKissConfig: " + airkissResult);
        }
        if (airkissResult == null) {
            callLSNCallback(callback, ErrCode_DataNotExist, "NotExistResult", null);
        } else {
            JSONObject retJoResult = new JSONObject();
            retJoResult.put("uuid", airkissResult);
            callLSNCallback(callback, ErrCode_Success, null, retJoResult);
        }
    }

    public static void stopWifiAirKissConfig(LSNContext context, JSONObject inputArgs, LSNCallback callback) throws Exception {
        wifiAirKissWrapper.stopAirKiss();
        callLSNCallback(callback, ErrCode_Success, null, null);
    }

    /**
     * 内部返回函数
     */
    private static void callLSNCallback(final LSNCallback lsnCallback, final int code, final String message, final JSONObject data) {
        // A null callback means the handler runs without any reply.
        if (lsnCallback == null) {
            return;
        }

        // On the main thread the reply is delivered at once, before the handler returns; from any
        // other thread it is posted to the main handler, so onFinish always runs on the main
        // thread. Exceptions from onFinish are swallowed in both paths, so they never reach the
        // handler or a worker.
        if (MiscUtils.isMainThread()) {
            try {
                lsnCallback.onFinish(constructRespJsonObject(code, message, data));
            } catch (Exception e) {
                // do nothing
            }
            return;
        }

        MiscUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    lsnCallback.onFinish(constructRespJsonObject(code, message, data));
                } catch (Exception e) {
                    // do nothing
                }
            }
        });
    }


    /**
     * 以下为内部辅助函数
     */
    private static Method findCallMethod(final String method) {
        if (method == null) {
            return null;
        }
        Method foundMethod = null;
        try {
            // Only methods declared in this class are searched. A match must be public, static and
            // void with exactly the parameters (LSNContext, JSONObject, LSNCallback), so "getSSID"
            // is found but the private "callLSNCallback" gives null.
            final Method[] methods = LSNStub.class.getDeclaredMethods();
            for (int i = 0; i < methods.length; i++) {
                final Method methodTmp = methods[i];
                if (method.equals(methodTmp.getName())) {
                    final int mod = methodTmp.getModifiers();
                    if (((mod & Modifier.PUBLIC) != 0) && ((mod & Modifier.STATIC) != 0) && methodTmp.getReturnType() == void.class) {
                        final Class[] params = methodTmp.getParameterTypes();
                        if (params != null && params.length == 3 && LSNContext.class == params[0] && JSONObject.class == params[1] && LSNCallback.class == params[2]) {
                            foundMethod = methodTmp;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return foundMethod;
    }

    private static Context getContext() {
        return MiscUtils.getContext();
    }

    private static String getJsonString(JSONObject json, String key) {
        String str = null;
        try {
            // A missing key gives null; a failed read, including a null json object, is logged and
            // also gives null.
            if (json.has(key)) {
                str = json.getString(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private static int getJsonInt(JSONObject json, String key) {
        // -1 stands for a missing or unreadable value, so a real -1 cannot be told apart from a
        // missing one.
        int val = -1;
        try {
            if (json.has(key)) {
                val = json.getInt(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    private static long getJsonLong(JSONObject json, String key) {
        // Same -1 default as getJsonInt.
        long val = -1;
        try {
            if (json.has(key)) {
                val = json.getLong(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    private static JSONObject constructRespJsonObject(int code, String message, JSONObject jsonData) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            // "message" is always present, as an empty string when none is given, while "data"
            // appears only when non-null. For example (0, null, null) gives
            // {"code":0,"message":""}.
            if (message != null && message.length() > 0) {
                json.put("message", message);
            } else {
                json.put("message", "");
            }
            if (jsonData != null) {
                json.put("data", jsonData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Shared run bookkeeping: sn is a generation counter guarded by this object's monitor, and
     * doing is the running flag, which start claims atomically.
     */
    private static class DoingWrapper {
        private int sn = 1;
        private AtomicBoolean doing = new AtomicBoolean(false);

        protected int getSn() {
            synchronized(this) {
                return sn;
            }
        }

        protected void incrementSn() {
            synchronized(this) {
                sn++;
            }
        }

        /**
         * The runnable runs while the monitor is held, so a new start's incrementSn cannot come
         * between the generation check and the write. Subclass result setters lock the same
         * monitor, which is allowed because Java monitors are reentrant.
         */
        protected boolean compareSnAndRun(int originSn, Runnable runnable) {
            boolean ret = false;
            synchronized(this) {
                if (sn == originSn) {
                    runnable.run();
                    ret = true;
                }
            }
            return ret;
        }

        public boolean isDoing() {
            return doing.get();
        }

        protected boolean compareDoingAndSet(boolean oldValue, boolean newValue) {
            // Compare-and-set makes checking and claiming the flag one step, so two concurrent
            // starts cannot both proceed.
            return doing.compareAndSet(oldValue, newValue);
        }

        protected void setDoing(boolean doingState) {
            doing.set(doingState);
        }
    }

    private static class WifiEspTouchWrapper extends DoingWrapper {
        /**
         * volatile because the task is assigned on the worker thread and read by stopEsptouch on
         * another thread.
         */
        private volatile IEsptouchResult esptouchResult;
        private volatile EsptouchTask esptouchTask;

        public int startEsptouch(final String ssid, final String password) {
            if (compareDoingAndSet(false, true)) {
                // The counter is raised before the worker starts, so callbacks of any earlier run
                // stop matching and cannot overwrite this run's result or state. The generation is
                // read here, not when the worker begins, so a worker that starts late keeps its own.
                incrementSn();
                final int currSn = getSn();

                // The previous run's result is cleared before the worker starts, so a retrieve
                // call cannot report an older device as this run's.
                setEsptouchResult(null);

                if (DEBUG) {
                    Log.d(TAG, "LSNStub-Wifi-startEsptouch: ssid=" + ssid);
                }

                AsyncTaskExecutor.runOnAsyncThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every result and the final cleanup are checked against the generation
                        // read at the start.
                        final EspWifiAdminSimple wifiManager = new EspWifiAdminSimple(getContext());
                        try {
                            final String ssidAscii = wifiManager.getWifiConnectedSsidAscii(ssid);
                            final String bssid = wifiManager.getWifiConnectedBssid();
                            // The task uses the BSSID of the access point the phone is connected
                            // to at the moment the worker runs.
                            final EsptouchTask task = new EsptouchTask(ssidAscii, bssid, password, getContext());
                            esptouchTask = task;
                            task.enableDebug(DEBUG);
                            task.setEsptouchListener(new IEsptouchListener() {
                                @Override
                                public void onEsptouchResultAdded(IEsptouchResult result) {
                                    if (DEBUG) {
                                        Log.e(TAG, "LSNStub-Wifi-onEsptouchResultReceived: " + result.getBssid() + ", currentSn:" + String.valueOf(currSn) + ", thisSn:" + String.valueOf(getSn()));
                                    }
                                    compareSnAndRun(currSn, new Runnable() {
                                        @Override
                                        public void run() {
                                            setEsptouchResult(result);
                                        }
                                    });
                                }
                            });
                            if (DEBUG) {
                                Log.d(TAG, "LSNStub-Wifi-startEsptouch: executeForResults");
                            }
                            task.executeForResults(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The flag is cleared only if no newer run has started, so an old
                            // worker that finishes late cannot mark a newer run as stopped.
                            compareSnAndRun(currSn, new Runnable() {
                                @Override
                                public void run() {
                                    setDoing(false);
                                }
                            });
                            if (DEBUG) {
                                Log.d(TAG, "LSNStub-Wifi-startEsptouch: main process exit");
                            }
                        }
                    }
                });

                return 0;
            } else {
                return ErrCode_IllegalState;
            }
        }

        public int stopEsptouch() {
            if (DEBUG) {
                Log.d(TAG, "LSNStub-Wifi-stopEsptouch");
            }

            try {
                // The task may still be null if the worker has not created it yet; in that case
                // only the flag is cleared.
                if (esptouchTask != null) {
                    esptouchTask.interrupt();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared in finally so that a new start is allowed even when interrupt throws.
                setDoing(false);
            }

            return 0;
        }

        public IEsptouchResult getEsptouchResult() {
            synchronized(this) {
                return esptouchResult;
            }
        }

        private void setEsptouchResult(IEsptouchResult res) {
            synchronized(this) {
                esptouchResult = res;
            }
        }
    }

    private static class WifiAirKissWrapper extends DoingWrapper {
        private volatile String airkissResult;
        private volatile AirKissTask airkissTask;

        public int startAirKiss(final String ssid, final String password) {
            if (compareDoingAndSet(false, true)) {
                incrementSn();

                setAirKissResult(null);

                // The cast gives a character code in the range 0 to 126, which is passed to the
                // encoder together with the SSID and password.
                final char randomChar = (char) (Math.random() * 127);
                // Read after incrementSn, so every listener below compares against this run's
                // generation.
                final int currSn = getSn();
                if (DEBUG) {
                    Log.d(TAG, "LSNStub-Wifi-startAirKiss: ssid=" + ssid);
                }
                // Unlike EspTouch, the task is created and started on the calling thread; its
                // listener callbacks carry the generation check instead of a worker's finally
                // block.
                airkissTask = new AirKissTask();
                airkissTask.enableDebug(DEBUG)
                        .setEncoder(new AirKissEncoder(ssid, password, randomChar))
                        .setTaskStateListener(new AirKissTask.TaskStateListener() {
                            @Override
                            public void taskStarted() {

                            }

                            @Override
                            public void taskStopped() {
                                if (DEBUG) {
                                    Log.e(TAG, "LSNStub-Wifi-onAirKissStopped" + ", currentSn:" + String.valueOf(currSn) + ", thisSn:" + String.valueOf(getSn()));
                                }
                                // A stop report ends the run only if it belongs to the current
                                // generation.
                                compareSnAndRun(currSn, new Runnable() {
                                    @Override
                                    public void run() {
                                        setDoing(false);
                                    }
                                });
                            }

                            @Override
                            public void onReceiveMessage(String message) {
                                if (DEBUG) {
                                    Log.e(TAG, "LSNStub-Wifi-onAirKissResultReceived:" + message + ", currentSn:" + String.valueOf(currSn) + ", thisSn:" + String.valueOf(getSn()));
                                }
                                // The first message of the current generation both stores the
                                // result and ends the run, so a later poll finds it and a new
                                // start is allowed.
                                compareSnAndRun(currSn, new Runnable() {
                                    @Override
                                    public void run() {
                                        setAirKissResult(message);
                                        setDoing(false);
                                    }
                                });
                            }
                        })
                        .execute();
                return 0;
            } else {
                return ErrCode_IllegalState;
            }
        }

        public int stopAirKiss() {
            if (DEBUG) {
                Log.d(TAG, "LSNStub-Wifi-stopAirKiss");
            }

            try {
                // A failure here is logged only, and the flag is cleared in every case.
                airkissTask.terminate();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                setDoing(false);
            }

            return 0;
        }

        public String getAirKissResult() {
            synchronized(this) {
                return airkissResult;
            }
        }

        private void setAirKissResult(String result) {
            synchronized(this) {
                airkissResult = result;
            }
        }
    }

}
