/*
 * Turns power, volume and mic key events from the phone window manager callback into requests on
 * the remote power and volume services, which it looks up by name through RemoteServiceHelper on
 * each use. Each power-key handler reads the current power state and refuses some states. It then
 * sends a numbered notifyPowerState request, and that request's completion or rejection callback
 * clears the shared mButtonClickLocked flag, so a press that arrives while a request is pending is
 * refused with a log. The double-click path chains requests: an optional wake, a 3000 ms wait, a
 * wifi-disconnect request, then a network restart on a handler thread. init must run before any
 * key handler, because it starts the handler threads and builds the SoundPool that the handlers
 * play from.
 */
package com.qualerix.server.input;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.rokid.IRKPhoneWindowManagerCallback;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import qualerix.os.IRKPowerManager;
import qualerix.os.IRKPowerStateChangedCallback;
import qualerix.os.IRKVolumeManager;
import qualerix.os.internal.RKNetworkStarter;
import qualerix.services.util.RemoteServiceHelper;

public class RKInputPolicy extends IRKPhoneWindowManagerCallback.Stub {
    private static final String TAG = "RKInputPolicy";
    /**
     * Busy flag shared by all power-key handlers and by binder callbacks that may run on other
     * threads, which is why it is atomic. Most handlers take it with compareAndSet, and it is
     * cleared by the request's completion, its rejection or a thrown exception. If none of these
     * ever happens, power presses stay refused.
     */
    private AtomicBoolean mButtonClickLocked = new AtomicBoolean(false);
    /**
     * Mic toggle state. When false, the next mic click stops the siren stream and sets it to true.
     * When true, the next click starts the stream again and clears it. Only onMicKeyClick flips
     * it.
     */
    private boolean mSirenLockPressed = false;
    private Context context;
    private int volSource;
    /**
     * Sound ids returned by SoundPool.load in init. The handler messages play a mic sound only
     * when its id is above 0.
     */
    private int mMicDisableSoundEffect;
    private int mMicEnableSoundEffect;
    private SoundPool mSoundPool;
    /**
     * Both threads are created with the object but only started in init.
     */
    private HandlerThread mHandlerThread = new HandlerThread("PhoneWindowHandlerThread");
    private HandlerThread mVolThread = new HandlerThread("PhoneWindowHandlerVolThread");
    private ThreadedHandler mThreadedHandler;
    private ThreadedHandler mVolHandler;
    /**
     * Bound to the main looper. It carries the delayed mute message that onMicKeyClick schedules
     * and cancels.
     */
    private ThreadedHandler mHdl;

    /**
     * Handles three message codes. Runnables posted with post or postDelayed, as the double-click
     * path does on mThreadedHandler, run directly and never reach handleMessage.
     */
    private class ThreadedHandler extends Handler {
        public static final int MSG_SET_VOL_MUTE = 0;
        public static final int MSG_PLAY_MIC_ENABLE_SOUNDEFFECT = 1;
        public static final int MSG_PLAY_MIC_DISABLE_SOUNDEFFECT = 2;
        /**
         * Assigned only by the MSG_SET_VOL_MUTE case. The volume read at the top of handleMessage
         * uses whatever this field holds at that moment.
         */
        IRKVolumeManager mVolMgr;

        public ThreadedHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            float _streamVol;
            try {
                // Computed for every message, mute included, with 15 taken as full scale. A stream
                // volume of 9 gives 9/15 = 0.6. Any failure of the query, including one thrown
                // before the field is set, falls back to 0.5.
                _streamVol = (float) mVolMgr.getStreamVolume() / 15.0f;
            } catch (Exception err) {
                _streamVol = 0.5f;
                err.printStackTrace();
            }
            switch (msg.what) {
                case MSG_SET_VOL_MUTE:
                    // Looks the volume service up again on each mute message and caches the result
                    // in the field for later volume reads.
                    mVolMgr = (IRKVolumeManager) RemoteServiceHelper.getService("rkvolume");
                    if (mVolMgr != null) {
                        try {
                            mVolMgr.setMute(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case MSG_PLAY_MIC_ENABLE_SOUNDEFFECT:
                    if (mSoundPool != null && mMicEnableSoundEffect > 0)
                        mSoundPool.play(mMicEnableSoundEffect, _streamVol, _streamVol, 1, 0, 1.0f);
                    break;
                case MSG_PLAY_MIC_DISABLE_SOUNDEFFECT:
                    if (mSoundPool != null && mMicDisableSoundEffect > 0)
                        mSoundPool.play(mMicDisableSoundEffect, _streamVol, _streamVol, 1, 0, 1.0f);
                    break;
                default:
                    // Unknown codes fall through to the default Handler behaviour.
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Sets up everything the key handlers depend on. Calling it twice would start an already
     * started thread, which Thread.start rejects with IllegalThreadStateException.
     */
    public void init(Context context) {
        this.context = context;
        mHandlerThread.start();
        // getLooper waits until the started thread has a looper, so each start call has to come
        // before its handler is constructed.
        mThreadedHandler = new ThreadedHandler(mHandlerThread.getLooper());
        mVolThread.start();
        mVolHandler = new ThreadedHandler(mVolThread.getLooper());
        SoundPool.Builder spb = new SoundPool.Builder();
        AudioAttributes.Builder aaB = new AudioAttributes.Builder();
        aaB.setLegacyStreamType(AudioManager.STREAM_MUSIC);
        // Effects use the legacy music stream, and at most two play at once. Further plays may
        // displace an older stream.
        spb.setMaxStreams(2);
        spb.setAudioAttributes(aaB.build());
        mSoundPool = spb.build();
        // SoundPool loads asynchronously: the ids come back at once, and a play issued before
        // loading finishes makes no sound.
        volSource = mSoundPool.load("/system/sounds/volume.ogg", 1);
        mMicEnableSoundEffect = mSoundPool.load("/system/sounds/mic_enable.ogg", 1);
        mMicDisableSoundEffect = mSoundPool.load("/system/sounds/mic_disable.ogg", 1);
        // Because this handler uses the main looper, the delayed mute runs on the main thread
        // whichever thread scheduled it.
        mHdl = new ThreadedHandler(Looper.getMainLooper());
    }

    /**
     * Sends request 4097 with event "awake_from_wms" when the power key asks to wake.
     */
    public void onAwakeFromPowerKey() {

        IRKPowerManager mPowerManager = (IRKPowerManager) RemoteServiceHelper.getService("rk_power_manager");
        if (mPowerManager == null) {
            Log.e(TAG, "powerManager is null");
            return;
        }
        // Stays -1 when getPowerState throws. The check below treats this as an unknown state and
        // aborts without locking.
        int currentState = -1;
        try {
            currentState = mPowerManager.getPowerState();
        } catch (Exception err) {
            err.printStackTrace();
        }
        if (currentState == -1) {
            Log.e(TAG, "error state when onAwakeFromPowerKey");
            return;
        } else if (currentState == 7)
            Log.w(TAG, "go shutdown now...skip");
        
        // States 0, 6 and 7, which the log calls INIT/CONFIG/SHUTDOWN, are refused before the lock
        // is touched, so these presses never leave the button locked. State 7 was already logged
        // above and ends here.
        if (currentState == 0
                || currentState == 6
                || currentState == 7) {
            Log.w(TAG, "protect from INIT/CONFIG/SHUTDOWN state");
            return;
        }
        // Only the first of several overlapping presses gets past this point. The anonymous
        // callback releases the lock on completion or rejection. The catch releases it too,
        // because no callback arrives when the binder call itself throws.
        if (mButtonClickLocked.compareAndSet(false, true)) {
            Bundle b = new Bundle();
            b.putString("event", "awake_from_wms");
            try {
                mPowerManager.notifyPowerState(4097, b, new IRKPowerStateChangedCallback.Stub() {
                    @Override
                    public void onStateCompleted(int requestEvent, int requestState, int currentState) {
                        Log.i(TAG, "currentState should be awake = " + currentState + " awake from hibernate normally");
                        mButtonClickLocked.set(false);
                    }

                    @Override
                    public void onStateReject(int currentState, int rejectEvent) {
                        Log.e(TAG, "why reject awake request, current is " + rejectEvent);
                        mButtonClickLocked.set(false);
                    }
                });
            } catch (Exception err) {
                err.printStackTrace();
                mButtonClickLocked.set(false);
            }
        } else Log.w(TAG, "pebble button is locked");
    }

    /**
     * Short press power: state 3 gets the same wake request as onAwakeFromPowerKey, states 0, 6
     * and 7 are refused, and every other known state gets hibernate request 4099.
     */
    public void onHibernateFromPowerKey() {

        IRKPowerManager mPowerManager = (IRKPowerManager) RemoteServiceHelper.getService("rk_power_manager");
        if (mPowerManager == null) {
            Log.e(TAG, "powerManager is null");
            return;
        }
        int currentState = -1;
        try {
            currentState = mPowerManager.getPowerState();
        } catch (Exception err) {
            err.printStackTrace();
        }
        if (currentState == -1) {
            Log.e(TAG, "error state when onHibernateFromPowerKey");
            return;
        } else if (currentState == 7)
            Log.w(TAG, "go shutdown now...skip");

        // Checked before the 0/6/7 refusal. State 3 wakes instead of hibernating, under the same
        // lock rules as the awake handler.
        if (currentState == 3) {
            Log.w(TAG, "may touch power key when boot not complete");
            if (mButtonClickLocked.compareAndSet(false, true)) {
                Bundle b = new Bundle();
                b.putString("event", "awake_from_wms");
                try {
                    mPowerManager.notifyPowerState(4097, b, new IRKPowerStateChangedCallback.Stub() {
                        @Override
                        public void onStateCompleted(int requestEvent, int requestState, int currentState) {
                            Log.i(TAG, "currentState should be awake = " + currentState + " awake from hibernate normally");
                            mButtonClickLocked.set(false);
                        }

                        @Override
                        public void onStateReject(int currentState, int rejectEvent) {
                            Log.e(TAG, "why reject awake request, current is " + rejectEvent);
                            mButtonClickLocked.set(false);
                        }
                    });
                } catch (Exception err) {
                    err.printStackTrace();
                    mButtonClickLocked.set(false);
                }
            } else Log.w(TAG, "pebble button is locked");
            // Ends the state 3 path so that it never falls through into the hibernate request
            // below.
            return;
        }

        if (currentState == 0
                || currentState == 6
                || currentState == 7) {
            Log.w(TAG, "protect from INIT/CONFIG/SHUTDOWN");
            return;
        }
        Log.i(TAG, "short press power really go to sleep and go home");
        // Sends hibernate request 4099 with event "hibernate_from_wms". The lock is released in
        // the same three places as in the wake path.
        if (mButtonClickLocked.compareAndSet(false, true)) {
            Bundle b = new Bundle();
            b.putString("event", "hibernate_from_wms");
            try {
                mPowerManager.notifyPowerState(4099, b, new IRKPowerStateChangedCallback.Stub() {
                    @Override
                    public void onStateCompleted(int requestEvent, int requestState, int currentState) {
                        Log.i(TAG, "currentState should be hibernate = " + currentState + " hibernate with key");
                        mButtonClickLocked.set(false);
                    }

                    @Override
                    public void onStateReject(int currentState, int rejectEvent) {
                        Log.e(TAG, "why reject hibernate request, current is " + rejectEvent);
                        mButtonClickLocked.set(false);
                    }
                });
            } catch (Exception err) {
                err.printStackTrace();
                mButtonClickLocked.set(false);
            }
        } else Log.w(TAG, "pebble button is locked");

    }

    /**
     * Long press requests shutdown. It only logs state 7 and does not refuse it, and it does not
     * refuse states 0 or 6. It forces the lock on even when another request holds it.
     */
    public void onLongPressPowerKey() {
        Log.i(TAG, "shutdown now");
        IRKPowerManager mPowerManager = (IRKPowerManager) RemoteServiceHelper.getService("rk_power_manager");
        if (mPowerManager == null) {
            Log.e(TAG, "powerManager is null");
            return;
        }
        int currentState = -1;
        try {
            currentState = mPowerManager.getPowerState();
        } catch (Exception err) {
            err.printStackTrace();
        }
        if (currentState == -1) {
            Log.e(TAG, "error state when onHibernateFromPowerKey");
            return;
        } else if (currentState == 7)
            Log.w(TAG, "go shutdown now...skip");

        // Set without compareAndSet. Cleared only when the awake or the shutdown request throws; a
        // sent shutdown keeps later presses locked.
        mButtonClickLocked.set(true);
        // wake up from hibernate/boot state first so the shutdown request is accepted
        if (currentState == 8 || currentState == 3) {
            try {
                // For states 8 and 3 it sends wake request 4097 with no bundle first. Completion
                // and rejection both continue to doPowerDown, so shutdown is attempted either way.
                mPowerManager.notifyPowerState(4097, null, new IRKPowerStateChangedCallback.Stub() {
                    @Override
                    public void onStateCompleted(int requestEvent, int requestState, int currentState) {
                        Log.i(TAG, "now we are in awake! shutdown will be good!");
                        doPowerDown();
                    }

                    @Override
                    public void onStateReject(int rejectEvent, int currentState) {
                        Log.e(TAG, "when we in state hibernate and want to disconnect wifi, we need change state to AWAKE, and than change to CONFIG, but awake request is rejected by power, currentState is " + currentState);
                        doPowerDown();
                    }
                });
            } catch (Exception err) {
                err.printStackTrace();
                mButtonClickLocked.set(false);
            }
        } else doPowerDown();
    }

    /**
     * Looks the power service up again and sends request 4104 with event "shutdown" through the
     * two-argument overload, which takes no callback. Nothing clears the lock after a successful
     * send. A null lookup throws inside the try, and the catch releases the lock.
     */
    private void doPowerDown() {
        IRKPowerManager mPowerManager = (IRKPowerManager) RemoteServiceHelper.getService("rk_power_manager");
        try {
            Bundle bundle = new Bundle();
            bundle.putString("event", "shutdown");
            mPowerManager.notifyPowerState(4104, bundle);
        } catch (Exception err) {
            err.printStackTrace();
            mButtonClickLocked.set(false);
        }
    }

    /**
     * Double click disconnects wifi. It wakes first from states 8 or 3, then sends config request
     * 4103, restarts the network starter, and finally sends 4098.
     */
    public void onDoubleClickPowerKey() {

        IRKPowerManager mPowerManager = (IRKPowerManager) RemoteServiceHelper.getService("rk_power_manager");
        if (mPowerManager == null) {
            Log.e(TAG, "powerManager is null");
            return;
        }
        int currentState = -1;
        try {
            currentState = mPowerManager.getPowerState();
        } catch (Exception err) {
            err.printStackTrace();
        }
        // -1 means the state query threw, so nothing is sent and the lock is not taken.
        if (currentState == -1) {
            Log.e(TAG, "error state or init state when onMicKeyClick");
            return;
        }
        // Refused states are rejected before the lock is taken, so they leave it free.
        if (currentState == 0 ||
                currentState == 7 || currentState == 6) {
            Log.i(TAG, "skip disconnect request since we are in " + currentState);
            return;
        }

        // Taken here and held through the whole chain. Each failure or rejection below releases
        // it, and so does the end of the network restart.
        if (!mButtonClickLocked.compareAndSet(false, true)) {
            Log.w(TAG, "pebble button is locked");
            return;
        }

        // From states 8 or 3, wake request 4097 with event "from_hibernate_to_config" must
        // complete before the config request is sent.
        if (currentState == 8 || currentState == 3) {
            Bundle b = new Bundle();
            b.putString("event", "from_hibernate_to_config");
            try {
                mPowerManager.notifyPowerState(4097, b, new IRKPowerStateChangedCallback.Stub() {
                    @Override
                    public void onStateCompleted(int requestEvent, int requestState, int currentState) {
                        Log.i(TAG, "currentState should be awake = " + currentState);
                        // Waits 3000 ms on mThreadedHandler's thread before sending 4103, so the
                        // binder callback returns at once instead of blocking.
                        mThreadedHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "send config&disconnect wifi");
                                Bundle bundle = new Bundle();
                                bundle.putString("event", "disconnect_wifi");
                                try {
                                    // Fresh lookup inside the runnable. A null result throws
                                    // inside the try, is caught, and releases the lock.
                                    IRKPowerManager pm = ((IRKPowerManager) RemoteServiceHelper.getService("rk_power_manager"));
                                    pm.notifyPowerState(4103, bundle, new IRKPowerStateChangedCallback.Stub() {
                                        @Override
                                        public void onStateCompleted(int requestEvent, int requestState, int currentState) {
                                            Log.i(TAG, "now we are in disconnect wifi config");
                                            // The network restart is posted to the handler thread
                                            // rather than run on the binder callback thread.
                                            mThreadedHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Log.i(TAG, "now disconnect wifi");
                                                    IRKPowerManager mPowerManager = (IRKPowerManager) RemoteServiceHelper.getService("rk_power_manager");
                                                    RKNetworkStarter mStarter = (RKNetworkStarter) RemoteServiceHelper.getService("network_starter");
                                                    try {
                                                        // Stops and then starts the starter with false.
                                                        // Failures are only logged, and the lock is released
                                                        // regardless.
                                                        mStarter.stop();
                                                        mStarter.start(false);
                                                    } catch (Exception err) {
                                                        err.printStackTrace();
                                                    }
                                                    // The lock is cleared before 4098 is sent, so a new
                                                    // press can begin while that request is still going
                                                    // out. The 4098 request has no callback.
                                                    mButtonClickLocked.set(false);
                                                    Log.i(TAG, "recovery from disconnect wifi config");
                                                    try {
                                                        mPowerManager.notifyPowerState(4098, null);
                                                    } catch (Exception err) {
                                                        err.printStackTrace();
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onStateReject(int requestEvent, int currentState) {
                                            Log.e(TAG, "reject config changed in LOCKED AWAKE");
                                            mButtonClickLocked.set(false);
                                        }
                                    });
                                } catch (Exception err) {
                                    err.printStackTrace();
                                    mButtonClickLocked.set(false);
                                }
                                // Logged whether or not the config request succeeded.
                                Log.i(TAG, "notify config done");
                            }
                        }, 3000);
                    }

                    @Override
                    public void onStateReject(int rejectEvent, int currentState) {
                        Log.e(TAG, "when we in state hibernate and want to disconnect wifi, we need change state to AWAKE, and than change to CONFIG, but awake request is rejected by power, currentState is " + currentState);
                        mButtonClickLocked.set(false);
                    }
                });
            } catch (Exception err) {
                err.printStackTrace();
                mButtonClickLocked.set(false);
            }
        } else {
            // States other than 8 and 3 skip the wake and go straight to config request 4103.
            Log.i(TAG, "send config&disconnect wifi");
            Bundle b = new Bundle();
            b.putString("event", "disconnect_wifi");
            try {
                mPowerManager.notifyPowerState(4103, b, new IRKPowerStateChangedCallback.Stub() {
                    @Override
                    public void onStateCompleted(int requestEvent, int requestState, int currentState) {
                        Log.i(TAG, "now we are in disconnect wifi config");
                        // Same tail as the delayed path: restart the network on the handler
                        // thread, release the lock, then send 4098.
                        mThreadedHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                IRKPowerManager mPowerManager = (IRKPowerManager) RemoteServiceHelper.getService("rk_power_manager");
                                RKNetworkStarter mStarter = (RKNetworkStarter) RemoteServiceHelper.getService("network_starter");
                                Log.i(TAG, "now disconnect wifi");
                                //run our wifi starter
                                try {
                                    mStarter.stop();
                                    mStarter.start(false);
                                } catch (Exception err) {
                                    err.printStackTrace();
                                }

                                mButtonClickLocked.set(false);
                                Log.i(TAG, "recovery from disconnect wifi config");
                                try {
                                    mPowerManager.notifyPowerState(4098, null);
                                } catch (Exception err) {
                                    err.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onStateReject(int requestEvent, int currentState) {
                        Log.e(TAG, "reject config changed in currentState " + currentState);
                        mButtonClickLocked.set(false);
                    }

                });
            } catch (Exception err) {
                err.printStackTrace();
                mButtonClickLocked.set(false);
            }
        }
    }

    /**
     * Plays a click, then steps the volume down or up. It does not use the button lock. States 3
     * and 7 are refused, but -1 from a failed query is not.
     */
    public void onVolKeyClick(boolean voldown) {

        IRKPowerManager mPowerManager = (IRKPowerManager) RemoteServiceHelper.getService("rk_power_manager");
        if (mPowerManager == null) {
            Log.e(TAG, "powerManager is null");
            return;
        }
        int currentState = -1;
        try {
            currentState = mPowerManager.getPowerState();
        } catch (Exception err) {
            err.printStackTrace();
        }
        if (currentState == 3 || currentState == 7) {
            Log.w(TAG, "cannot set vol key since in " + currentState);
            return;
        }

        IRKVolumeManager mVolMgr = (IRKVolumeManager) RemoteServiceHelper.getService("rkvolume");
        if (mVolMgr == null) {
            Log.e(TAG, "volume manager is null!");
            return;
        }
        int currentStreamVol = 0;
        // Falls back to 0.5 if the read fails. A volume of 15 gives a full-level click, and a
        // volume of 0 gives a silent one.
        float the_stream_volume = 0.5f;
        try {
            currentStreamVol = mVolMgr.getStreamVolume();
            the_stream_volume = (float) currentStreamVol / 15.0f;
        } catch (Exception err) {
            err.printStackTrace();
        }
        // The click plays before the step, so its loudness follows the old level.
        mSoundPool.play(volSource, the_stream_volume, the_stream_volume, 1, 0, 1.0f);
        if (voldown) {
            try {
                mVolMgr.setVolumeDown(-1);
            } catch (Exception err) {
                err.printStackTrace();
            }
        } else {
            try {
                mVolMgr.setVolumeUp(-1);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }

    }

    /**
     * Toggles the siren stream on each click and plays the matching mic sound, without using the
     * button lock.
     */
    public void onMicKeyClick() {

        IRKPowerManager mPowerManager = (IRKPowerManager) RemoteServiceHelper.getService("rk_power_manager");
        // May be null. The volume read below tolerates this through its catch, and the unmute step
        // checks for it.
        IRKVolumeManager mVolMgr = (IRKVolumeManager) RemoteServiceHelper.getService("rkvolume");
        if (mPowerManager == null) {
            Log.e(TAG, "powerManager is null");
            return;
        }
        int currentState = -1;
        try {
            currentState = mPowerManager.getPowerState();
        } catch (Exception err) {
            err.printStackTrace();
        }
        // Refuses -1, 0 and 7. States 3 and 6 are allowed here.
        if (currentState == -1 ||
                currentState == 0 ||
                currentState == 7) {
            Log.e(TAG, "error state or init state when onMicKeyClick");
            return;
        }
        int currentStreamVol = 0;
        float the_stream_volume = 0.5f;
        try {
            currentStreamVol = mVolMgr.getStreamVolume();
            the_stream_volume = (float) currentStreamVol / 15.0f;
        } catch (Exception err) {
            err.printStackTrace();
        }
        // Second click of a pair: restart the siren stream and undo the mute.
        if (mSirenLockPressed) {
            mSirenLockPressed = false;
            Log.i(TAG, "startSirenStreamForce");
            try {
                mPowerManager.startSirenStreamForce();
            } catch (Exception err) {
                err.printStackTrace();
            }
            // cancel the pending delayed mute
            mHdl.removeMessages(0);
            // The cancel runs before the unmute so that a pending mute cannot land afterwards. If
            // the 500 ms mute has already fired, setMute(false) reverses it.
            if (mVolMgr != null) {
                try {
                    mVolMgr.setMute(false);
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
            // Plays straight from the SoundPool on the calling thread, not through the handler's
            // sound messages.
            mSoundPool.play(mMicEnableSoundEffect, the_stream_volume, the_stream_volume, 1, 0, 1.0f);
        } else {
            // The flag flips before the service call, so a failed stop still counts as a toggle.
            mSirenLockPressed = true;
            Log.i(TAG, "stopSirenStreamForce..");
            try {
                mPowerManager.stopSirenStreamForce();
            } catch (Exception err) {
                err.printStackTrace();
            }
            mSoundPool.play(mMicDisableSoundEffect, the_stream_volume, the_stream_volume, 1, 0, 1.0f);
            // Message 0 is MSG_SET_VOL_MUTE, delivered on the main looper after 500 ms. Muting
            // therefore waits until the disable sound has had 500 ms to play, and a second click
            // within that time cancels it.
            mHdl.sendEmptyMessageDelayed(0, 500);
        }
    }

}
