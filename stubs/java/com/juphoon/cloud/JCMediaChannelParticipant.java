package com.juphoon.cloud;

/**
 * Stand-in for a member of a channel in the Juphoon JC SDK: who the member
 * is and whether it sends audio and video. No media flows here, so a member's video never renders.
 */
public class JCMediaChannelParticipant {

    /** The net status every member has here: the stand-in's cloud has no network to grade. */
    static final int NET_STATUS_GOOD = 5;

    private final String userId;
    private final String displayName;
    private final boolean self;
    boolean audio;
    boolean video;

    JCMediaChannelParticipant(String userId, String displayName, boolean self, boolean audio, boolean video) {
        this.userId = userId == null ? "" : userId;
        this.displayName = displayName == null ? "" : displayName;
        this.self = self;
        this.audio = audio;
        this.video = video;
    }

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
        return NET_STATUS_GOOD;
    }

    /** Starts rendering this member's video; null, as no video renders here. */
    public JCMediaDeviceVideoCanvas startVideo(int renderType, int pictureSize) {
        return null;
    }

    public void stopVideo() {
    }
}
