package com.zenrimex.cloud;

/**
 * Stand-in for a member of a channel in the Juphoon JC SDK (renamed into this package).
 */
public class JCMediaChannelParticipant {

    private String userId = "";
    private String displayName = "";
    private boolean self;
    private boolean audio;
    private boolean video;
    private int netStatus;

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isAudio() {
        return audio;
    }

    public boolean isVideo() {
        return video;
    }

    /** 1 (worst) .. 5 (best). */
    public int getNetStatus() {
        return netStatus;
    }

    /** Starts rendering this member's video; null when there is no video to render. */
    public JCMediaDeviceVideoCanvas startVideo(int renderType, int pictureSize) {
        return null;
    }

    public void stopVideo() {
    }
}
