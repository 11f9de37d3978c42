/*
 * Serves the RuntimeNativeStub calls by driving one VoiceRecognizeImpl, and forwards that
 * recognizer's callbacks to the IRuntimeService looked up under the name "rkruntime_java". The
 * constructor reads host, port and branch from a JSON profile, starts the recognizer without
 * credentials and then creates the handler. updateConfig starts the recognizer again with device
 * credentials and begins a poll that repeats every second and pushes changed skill options into
 * the recognizer. Callbacks are dropped while the voiceprint service reports training. Word-list
 * calls pass straight through and return -1 or null when there is no recognizer.
 */
package com.qualerix.voicerec;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

import org.json.JSONObject;

import qualerix.os.IRuntimeService;
import qualerix.os.internal.IVoicePrint;
import qualerix.os.internal.RuntimeNativeStub;
import qualerix.services.util.RemoteServiceHelper;

public class RuntimeNativeService extends RuntimeNativeStub implements VoiceRecognize.Callback {

    private static final String DESCRIPTOR = "com.qualerix.native.RuntimeService";
    /**
     * Read once by parseConfigParam from the constructor; if it is missing or unreadable,
     * configParam keeps its defaults of null strings and port 0.
     */
    private static final String CONFIG_FILE_PATH = "/system/etc/openvoice_profile.json";

    /**
     * Delay in milliseconds between skill-option polls; each poll schedules the next one, so
     * polling runs about once per second until the messages are removed.
     */
    private static final long TIMEOUT_REFRESH_CLOUD_SKILL_OPTION = 1000;
    private static final int MSG_REFRESH_CLOUD_SKILL_OPTION = 1;

    private String TAG = "RuntimeNative";
    private Context mContext;
    private VoiceRecognizeImpl voiceRecognize;
    private TurenParam turenParam = new TurenParam();
    private ConfigParam configParam = new ConfigParam();

    private Handler mHandler;
    /**
     * Starts empty rather than null so equals can be called on it and the first non-empty option
     * always differs from it and gets pushed.
     */
    private String lastSkillOption = "";

    public RuntimeNativeService(Context mContext) {
        Log.i(TAG,"RuntimeNative--->is called: ");
        this.mContext = mContext;
        // Must run before initVoiceRecognize, which reads configParam; initHandler runs last, so
        // mHandler exists before any updateConfig call can post to it.
        parseConfigParam();
        initVoiceRecognize();
        initHandler();
    }

    private void initVoiceRecognize(){
        Log.i(TAG,"initVoiceRecognize--->is called: ");
        voiceRecognize = new VoiceRecognizeImpl();
        voiceRecognize.addCallback(this);
        // The first start has null key, secret, device type and device id; the credentialed start
        // happens later in updateConfig on the same instance.
        voiceRecognize.init(configParam.host,configParam.port,configParam.branch,null,null,null,null);
    }

    @Override
    public boolean init() throws RemoteException {
        // Always reports success; the recognizer is already started by the constructor.
        return true;
    }

    @Override
    public void registerCallback() throws RemoteException {

    }

    @Override
    public void openMic(boolean isOpen) throws RemoteException {
        Log.i(TAG,"openMic--->isOpen: "+isOpen);
        if(voiceRecognize != null){
            voiceRecognize.control(isOpen ? VoiceRecognize.Action.ACTION_OPEN_MIC: VoiceRecognize.Action.ACTION_CLOSE_MIC );
        }
    }

    @Override
    public void setSirenState(int state) throws RemoteException {
        Log.i(TAG,"setSirenState--->state: "+state);
        if(voiceRecognize != null){
            // Only 1 (awake) and 2 (sleep) are acted on; any other state is logged and ignored.
            if (state == 1) {
                voiceRecognize.control(VoiceRecognize.Action.ACTION_SET_STATE_AWAKE);
            }else if(state == 2){
                voiceRecognize.control(VoiceRecognize.Action.ACTION_SET_STATE_SLEEP);
            }
        }
    }

    @Override
    public int startStream() throws RemoteException {
        return 0;
    }

    @Override
    public int stopStream() throws RemoteException {
        return 0;
    }

    @Override
    public void networkStateChanged(boolean isConnected) throws RemoteException {
        Log.i(TAG,"networkStateChanged--->isConnected: "+isConnected);

    }

    @Override
    public void updateStack(String s) throws RemoteException {
        Log.i(TAG,"updateStack--->updateStack: "+s);
        if(voiceRecognize != null){
            voiceRecognize.updateStack(s);
        }
    }

    @Override
    public void updateConfig(String deviceId, String deviceTypeId, String key, String secret) throws RemoteException {
        Log.i(TAG,"updateConfig--->deviceId: "+deviceId+";  deviceTypeId: "+deviceTypeId);
        // Recreates the recognizer if it is null, registering this as its callback, so the init
        // below always has a target.
        if(voiceRecognize == null){
            voiceRecognize = new VoiceRecognizeImpl();
            voiceRecognize.addCallback(this);
        }
        // Connection settings come from the profile file, and only the credentials come from the
        // caller.
        turenParam.host = configParam.host;
        turenParam.branch = configParam.branch;
        turenParam.port = configParam.port;

        turenParam.deviceId = deviceId;
        turenParam.deviceTypeId = deviceTypeId;
        turenParam.key = key;
        turenParam.secret = secret;
        Log.i(TAG,"voiceRecognize init--->deviceId: "+deviceId+";  deviceTypeId: "+deviceTypeId);
        voiceRecognize.init(turenParam.host,turenParam.port,turenParam.branch,turenParam.key,turenParam.secret,turenParam.deviceTypeId,turenParam.deviceId);

        // Removing before sending keeps a single pending refresh even when updateConfig is called
        // repeatedly, instead of starting extra parallel poll chains.
        mHandler.removeMessages(MSG_REFRESH_CLOUD_SKILL_OPTION);
        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_CLOUD_SKILL_OPTION,TIMEOUT_REFRESH_CLOUD_SKILL_OPTION);

    }

    @Override
    public int insertVtWord(String content, String pinyin, float marginIndex, int cloudConfirm) throws RemoteException {
        Log.i(TAG,"insertVtWord--->content: "+content+";  pinyin: "+pinyin+";  marginIndex: "+marginIndex+";  cloudConfirm: "+cloudConfirm);
        if(voiceRecognize != null){
            VoiceRecognize.VtWord vtWord = new VoiceRecognize.VtWord();
            vtWord.pinyin = pinyin;
            vtWord.word = content;
            // Every word inserted through this path is an awake word, whatever the caller intends.
            vtWord.type = VoiceRecognize.VtWord.Type.AWAKE;
            // Negative arguments are replaced by defaults: marginIndex -1 becomes 50 and
            // cloudConfirm -3 becomes 0; zero and positive values pass unchanged.
            vtWord.marginIndex = marginIndex >= 0 ? marginIndex : 50;
            vtWord.cloudConfirm = cloudConfirm >= 0 ? cloudConfirm: 0;
            return voiceRecognize.addVtWord(vtWord);
        }
        // -1 signals that no recognizer exists; otherwise the recognizer's own result is returned.
        return -1;
    }

    @Override
    public int deleteVtWord(String content) throws RemoteException {
        Log.i(TAG,"deleteVtWord--->content: "+content);
        if(voiceRecognize != null){
            return voiceRecognize.removeVtWord(content);
        }
        return -1;
    }

    @Override
    public List<String> queryVtWord() throws RemoteException {
        if(voiceRecognize != null){
            return voiceRecognize.getVtWords();
        }
        return null;
    }

    @Override
    public String queryVtWord(String content) throws RemoteException {
        if(voiceRecognize != null){
            return voiceRecognize.getVtWord(content);
        }
        return null;
    }

    @Override
    public void onVoiceEvent(int id, int event, float sl, float energy) {
        Log.i(TAG,"onVoiceEvent--->id: "+id+";  event: "+event+";  sl: "+sl+";  energy: "+energy);

        try {
            // Checked on every callback, so each event costs a service lookup, and any exception
            // in the lookup or the forward is printed and swallowed.
            if(shouldIgnoreEvent()){
                return;
            }
            ((IRuntimeService)RemoteServiceHelper.getService("rkruntime_java")).onVoiceEvent(id,event,sl,energy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIntermediateResult(int id, String asr, boolean isFinal) {
        Log.i(TAG,"onIntermediateResult--->id: "+id+";  asr: "+asr+";  isFinal: "+isFinal);
        try {
            // The boolean is turned into an int for the runtime: final results are sent as 2 and
            // partial results as 0.
            if(shouldIgnoreEvent()){
                return;
            }
            ((IRuntimeService)RemoteServiceHelper.getService("rkruntime_java")).onIntermediateResult(id,isFinal ? 2 : 0,asr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecognizeResult(int id, String nlp, String action) {
        Log.i(TAG,"onRecognizeResult--->id: "+id+";  nlp: "+nlp+";  action: "+action);
        try {
            // The runtime's second argument is always an empty string here; only nlp and action
            // carry the result.
            if(shouldIgnoreEvent()){
                return;
            }
            ((IRuntimeService)RemoteServiceHelper.getService("rkruntime_java")).onVoiceCommand(id,"",nlp,action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onException(int id, int errorCode) {
        Log.i(TAG,"onRecognizeResult--->id: "+id+";  errorCode: "+errorCode);
        try {
            if(shouldIgnoreEvent()){
                return;
            }
            ((IRuntimeService)RemoteServiceHelper.getService("rkruntime_java")).onSpeechError(id,errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseConfigParam(){
        // Stays null when the read throws, and the isEmpty check below then leaves configParam
        // untouched.
        String jsonString = null;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(CONFIG_FILE_PATH));
            StringBuffer stringBuffer = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, which is harmless for JSON because line
                // breaks there are only whitespace.
                stringBuffer.append(line);
            }
            jsonString = stringBuffer.toString();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(jsonString)){
            return;
        }

        try {
            // Each key is optional. A parse error on one key, such as a non-numeric port, leaves
            // the keys already read in place and skips the rest.
            JSONObject jsonObject = new JSONObject(jsonString);
            if(jsonObject.has("host")){
                configParam.host = jsonObject.getString("host");
            }
            if(jsonObject.has("port")){
                configParam.port = jsonObject.getInt("port");
            }
            if(jsonObject.has("branch")){
                configParam.branch = jsonObject.getString("branch");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps 1 to AWAKE, 2 to SLEEP and 3 to HOTWORD; 4 and every other value, including 0 and
     * negatives, map to OTHER.
     */
    private VoiceRecognize.VtWord.Type transType(int type){
        switch(type){
            case 1:
                return VoiceRecognize.VtWord.Type.AWAKE;
            case 2:
                return VoiceRecognize.VtWord.Type.SLEEP;
            case 3:
                return  VoiceRecognize.VtWord.Type.HOTWORD;
            case 4:
                return VoiceRecognize.VtWord.Type.OTHER;
            default:
                return VoiceRecognize.VtWord.Type.OTHER;
        }
    }

    /**
     * Filled by updateConfig, which copies host, port and branch from configParam and the
     * credentials from its arguments, and is then passed to init.
     */
    private static class TurenParam{
        public String host;
        public int port;
        public String branch;
        public String key;
        public String secret;
        public String deviceTypeId;
        public String deviceId;
    }

    /**
     * parseConfigParam fills host, port and branch from the profile file, and these feed both the
     * constructor's init and updateConfig.
     */
    private static class ConfigParam{
        public String host;
        public int port;
        public String branch;
        public String key;
        public String secret;
        public String device_type_id;
        public String device_id;
        public String api_version;
        public String event_req_host;
    }

    private void initHandler(){
        // The no-argument Handler binds to the Looper of the thread running the constructor, so
        // messages are handled on that thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == MSG_REFRESH_CLOUD_SKILL_OPTION){
                    String option = getSkillOption();
                    // A push happens only for a non-empty option that differs from the last one
                    // pushed: "a" after "" is sent, and a repeated "a" is skipped. A failed fetch
                    // returns "" and is skipped without clearing lastSkillOption.
                    if((!TextUtils.isEmpty(option))&& !lastSkillOption.equals(option)){
                        lastSkillOption = option;
                        voiceRecognize.setSkillOption(option);
                    }
                    // Rescheduling here keeps the poll alive indefinitely once updateConfig has
                    // started it.
                    mHandler.removeMessages(MSG_REFRESH_CLOUD_SKILL_OPTION);
                    mHandler.sendEmptyMessageDelayed(MSG_REFRESH_CLOUD_SKILL_OPTION,TIMEOUT_REFRESH_CLOUD_SKILL_OPTION);
                }
            }
        };
    }

    /**
     * Returns "" when the runtime service lookup or call throws. A null from the service is
     * returned as it is and is rejected by isEmpty in the caller.
     */
    private String getSkillOption(){
        String option = "";
        try {
            option = ((IRuntimeService)RemoteServiceHelper.getService("rkruntime_java")).getSkillOptions();
            return option;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private boolean shouldIgnoreEvent(){
        try {
            IVoicePrint voicePrintService = (IVoicePrint) RemoteServiceHelper.getService("rk_voiceprint");
            // Only a present service that reports training causes events to be dropped; a missing
            // service or a failing call lets the events through.
            if(voicePrintService != null && voicePrintService.isVoicePrintTraining()){
                Log.i(TAG,"shouldIgnoreEvent--->voiceprint is training ,so ignore it ");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
