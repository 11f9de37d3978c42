/*
 * Process-wide singleton that records which app currently owns playback and exposes the volume
 * helper. Reads and writes of that app id share one lock. release resets it to an empty string, so
 * after release the getter returns "" while before any set it returns null.
 */
package com.qualerix.mobile.lib.xbase.media;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.skill.media.helper.RKMediaVolumeHelper;

public class RKMediaManager {

    /**
     * volatile makes the double-checked getInstance see a fully built object from other threads.
     */
    private static volatile RKMediaManager instance;

    private final Object lock = new Object();

    private String currentPlayerAppId;

    private RKMediaManager() {
    }

    public static RKMediaManager getInstance() {
        if (instance == null) {//为了几率小，外层加一个控制条件
            synchronized (RKMediaManager.class) {
                if (instance == null) {
                    instance = new RKMediaManager();
                }
            }
        }
        return instance;
    }

    /*音量控制*/
    public static RKMediaVolumeHelper volume() {
        return RKMediaVolumeHelper.INSTANCE;
    }


    public void setCurrentPlayerAppId(String currentPlayerAppId) {
        synchronized (lock) {
            Logger.d("updateCurrentPlayerAppid =" + currentPlayerAppId);
            this.currentPlayerAppId = currentPlayerAppId;
        }
    }

    /**
     * 获取当前播放应用的 appId
     */
    public String getCurrentPlayAppId() {
        synchronized (lock) {
            return currentPlayerAppId;
        }
    }

    public void release() {
        Logger.i("Start to release the media manager.");
        setCurrentPlayerAppId("");
    }

}
