/*
 * Java side of the native recognizer. The static initializer loads the library, native_setup
 * receives this object, and native code calls nativeEventCallback. That method translates native
 * event codes into VoiceRecognize EVENT_ values and dispatches them through the CallbackWrap. The
 * public methods turn enums into native int codes and normalize some native return values to 0 or
 * -1.
 */
package com.qualerix.voicerec;

import android.util.Log;

import java.util.ArrayList;

public class VoiceRecognizeImpl extends VoiceRecognize {

    private CallbackWrap callback;

    static {
        // Runs once when the class is first initialized, before any native method can be called;
        // if loading fails, the class cannot be used.
        System.loadLibrary("rkvoicerec");
    }

    public VoiceRecognizeImpl(){
        this(null);
    }

    public VoiceRecognizeImpl(Callback callback){
        addCallback(callback);
    }

    public int init(String host, int port, String branch, String key, String secret, String deviceTypeId, String deviceId){
        // Passes this instance as ref along with the settings. The int result is the native setup
        // result, and VoiceRecognizeBuilder treats 0 as success.
        return native_setup(host,port,branch,key,secret,deviceTypeId,deviceId,this);
    }

    public void addCallback(Callback callback) {
        // Only one callback is kept, and each call replaces the previous one. Because the
        // constructor always calls this method, callback is never null and nativeEventCallback can
        // dispatch without checking it.
        this.callback = new CallbackWrap(callback);

    }

    @Override
    public int control(Action action) {
        // The default is overwritten by whichever of the four cases matches; a null action would
        // throw at the switch.
        int intAction = TUREN_ACTION_SET_STATE_AWAKE;
        switch (action){
            case ACTION_SET_STATE_AWAKE:
                intAction = TUREN_ACTION_SET_STATE_AWAKE;
                break;
            case ACTION_SET_STATE_SLEEP:
                intAction = TUREN_ACTION_SET_STATE_SLEEP;
                break;
            case ACTION_OPEN_MIC:
                intAction = TUREN_ACTION_OPEN_MIC;
                break;
            case ACTION_CLOSE_MIC:
                intAction = TUREN_ACTION_CLOSE_MIC;
                break;
        }
        return native_control(intAction);
    }

    @Override
    public int addVtWord(VtWord vtword) {
        int type = TUREN_VTWORD_TYPE_OTHER;
        switch (vtword.type){
            case AWAKE:
                type = TUREN_VTWORD_TYPE_AWAKE;
                break;
            case SLEEP:
                type = TUREN_VTWORD_TYPE_SLEEP;
                break;

            case HOTWORD:
                type = TUREN_VTWORD_TYPE_HOTWORD;
                break;
            case OTHER:
                type = TUREN_VTWORD_TYPE_OTHER;
                break;
            default:
                type = 0;
                break;
        }
        // The word, pinyin, margin and cloud flag are forwarded as they are, with no validation on
        // the Java side.
        return native_add_vt_word(type,vtword.word,vtword.pinyin,vtword.marginIndex,vtword.cloudConfirm);
    }

    @Override
    public int removeVtWord(String word) {
        int index = -1;
        // A null or empty word skips the native call and returns -1. Otherwise any non-negative
        // native result becomes 0: 3 gives 0 and -2 gives -1.
        if(word != null && word.length() > 0){
            index = native_remote_vt_word(word);
        }
        return index >= 0 ? 0 : -1;
    }

    @Override
    public ArrayList<String> getVtWords() {
        ArrayList<VtWord> vtwords = native_get_vt_words();
        // Entries with null or empty words are left out, so the result can be shorter than the
        // native list; either branch returns a new list.
        if(vtwords.size() == 0){
            return new ArrayList<String>();
        }
        ArrayList<String> words = new ArrayList<>();
        for(VtWord vtWord : vtwords){
            if(vtWord.word != null && vtWord.word.length() > 0){
                words.add(vtWord.word);
            }
        }
        return words;
    }

    @Override
    public String getVtWord(String word) {
        return native_get_vt_word(word);
    }

    @Override
    public int setSkillOption(String options) {
        int index = -1;
        // Same normalization as removeVtWord: null or empty options return -1 without a native
        // call, and a native result of 0 or more becomes 0.
        if(options != null && options.length() > 0){
            index = native_set_skill_option(options);
        }
        return index >= 0 ? 0 : -1;
    }

    @Override
    public int updateStack(String key, String value) {
        // Key "mode" and value "night" become "mode:night"; null parts are joined as the text
        // "null".
        return native_update_stack(key+":"+value);
    }

    @Override
    public int updateStack(String stack) {
        return native_update_stack(stack);
    }

    /**
     * Native event codes, matched in nativeEventCallback. Some of these codes have no case there
     * and fall to default.
     */
    private static final int TUREN_EVENT_VOICE_NONE = 0;
    private static final int TUREN_EVENT_VOICE_COMING = 10;
    private static final int TUREN_EVENT_VOICE_COMING_CMD = 11;
    private static final int TUREN_EVENT_VOICE_COMING_NOCMD = 12;
    private static final int TUREN_EVENT_INTER_RESULT_BEGIN = 50;
    private static final int TUREN_EVENT_INTER_RESULT_END = 51;
    private static final int TUREN_EVENT_NLP_RESULT = 60;

    private static final int TUREN_EVENT_VOICE_ERROR = 43;
    private static final int TUREN_EVENT_VOICE_LOCAL_WAKE = 20;
    private static final int TUREN_EVENT_VOICE_LOCAL_SLEEP = 70;
    private static final int TUREN_EVENT_VOICE_CLOUD_START = 31;
    private static final int TUREN_EVENT_VOICE_START = 30;
    private static final int TUREN_EVENT_VAD_BEGIN = 80;
    private static final int TUREN_EVENT_VAD_END = 81;
    private static final int TUREN_EVENT_VOICE_ACCEPT = 40;
    private static final int TUREN_EVENT_VOICE_ACCEPT_NO_CMD = 46;
    private static final int TUREN_EVENT_VOICE_REJECT = 41;
    private static final int TUREN_EVENT_VOICE_CANCEL = 42;
    private static final int TUREN_EVENT_VOICE_FAKE = 44;
    private static final int TUREN_EVENT_VOICE_INVALID = 45;
    private static final int TUREN_EVENT_OUTSERVER_READY = 100;


    /**
     * Native word-type codes used by addVtWord; they share numbering with
     * RuntimeNativeService.transType, so 1 to 4 round-trip through both.
     */
    private static final int TUREN_VTWORD_TYPE_AWAKE = 1;
    private static final int TUREN_VTWORD_TYPE_SLEEP = 2;
    private static final int TUREN_VTWORD_TYPE_HOTWORD = 3;
    private static final int TUREN_VTWORD_TYPE_OTHER = 4;
    /**
     * Native action codes chosen in control; they are numbered in the same order as the Action
     * enum.
     */
    private static final int TUREN_ACTION_SET_STATE_AWAKE = 0;
    private static final int TUREN_ACTION_SET_STATE_SLEEP = 1;
    private static final int TUREN_ACTION_OPEN_MIC = 2;
    private static final int TUREN_ACTION_CLOSE_MIC = 3;

    private static final int TUREN_SPEECH_VAD_TIMEOUT = 7;

    /**
     * Forwards each call only when the wrapped callback is non-null, so a recognizer built without
     * a callback drops its events silently.
     */
    private class CallbackWrap implements Callback{

        Callback callback;

        public CallbackWrap(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onVoiceEvent(int id, int event, float sl, float energy) {
            if(callback != null){
                callback.onVoiceEvent(id,event,sl,energy);
            }
        }

        @Override
        public void onIntermediateResult(int id, String asr, boolean isfinal) {
            if(callback != null){
                callback.onIntermediateResult(id,asr,isfinal);
            }
        }

        @Override
        public void onRecognizeResult(int id, String nlp, String action) {
            if(callback != null){
                callback.onRecognizeResult(id,nlp,action);
            }
        }

        @Override
        public void onException(int id, int code) {
            if(callback != null){
                callback.onException(id,code);
            }
        }
    }

    // Called from native code; maps recognizer events to the public callback events.
    private void nativeEventCallback(int id,int event, float sl, float energy, String asr, String nlp, String action, String cloudAsr,int errorCode){
        Log.i("VoiceRecognize.nativeEventCallback","event "+event);
        switch(event){
            case TUREN_EVENT_VOICE_NONE:
                callback.onVoiceEvent(id, EVENT_VOICE_NONE, sl, energy);
                break;
            case TUREN_EVENT_VOICE_LOCAL_WAKE:
                callback.onVoiceEvent(id, EVENT_VOICE_LOCAL_WAKE, sl, energy);
                break;
            case TUREN_EVENT_OUTSERVER_READY:
                callback.onVoiceEvent(id, EVENT_RPC_SERVER_READY, sl, energy);
                break;
            case TUREN_EVENT_VOICE_START:
                callback.onVoiceEvent(id, EVENT_VOICE_START, sl, energy);
                break;
            // Cloud start and both VAD markers produce no callback at all.
            case TUREN_EVENT_VOICE_CLOUD_START:
                break;
            case TUREN_EVENT_VAD_BEGIN:
                break;
            case TUREN_EVENT_VAD_END:
                break;
            case TUREN_EVENT_NLP_RESULT:
                callback.onRecognizeResult(id, nlp, action);
                break;
            case TUREN_EVENT_VOICE_LOCAL_SLEEP:
                callback.onVoiceEvent(id, EVENT_VOICE_LOCAL_SLEEP, sl, energy);
                break;
            case TUREN_EVENT_VOICE_ERROR:
                callback.onException(id,errorCode);
                break;
            // A wake with a command is reported as EVENT_VOICE_LOCAL_WAKE, the same code as a
            // plain local wake, so listeners cannot tell the two apart.
            case TUREN_EVENT_VOICE_COMING_CMD:
                callback.onVoiceEvent(id, EVENT_VOICE_LOCAL_WAKE, sl, energy);
                break;
            // Begin and end of the intermediate result map to isfinal false and true;
            // RuntimeNativeService then sends these as 0 and 2.
            case TUREN_EVENT_INTER_RESULT_BEGIN:
                callback.onIntermediateResult(id, asr, false);
                break;
            case TUREN_EVENT_INTER_RESULT_END:
                callback.onIntermediateResult(id, asr, true);
                break;
            case TUREN_EVENT_VOICE_ACCEPT:
                callback.onVoiceEvent(id, EVENT_VOICE_ACCEPT, sl, energy);
                break;
            case TUREN_EVENT_VOICE_COMING:
                callback.onVoiceEvent(id, EVENT_VOICE_COMING, sl, energy);
                break;
            case TUREN_EVENT_VOICE_INVALID:
                callback.onVoiceEvent(id, EVENT_VOICE_INVALID, sl, energy);
                break;
            case TUREN_EVENT_VOICE_ACCEPT_NO_CMD:
                callback.onVoiceEvent(id, EVENT_VOICE_ACCEPT_NO_CMD, sl, energy);
                break;
            case TUREN_EVENT_VOICE_FAKE:
                callback.onVoiceEvent(id, EVENT_VOICE_FAKE, sl, energy);
                break;
            case TUREN_EVENT_VOICE_REJECT:
                callback.onVoiceEvent(id, EVENT_VOICE_REJECT, sl, energy);
                break;
            case TUREN_EVENT_VOICE_CANCEL:
                callback.onVoiceEvent(id, EVENT_VOICE_CANCEL, sl, energy);
                break;
            // Unlisted codes fall here and produce no callback; TUREN_EVENT_VOICE_COMING_NOCMD is
            // one of them.
            default:
                break;
        }
    }

    /**
     * Every native entry point is static; ref is the only link between native state and this Java
     * object.
     */
    private static native int native_setup(String host, int port, String branch, String key, String secret, String deviceTypeId, String deviceId, VoiceRecognizeImpl ref);

    private static native int native_control(int action);

    private static native int native_add_vt_word(int type,String content,String pinyin,float margin,int cloud);

    private static native int native_remote_vt_word(String content);

    private static native String native_get_vt_word(String content);

    /**
     * Returns a raw list whose elements getVtWords reads as VtWord objects.
     */
    private static native ArrayList native_get_vt_words();

    private static native int native_set_skill_option(String options);

    private static native int native_update_stack(String key);
}
