/*
 * Relays speech recognition results between a native runtime, an app engine reached through a
 * bound service, and an activation service, and manages voice trigger words stored by the native
 * runtime. Each voice callback is passed to the app engine when connected, re-sent as a
 * startService intent whose "InputAction" extra names the callback, and voice commands are also
 * broadcast inside this package. Domain-change callbacks from the app engine are folded into a
 * "cdomain:sdomain" stack string, which is tracked as an event and pushed to the native runtime.
 * Login JSON fills device credentials that getPlatformAccountInfo later merges with a profile file
 * on disk. Trigger-word methods parse the native runtime's newline-separated "key=value" reports
 * to pick out words of type 1.
 */
package com.qualerix.server.runtime;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.qualerix.server.core.RKEventBus;
import com.qualerix.server.power.RKPowerManagerService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qualerix.os.IRKPowerManager;
import qualerix.os.IRuntimeService;
import qualerix.os.internal.BuryingPoint;
import qualerix.os.internal.RKTracker;
import qualerix.os.internal.RuntimeNativeStub;
import qualerix.rkengine.IRKAppEngine;
import qualerix.rkengine.IRKAppEngineDomainChangeCallback;
import qualerix.services.util.RemoteServiceHelper;

/**
 * Runs as the binder implementation of IRuntimeService; its state fields are shared by the binder
 * methods, the network receiver, the service connection and the domain callback.
 */
public class RuntimeService extends IRuntimeService.Stub {
    String TAG = getClass().getSimpleName();
    public static final int VOICE_COMING = 0;
    public static final int VOICE_LOCAL_WAKE = 1;
    public static final int VOICE_START = 2;
    public static final int VOICE_ACCEPT = 3;
    public static final int VOICE_REJECT = 4;
    public static final int VOICE_CANCEL = 5;

    public static final int ASR_INTER_RESULT_BEGIN = 0;
    public static final int ASR_INTER_RESULT_END = 2;

    /**
     * onVoiceEvent drops events with this code and forwards every other event code.
     */
    public static final int SPEECH_ERROR_UNAVAILABLE = 101;
    public static final int SPEECH_ERROR_TIMEOUT = 103;

    /**
     * insertVTWord returns VT_WORD_ERROR when an exception is caught; otherwise it returns what
     * the native insert returns.
     */
    public static final int VT_WORD_OK = 0;
    public static final int VT_WORD_DUPLICATE = 1;
    public static final int VT_WORD_ERROR = 2;
    public static final int VT_WORD_NOT_EXIST = 3;

    /**
     * Both actions are registered by NetworkBroadcastReceiver; only the connected action reports
     * true, so the disconnected action reports false.
     */
    private static final String ACTION_NETWORKSTARTER_CONNECTED =
            "com.qualerix.networkstarter.connected";
    private static final String ACTION_NETWORKSTARTER_DISCONNECTED =
            "com.qualerix.networkstarter.disconnected";

    /**
     * Identify the analytics event that trackDomainChangedEvent sends on every domain change.
     */
    private static final String DOMAIN_CHANGED_EVENT_ID = "system.domain.changed";
    private static final String DOMAIN_CHANGED_EVENT_NAME = "domainChanged";

    /**
     * Fetched by name in the constructor; most methods look it up again when it is null before
     * using it.
     */
    public RuntimeNativeStub mRuntimeNative = null;
    private SkillOptionHelper mSkillOption = null;
    Context mContext;
    IBinder _thiz = null;
    IRKPowerManager power_poxy = null;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; callers check for null and
     * call bindAppEngine instead of using it.
     */
    public IRKAppEngine appEngine;
    /**
     * These three hold the values from the latest onVoiceCommand, stored before the command is
     * forwarded anywhere.
     */
    public String lastNLP = null;
    public String lastAction = null;
    public String lastASR = null;
    /**
     * Credentials come from onPlatformLogin, which resets them to null before parsing, and
     * getPlatformAccountInfo reads them; a login JSON missing "key" leaves the device IDs set but
     * key and secret null.
     */
    private String _deviceID = null;
    private String _deviceTypeID = null;
    private String _key = null;
    private String _secret = null;
    /**
     * Start empty and are replaced only by DomainChangeCallback, which also keeps the previous
     * value whenever the launcher package is reported.
     */
    private String _cdomain = "";
    private String _sdomain = "";
    /**
     * Static, so all instances share one "cdomain:sdomain" value; it is "" until the first domain
     * change.
     */
    private static String mCurStack = "";
    /**
     * Replaced with a new instance on each bindAppEngine call; onServiceConnected registers
     * whatever instance this field holds when the connection arrives.
     */
    public RKAppEngineAppContextChangeCallback mAppContextChangeCallback;

    /**
     * Registers itself on the power service, looks up the native stub, then starts network
     * monitoring, app engine binding and skill binding in that order, so the native stub lookup is
     * tried before any receiver can use it.
     */
    public RuntimeService(Context context, RKEventBus eventBus,
            RKPowerManagerService power) {
       Log.e(TAG,"RuntimeService  created "+context);
       mContext = context;
       power_poxy = power;
       power.runtimeService = this;
       mRuntimeNative = (RuntimeNativeStub) RemoteServiceHelper.getService("rkruntime_native");
       // The receiver is not kept in a field; mContext holds its only registration.
       NetworkBroadcastReceiver networkBroadcastReceiver = new NetworkBroadcastReceiver();
       networkBroadcastReceiver.registReceiver();
       bindAppEngine();
       mSkillOption = new SkillOptionHelper(context);
       mSkillOption.bindAllSkills();
    }

    /**
     * Turns the two network broadcasts into a boolean and passes it to the native runtime.
     */
    class NetworkBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent){
            Log.e(TAG, intent.getAction());
            boolean connected = false;
            if(ACTION_NETWORKSTARTER_CONNECTED.equals(intent.getAction())){
                connected = true;
            }
            try{
                // If the lookup still yields null, the call below throws, the catch prints it, and
                // this state change is dropped.
                if (mRuntimeNative == null) {
                    mRuntimeNative = (RuntimeNativeStub) RemoteServiceHelper.getService("rkruntime_native");
                }
                mRuntimeNative.networkStateChanged(connected);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Registers this receiver on mContext for both network actions.
         */
        public void registReceiver(){
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_NETWORKSTARTER_CONNECTED);
            intentFilter.addAction(ACTION_NETWORKSTARTER_DISCONNECTED);
            mContext.registerReceiver(this,intentFilter);
        }
    }

    /**
     * Receives domain pairs from the app engine and derives the current stack.
     */
    class DomainChangeCallback extends IRKAppEngineDomainChangeCallback.Stub {

        @Override
        public void onDomainChange(String newCdomain, String newSdomain) {
            String curCdomain;
            String curSdomain;
            // the launcher never replaces the current domains
            if ("com.qualerix.system.launcher".equals(newCdomain)) {
                Log.e(TAG, "ignore launcher in cdomain");
                curCdomain = _cdomain;
            } else {
                curCdomain = newCdomain;
            }
            if ("com.qualerix.system.launcher".equals(newSdomain)) {
                Log.e(TAG, "ignore launcher in sdomain");
                curSdomain = _sdomain;
            } else {
                curSdomain = newSdomain;
            }
            // Null or empty domains become "" so the stack never contains "null"; for example
            // newCdomain "a" and newSdomain null give the stack "a:".
            if (TextUtils.isEmpty(curCdomain)) {
                curCdomain = "";
            }
            if (TextUtils.isEmpty(curSdomain)) {
                curSdomain = "";
            }
            _cdomain = curCdomain;
            _sdomain = curSdomain;
            // The stack is rebuilt from both fields, so a launcher report on one side still reuses
            // the stored value of that side.
            mCurStack = _cdomain + ":" + _sdomain;
            // The event is tracked before the native update, so it is recorded even when the
            // native call fails.
            trackDomainChangedEvent(mCurStack);
            try{
                // The native stub is not looked up again here; if it is null the call throws and
                // the exception is only printed.
                mRuntimeNative.updateStack(mCurStack);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Shared by every bindAppEngine call, so each rebind reuses this one connection object.
     */
    ServiceConnection connect = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            appEngine = IRKAppEngine.Stub.asInterface(binder);
            try {
                // A new DomainChangeCallback is registered on each connection; if either
                // registration throws, the second one is skipped and appEngine stays set.
                appEngine.registerDomainChangeCallback(new DomainChangeCallback());
                appEngine.registerAppContextChangeCallback(mAppContextChangeCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "service conneted");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears appEngine so callers see the engine as unavailable, then asks to bind again
            // at once.
            Log.e(TAG, "service disconnected");
            appEngine = null;
            bindAppEngine();
        }
    };

    /**
     * Binds by explicit component with BIND_AUTO_CREATE, which lets the system create the engine
     * service if it is not running; it is called from the constructor, on disconnect, and when an
     * engine call fails or the engine is null.
     */
    private void bindAppEngine() {
        ComponentName comp = new ComponentName(
                "com.qualerix.rkengine",
                "com.qualerix.rkengine.service.RkEngineService");
        Intent intent = new Intent().setComponent(comp);
        mContext.bindService(intent, connect, Context.BIND_AUTO_CREATE);

        mAppContextChangeCallback = new RKAppEngineAppContextChangeCallback(this);
    }

    /**
     * The app engine is tried first, but the activation service intent and the broadcast below are
     * sent whatever the engine outcome; a command that failed on the engine is not replayed after
     * rebinding.
     */
    @Override
    public void onVoiceCommand(int cmd, String asr, String nlp, String action)
            throws RemoteException {
        Log.i(TAG, "ASR=" + asr);
        Log.i(TAG, "NLP=" + nlp);
        Log.i(TAG, "ACT=" + action);
        lastASR = asr;
        lastNLP = nlp;
        lastAction = action;
        if (appEngine != null) {
            try {
                appEngine.launch(nlp, asr, action);
            } catch (Exception e) {
                e.printStackTrace();
                bindAppEngine();
            }
        } else {
            bindAppEngine();
        }
        // The bundle travels under the extra name "intent", with "InputAction" naming the callback
        // so the receiving service can tell the messages apart.
        Intent intent = getIntent();
        intent.putExtra("InputAction", "onVoiceCommand");
        Bundle bundle = new Bundle();
        bundle.putInt("id", cmd);
        bundle.putString("asr", asr);
        bundle.putString("nlp", nlp);
        bundle.putString("action", action);
        intent.putExtra("intent", bundle);
        mContext.startService(intent);

        Intent speechResultIntent = new Intent();
        speechResultIntent.setAction("com.qualerix.broadcast.speech.result");
        // Setting the package keeps this broadcast inside this app's own package.
        speechResultIntent.setPackage(mContext.getPackageName());
        speechResultIntent.putExtra("asr", asr);
        speechResultIntent.putExtra("nlp", nlp);
        speechResultIntent.putExtra("action", action);
        mContext.sendBroadcast(speechResultIntent);
    }

    @Override
    public void onPlatformLogin(String jsonStr) throws RemoteException {
            Log.i(TAG, "onPlatformLogin ======>is called: ");
            if (appEngine != null) {
                try {
                    appEngine.setDeviceInfo(jsonStr);
                } catch (Exception e) {
                    bindAppEngine();
                    e.printStackTrace();
                }
            } else {
                bindAppEngine();
            }
            _deviceID = null;
            _deviceTypeID = null;
            _key = null;
            _secret = null;
            try {
                if(mRuntimeNative == null){
                  mRuntimeNative = (RuntimeNativeStub) RemoteServiceHelper.getService("rkruntime_native");
                }
                // org.json getString throws when a key is missing, so updateConfig runs only when
                // all four keys are present; earlier fields keep the values already parsed.
                JSONObject jsonObj = new JSONObject(jsonStr);
                _deviceID = jsonObj.getString("deviceId");
                _deviceTypeID = jsonObj.getString("deviceTypeId");
                _key = jsonObj.getString("key");
                _secret = jsonObj.getString("secret");
                mRuntimeNative.updateConfig(_deviceID, _deviceTypeID, _key, _secret);
          } catch (Exception e) {
              e.printStackTrace();
          }
    }

    @Override
    public Map getPlatformAccountInfo() throws RemoteException {
        String jsonString = getDeviceInfo();
        String host = null;
        String eventReqHost = null;
        String port = null;
        String branch = null;
        String apiVersion = null;
        // The fields are read in order, so a profile missing "port" still gives host and
        // event_req_host but leaves port, branch and api_version null.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                host = jsonObj.getString("host");
                eventReqHost = jsonObj.getString("event_req_host");
                port = jsonObj.getString("port");
                branch = jsonObj.getString("branch");
                apiVersion = jsonObj.getString("api_version");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("device_id", _deviceID);
        params.put("device_type_id", _deviceTypeID);
        params.put("key", _key);
        params.put("secret", _secret);
        params.put("host", host);
        params.put("event_req_host", eventReqHost);
        params.put("port", port);
        params.put("branch", branch);
        params.put("api_version", apiVersion);
        return params;
    }

    @Override
    public void onVoiceEvent(int cmd, int event, double sl, double energy) throws RemoteException {
        // Every event except SPEECH_ERROR_UNAVAILABLE is forwarded with its sound level and
        // energy.
        if (SPEECH_ERROR_UNAVAILABLE != event) {
            Log.i(TAG, "onVoiceEvent-->id: " + cmd + "; event: " + event + "; sl: " + sl);
            Intent intent = getIntent();
            intent.putExtra("InputAction", "onVoiceEvent");
            Bundle bundle = new Bundle();
            bundle.putInt("id", cmd);
            bundle.putInt("event", event);
            bundle.putDouble("sl", sl);
            bundle.putDouble("energy", energy);
            intent.putExtra("intent", bundle);
            mContext.startService(intent);
        }
    }

    @Override
    public void onIntermediateResult(int id, int type, String asr)
            throws RemoteException {
        Log.i(TAG, "onIntermediateResult-->id: " + id + "; type: "
                + type + "; asr: " + asr);
        Intent intent = getIntent();
        intent.putExtra("InputAction", "onIntermediateResult");
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        bundle.putString("asr", asr);
        intent.putExtra("intent", bundle);
        mContext.startService(intent);
    }

    @Override
    public void onSpeechError(int id, int err) throws RemoteException {
        Log.i(TAG, "onSpeechError-->id: " + id + "; errcode: " + err);
        Intent intent = getIntent();
        intent.putExtra("InputAction", "onSpeechError");
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("err", err);
        intent.putExtra("intent", bundle);
        mContext.startService(intent);
    }

    /**
     * Builds a new explicit intent on each call, so extras from one callback never carry over to
     * the next.
     */
    private Intent getIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.qualerix.activation",
                "com.qualerix.activation.service.CoreService"));
        return intent;
    }

    /**
     * Sizes the buffer from File.length(), which is 0 for a missing file, so the result is then ""
     * and getPlatformAccountInfo skips parsing.
     */
    private String getDeviceInfo() {
        File f = new File("/system/etc/openvoice_profile.json");
        byte[] buffer = new byte[(int) f.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            in.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Bytes are decoded with the platform default charset.
        return new String(buffer);
    }

    @Override
    public String getSkillOptions() throws RemoteException {
               String options = mSkillOption.getSkillOptions();
               JSONObject result = new JSONObject();
               try {
                       result.put("application", new JSONObject(options));
               } catch (JSONException e) {
                       e.printStackTrace();
               }
               return result.toString();
    }
    @Override
    public int insertVTWord(String word) {
        if (TextUtils.isEmpty(word)) {
            Log.w(TAG, "insertVTWord: vtWord is empty");
            return -1;
        }
        try {
            if (mRuntimeNative == null) {
                mRuntimeNative = (RuntimeNativeStub) RemoteServiceHelper.getService("rkruntime_native");
            }
            JSONObject obj = new JSONObject(word);
            String py = obj.getString("py");
            String insertVtWord = obj.getString("txt");
            float marginIndex = 50; // default margin index
            if (obj.has("margin_index")) {
                marginIndex = (float) obj.getDouble("margin_index");
            }
            int cloudConfirm = 0;
            if (obj.has("cloud_confirm")) {
                cloudConfirm = obj.getInt("cloud_confirm");
            }

            // queryVTWord returns "[]" when the native query fails, which leads to the plain
            // insert below.
            String strVtWord = queryVTWord();
            JSONArray objArray = new JSONArray(strVtWord);
            if (objArray.length() == 0) {
                return mRuntimeNative.insertVtWord(insertVtWord, py, marginIndex, cloudConfirm);
            } else {
                // Each user-defined word with different text is deleted before the insert, so only
                // the new word is kept; for example existing "A" and "B" with "B" inserted deletes
                // "A" and then inserts "B".
                int length = objArray.length();
                for (int i = 0; i < length ; i ++) {
                    JSONObject existingWord = objArray.getJSONObject(i);
                    if (existingWord.has("txt")) {
                        String delVtWord = existingWord.getString("txt");
                        if (!delVtWord.equals(insertVtWord)) {
                            mRuntimeNative.deleteVtWord(delVtWord);
                        }
                    }
                }
                return mRuntimeNative.insertVtWord(insertVtWord, py, marginIndex, cloudConfirm);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "insert failed with exception");
        }
        return VT_WORD_ERROR;
    }

    @Override
    public boolean deleteAllVTWords() {
       try {
           if (mRuntimeNative == null) {
               mRuntimeNative = (RuntimeNativeStub) RemoteServiceHelper.getService("rkruntime_native");
           }
           List<String> vtList = mRuntimeNative.queryVtWord();
           if (null != vtList && vtList.size() > 0) {
               for (String vtWord : vtList) {
                   int userDefinedVtWord = 0;
                   int type = 0;
                   String result = mRuntimeNative.queryVtWord(vtWord);
                   Log.i(TAG, "deleteAllVTWords--->word: " + vtWord);
                   // Reports are newline-separated "key=value" lines; the substring offsets equal
                   // the prefix lengths, 5 for "type=" and 13 for "user.defined=".
                   String[] strInfo = result.split("\n");
                   if (null != strInfo && strInfo.length > 0) {
                       for (String str : strInfo) {
                           if(!TextUtils.isEmpty(str) && str.startsWith("type=")) {
                               int typeOfDefinedVtWord = Integer.valueOf(str.substring(5));
                               type = typeOfDefinedVtWord;
                               Log.i(TAG, "deleteAllVTWords--->type: " + typeOfDefinedVtWord);
                               // only defined vt words are processed
                               if (typeOfDefinedVtWord != 1) {
                                   break;
                               }
                           }
                           if (!TextUtils.isEmpty(str) && str.startsWith("user.defined=")) {
                               // A malformed number throws NumberFormatException, which the outer
                               // catch takes, so the remaining words are not processed.
                               userDefinedVtWord = Integer.valueOf(str.substring(13));
                               Log.i(TAG, "deleteAllVTWords--->userDefinedVtWord: " + userDefinedVtWord);
                           }
                       }
                   }
                   if (type == 1 && userDefinedVtWord != 0) {
                       mRuntimeNative.deleteVtWord(vtWord);
                   }
               }
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
       return true;
    }

    @Override
    public int deleteVTWord(String delVtWord) {
        if (TextUtils.isEmpty(delVtWord)) {
            Log.w(TAG, "deleteVTWord: delete word is empty and do nothing");
            return -1;
        }
        int result = 0;
        try {
            if (mRuntimeNative == null) {
                mRuntimeNative = (RuntimeNativeStub) RemoteServiceHelper.getService("rkruntime_native");
            }
            result = mRuntimeNative.deleteVtWord(delVtWord);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "delete vt word is " + delVtWord + " result is " + result);
        return result;
    }

    @Override
    public String queryVTWord() {
        JSONArray array = new JSONArray();
        try {
            if (mRuntimeNative == null) {
                mRuntimeNative = (RuntimeNativeStub) RemoteServiceHelper.getService("rkruntime_native");
            }
            List<String> vtList = mRuntimeNative.queryVtWord();
            if (null != vtList && vtList.size() > 0) {
                for (String vtWord : vtList) {
                    String pinyin = "";
                    int type = 0;
                    int cloudConfirm = 0;
                    int userDefinedVtWord = 0;
                    String result = mRuntimeNative.queryVtWord(vtWord);
                    Log.i(TAG, "queryVTWord--->word: " + vtWord);
                    String[] strInfo = result.split("\n");
                    if (null != strInfo && strInfo.length > 0) {
                        for (String str : strInfo) {
                            // The offset 7 skips "pholst=" and 14 skips "cloud.confirm=" in the
                            // next block.
                            if(!TextUtils.isEmpty(str) && str.startsWith("pholst=")) {
                                pinyin = str.substring(7);
                                Log.i(TAG, "queryVTWord--->pinyin: " + pinyin);
                            }
                            if(!TextUtils.isEmpty(str) && str.startsWith("type=")) {
                                int typeOfDefinedVtWord = Integer.valueOf(str.substring(5));
                                type = typeOfDefinedVtWord;
                                Log.i(TAG, "queryVTWord--->type: " + typeOfDefinedVtWord);
                                // only defined vt words are processed
                                if (typeOfDefinedVtWord != 1) {
                                    break;
                                }
                            }
                            if(!TextUtils.isEmpty(str) && str.startsWith("cloud.confirm=")) {
                                cloudConfirm = Integer.valueOf(str.substring(14));
                                Log.i(TAG, "queryVTWord--->cloudConfirm: " + cloudConfirm);
                            }
                            if (!TextUtils.isEmpty(str) && str.startsWith("user.defined=")) {
                                userDefinedVtWord = Integer.valueOf(str.substring(13));
                                Log.i(TAG, "queryVTWord--->userDefinedVtWord: " + userDefinedVtWord);
                            }
                        }
                    }
                    if (type == 1 && userDefinedVtWord != 0) {
                        JSONObject obj = new JSONObject();
                        obj.put("txt", vtWord);
                        obj.put("py", pinyin);
                        obj.put("cloud_confirm", cloudConfirm);
                        array.put(obj);
                    }
                }
            }
        } catch (Exception e) {
            // An exception partway through returns the entries collected up to that word.
            e.printStackTrace();
        }
        return array.toString();
    }

    @Override
    public String getCurStack() {
        return mCurStack != null ? mCurStack : "";
    }

    @Override
    public int updateDefaultVtWordMarginIndex(float defVtWordMarginIndex) {
        JSONArray array = new JSONArray();
        try {
            if (mRuntimeNative == null) {
                mRuntimeNative = (RuntimeNativeStub) RemoteServiceHelper.getService("rkruntime_native");
            }
            List<String> vtList = mRuntimeNative.queryVtWord();
            if (null != vtList && vtList.size() > 0) {
                for (String vtWord : vtList) {
                    String pinyin = "";
                    int type = 0;
                    int cloudConfirm = 0;
                    int userDefinedVtWord = 0;
                    String result = mRuntimeNative.queryVtWord(vtWord);
                    Log.i(TAG, "updateDefaultVtWordMarginIndex--->word: " + vtWord);
                    String[] strInfo = result.split("\n");
                    if (null != strInfo && strInfo.length > 0) {
                        for (String str : strInfo) {
                            if(!TextUtils.isEmpty(str) && str.startsWith("pholst=")) {
                                pinyin = str.substring(7);
                                Log.i(TAG, "updateDefaultVtWordMarginIndex--->pinyin: " + pinyin);
                            }
                            if(!TextUtils.isEmpty(str) && str.startsWith("type=")) {
                                int typeOfDefinedVtWord = Integer.valueOf(str.substring(5));
                                type = typeOfDefinedVtWord;
                                Log.i(TAG, "updateDefaultVtWordMarginIndex--->type: " + typeOfDefinedVtWord);
                                // only defined vt words are processed
                                if (typeOfDefinedVtWord != 1) {
                                    break;
                                }
                            }
                            if(!TextUtils.isEmpty(str) && str.startsWith("cloud.confirm=")) {
                                cloudConfirm = Integer.valueOf(str.substring(14));
                                Log.i(TAG, "updateDefaultVtWordMarginIndex--->cloudConfirm: " + cloudConfirm);
                            }
                            if (!TextUtils.isEmpty(str) && str.startsWith("user.defined=")) {
                                userDefinedVtWord = Integer.valueOf(str.substring(13));
                                Log.i(TAG, "updateDefaultVtWordMarginIndex--->userDefinedVtWord: " + userDefinedVtWord);
                            }
                        }
                    }
                    // The condition is the reverse of queryVTWord's: only words with user.defined
                    // equal to 0 are updated, and user-defined words are left alone.
                    if (type == 1 && userDefinedVtWord == 0) {
                        mRuntimeNative.insertVtWord(vtWord, pinyin, defVtWordMarginIndex, cloudConfirm);
                    }
                }
            } else {
                // Returns -1 only when the native list is null or empty; it returns 0 otherwise,
                // including when an exception is caught.
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sends one analytics event carrying the stack under the key "stack", using a new tracker for
     * each call.
     */
    private void trackDomainChangedEvent(String stack) {
        BuryingPoint bp = new BuryingPoint();
        bp.setEventId(DOMAIN_CHANGED_EVENT_ID);
        bp.setEventName(DOMAIN_CHANGED_EVENT_NAME);
        bp.addKV("stack", stack);
        new RKTracker().onEventCome(bp);
    }
}
