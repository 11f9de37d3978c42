package com.juphoon.cloud;

import android.content.Context;

/**
 * Stand-in for the media device (camera, speaker) class of the Juphoon JC SDK.
 * It keeps the switches the app turns (speaker, camera on, front or back camera) but drives no hardware:
 * no video is captured, so there is no canvas to render the camera in.
 */
public class JCMediaDevice {

    private boolean speaker;
    private boolean cameraOn;
    private boolean frontCamera = true;

    private JCMediaDevice() {
    }

    public static JCMediaDevice create(Context context) {
        return new JCMediaDevice();
    }

    public boolean enableSpeaker(boolean enable) {
        speaker = enable;
        return true;
    }

    /** Turns the camera on; false when it already is. */
    public boolean startCamera() {
        if (cameraOn) {
            return false;
        }
        cameraOn = true;
        return true;
    }

    /** Turns the camera off; false when it already is. */
    public boolean stopCamera() {
        if (!cameraOn) {
            return false;
        }
        cameraOn = false;
        return true;
    }

    /** Switches between the front and the back camera. */
    public boolean switchCamera() {
        frontCamera = !frontCamera;
        return true;
    }

    /** The canvas of the local camera's video; null, as no video is captured here. */
    public JCMediaDeviceVideoCanvas startCameraVideo(int renderType) {
        return null;
    }
}
