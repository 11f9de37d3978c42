/*
 * Plays one audio URL at a time through a single MediaPlayer field. play first stops and releases
 * any current player, then prepares a new one asynchronously and starts it once prepared.
 * Completion, errors and setup failures all release the player and report to the optional
 * listener. release clears mPlayer only when it still points at the player being released, so a
 * late callback from an old player cannot null out a newer one.
 */
package com.qualerix.mobile.lib.xbase.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.qualerix.mobile.lib.base.util.Logger;

import java.io.IOException;

/**
 * 试听：在手机上播放一段网络音频，同时只播一个，新的播放会停掉上一个
 */
public class EasyAuditionHelper {

    public interface MediaListener {
        void onCompleted();

        void onError();
    }

    private MediaPlayer mPlayer;

    private MediaListener mListener;

    public void setMediaListener(MediaListener listener) {
        mListener = listener;
    }

    /**
     * @param url     音频地址
     * @param looping 是否循环播放（循环时不会回调完成）
     */
    public void play(String url, boolean looping) {
        stop();
        final MediaPlayer player = new MediaPlayer();
        // Stored before preparing, so a stop call during preparation releases this player.
        mPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(looping);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release(mp);
                if (mListener != null) {
                    mListener.onCompleted();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.e("audition error what=" + what + " extra=" + extra);
                release(mp);
                if (mListener != null) {
                    mListener.onError();
                }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Logger.e("audition play failed: " + e.getMessage());
            release(player);
            if (mListener != null) {
                mListener.onError();
            }
        }
    }

    /**
     * 停止并释放当前的播放
     */
    public void stop() {
        if (mPlayer != null) {
            MediaPlayer player = mPlayer;
            // MediaPlayer.stop runs only while playing; a player still preparing is released
            // directly.
            if (player.isPlaying()) {
                player.stop();
            }
            release(player);
        }
    }

    private void release(MediaPlayer player) {
        player.release();
        if (mPlayer == player) {
            mPlayer = null;
        }
    }
}
