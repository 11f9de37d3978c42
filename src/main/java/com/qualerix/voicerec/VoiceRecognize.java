/*
 * Defines the recognizer contract: a Callback for events and results, the integer event codes
 * passed to onVoiceEvent, control actions, the VtWord record for wake and hot words, and abstract
 * operations that VoiceRecognizeImpl carries out through native calls.
 */
package com.qualerix.voicerec;

import java.util.ArrayList;

public abstract class VoiceRecognize {
    /**
     * Delivers each event, partial or final speech text, final nlp and action result, and error
     * code, all tagged with the recognizer's id.
     */
    public interface Callback{
        void onVoiceEvent(int id, int event, float sl, float energy);
        void onIntermediateResult(int id,String asr,boolean isfinal);
        void onRecognizeResult(int id,String nlp, String action);
        void onException(int id,int code);
    }

    /**
     * Values passed as the event argument of onVoiceEvent; VoiceRecognizeImpl translates native
     * event codes into these.
     */
    public static final int EVENT_VOICE_COMING = 0;
    public static final int EVENT_VOICE_LOCAL_WAKE = 1;
    public static final int EVENT_VOICE_START = 2;
    public static final int EVENT_VOICE_ACCEPT = 3;
    public static final int EVENT_VOICE_REJECT = 4;
    public static final int EVENT_VOICE_CANCEL = 5;
    public static final int EVENT_VOICE_LOCAL_SLEEP = 6;
    public static final int EVENT_VOICE_NONE = 7;
    public static final int EVENT_VOICE_FAKE = 8;
    public static final int EVENT_VOICE_INVALID = 9;
    public static final int EVENT_VOICE_ACCEPT_NO_CMD = 10;
    public static final int EVENT_RPC_SERVER_READY = 11;

    public enum ExceptionCode{
        EXCEPTION_UNKNOWN,
        EXCEPTION_SERVICE_INTERNAL,
        EXCEPTION_ASR_TIMEOUT
    }

    public enum Action {
        ACTION_SET_STATE_AWAKE,
        ACTION_SET_STATE_SLEEP,
        ACTION_OPEN_MIC,
        ACTION_CLOSE_MIC
    }

    /**
     * A mutable record passed to addVtWord; marginIndex and cloudConfirm are forwarded to native
     * code unchanged.
     */
    public static class VtWord{
        public enum Type{
            AWAKE,SLEEP,HOTWORD,OTHER
        }
        public Type type;
        public String word;
        public String pinyin;
        public float marginIndex;
        public int cloudConfirm;
    }

    public abstract int control(Action action);

    public abstract int addVtWord(VtWord vtword);

    public abstract int removeVtWord(String word);

    public abstract ArrayList<String> getVtWords();

    public abstract String getVtWord(String word);

    public abstract int setSkillOption(String options);

    /**
     * The two-argument form joins key and value as "key:value" and sends them through the same
     * native call as the one-string form.
     */
    public abstract int updateStack(String key, String value) ;

    public abstract int updateStack(String stack);
}
