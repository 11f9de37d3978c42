/*
 * Collects recognizer settings through chained setters, then build checks that every string
 * setting is non-null and non-empty, registers the callback and starts the recognizer. It returns
 * the recognizer only when init reports 0, and null in every other case. Port is not validated, so
 * port 0 reaches init unchanged.
 */
package com.qualerix.voicerec;

import android.util.Log;

public class VoiceRecognizeBuilder {

    private String TAG = "VoiceRecognize";
    private String host;
    private int port;
    private String branch;
    private String key;
    private String secret;
    private String deviceTypeId;
    private String deviceId;
    private VoiceRecognize.Callback callback;

    /**
     * Created with the builder, so the native library loads as soon as a builder is constructed.
     * Each builder holds one instance, so calling build twice starts that same object again.
     */
    private final VoiceRecognizeImpl mVoiceRecognize = new VoiceRecognizeImpl();

    public VoiceRecognizeBuilder setHost(String host){
        this.host = host;
        return this;
    }

    public VoiceRecognizeBuilder setPort(int port){
        this.port = port;
        return this;
    }

    public VoiceRecognizeBuilder setBranch(String branch){
        this.branch = branch;
        return this;
    }

    public VoiceRecognizeBuilder setKey(String key){
        this.key = key;
        return this;
    }

    public VoiceRecognizeBuilder setSecret(String secret){
        this.secret = secret;
        return this;
    }

    public VoiceRecognizeBuilder setDeviceTypeId(String deviceTypeId){
        this.deviceTypeId = deviceTypeId;
        return this;
    }

    public VoiceRecognizeBuilder setDeviceId(String deviceId){
        this.deviceId = deviceId;
        return this;
    }

    public VoiceRecognizeBuilder setCallback(VoiceRecognize.Callback callback){
        this.callback = callback;
        return this;
    }

    public VoiceRecognize build(){
        // Stays -1 when validation fails, so a rejected configuration and a failed init both lead
        // to the null return.
        int initResult = -1;
        // The secret is logged as "***" when set and as null otherwise, while every other field
        // appears in plain text.
        Log.d(TAG,"[host="+host+", port="+port+", branch="+branch+", key="+key+", secret="+(secret == null ? null : "***")+", deviceTypeId="+deviceTypeId+", deviceId="+deviceId+"]");
        if(host == null || host.length() <= 0 || branch == null || branch.length()<=0
                || key == null || key.length() <=0 || secret == null || secret.length()<=0
                || deviceTypeId == null || deviceTypeId.length()<=0|| deviceId == null || deviceId.length() <= 0)
        {

        }else{
            // Replaces the null callback set by the no-argument constructor; a null callback here
            // is still accepted.
            mVoiceRecognize.addCallback(callback);
            initResult = mVoiceRecognize.init(host, port, branch, key, secret, deviceTypeId, deviceId);
        }
        if(initResult == 0){
            return mVoiceRecognize;
        }else{
            return null;
        }
    }

}
