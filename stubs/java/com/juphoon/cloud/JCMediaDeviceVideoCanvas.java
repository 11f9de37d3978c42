package com.juphoon.cloud;

import android.view.SurfaceView;

/**
 * Stand-in for a video canvas of the Juphoon JC SDK: the view a video renders in.
 */
public class JCMediaDeviceVideoCanvas {

    private final SurfaceView videoView;

    JCMediaDeviceVideoCanvas(SurfaceView videoView) {
        this.videoView = videoView;
    }

    public SurfaceView getVideoView() {
        return videoView;
    }
}
