package com.zenrimex.cloud;

import android.content.Context;

/**
 * Stand-in for the media device (camera, speaker) class of the Juphoon JC SDK, renamed into this package.
 * It drives no camera: starting it or its video fails.
 */
public class JCMediaDevice {

    private boolean speaker;

    private JCMediaDevice() {
    }

    public static JCMediaDevice create(Context context) {
        return new JCMediaDevice();
    }

    public boolean enableSpeaker(boolean enable) {
        speaker = enable;
        return true;
    }

    public boolean startCamera() {
        return false;
    }

    public boolean stopCamera() {
        return false;
    }

    public boolean switchCamera() {
        return false;
    }

    /** The canvas of the local camera's video; null when the camera does not run. */
    public JCMediaDeviceVideoCanvas startCameraVideo(int renderType) {
        return null;
    }
}
