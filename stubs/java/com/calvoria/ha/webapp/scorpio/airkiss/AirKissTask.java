// Stand-in for com.calvoria.ha.webapp.scorpio.airkiss.AirKissTask (WeChat AirKiss, renamed; missing from
// the project). Broadcasts datagrams of the encoder's lengths to UDP port 10000 on its own thread, and
// listens on port 10000 for the device's answer: a datagram whose first byte is the encoder's random
// byte; the rest of it (UTF-8, trimmed) is the message handed to onReceiveMessage. It stops after an
// answer, after 60 s, or on terminate(), then reports taskStopped.
package com.calvoria.ha.webapp.scorpio.airkiss;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

public class AirKissTask {
    private static final String TAG = "AirKissTask";
    static final int PORT = 10000;
    private static final long TIMEOUT_MS = 60000;
    private static final long INTERVAL_MS = 5;

    public interface TaskStateListener {
        void taskStarted();

        void taskStopped();

        void onReceiveMessage(String message);
    }

    private AirKissEncoder mEncoder;
    private TaskStateListener mListener;
    private volatile boolean mDebug;
    private volatile boolean mRunning;
    private volatile boolean mTerminated;
    private volatile DatagramSocket mSocket;
    private Thread mThread;

    public AirKissTask() {
    }

    public AirKissTask enableDebug(boolean debug) {
        mDebug = debug;
        return this;
    }

    public AirKissTask setEncoder(AirKissEncoder encoder) {
        mEncoder = encoder;
        return this;
    }

    public AirKissTask setTaskStateListener(TaskStateListener listener) {
        mListener = listener;
        return this;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public synchronized void execute() {
        if (mEncoder == null) throw new IllegalStateException("no AirKissEncoder set");
        if (mThread != null) throw new IllegalStateException("the AirKiss task can be executed only once");
        mRunning = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runTask();
            }
        }, "AirKissTask");
        mThread.start();
    }

    public void terminate() {
        mTerminated = true;
        DatagramSocket s = mSocket;
        if (s != null) s.close();
    }

    private void runTask() {
        final TaskStateListener listener = mListener;
        if (listener != null) listener.taskStarted();
        String message = null;
        try {
            mSocket = new DatagramSocket(null);
            mSocket.setReuseAddress(true);
            mSocket.bind(new java.net.InetSocketAddress(PORT));
            mSocket.setBroadcast(true);
            mSocket.setSoTimeout(1);
            InetAddress broadcast = InetAddress.getByName("255.255.255.255");
            int[] lengths = mEncoder.getEncodedData();
            byte[] out = new byte[1500];
            byte[] in = new byte[256];
            long deadline = System.currentTimeMillis() + TIMEOUT_MS;
            outer:
            while (!mTerminated && System.currentTimeMillis() < deadline) {
                for (int length : lengths) {
                    if (mTerminated) break outer;
                    mSocket.send(new DatagramPacket(out, length, broadcast, PORT));
                    message = receive(in);
                    if (message != null) break outer;
                    Thread.sleep(INTERVAL_MS);
                }
            }
        } catch (Exception e) {
            if (mDebug) Log.w(TAG, "airkiss stopped: " + e);
        } finally {
            DatagramSocket s = mSocket;
            if (s != null) s.close();
            mRunning = false;
        }
        if (message != null && listener != null) listener.onReceiveMessage(message);
        if (listener != null) listener.taskStopped();
    }

    /** A device answer if one is waiting, else null. */
    private String receive(byte[] in) throws Exception {
        DatagramPacket packet = new DatagramPacket(in, in.length);
        try {
            mSocket.receive(packet);
        } catch (SocketTimeoutException e) {
            return null;
        }
        if (packet.getLength() < 1 || (in[0] & 0xff) != (mEncoder.getRandomChar() & 0xff)) return null;
        // our own broadcasts come back too; they are zero-filled
        boolean allZero = true;
        for (int i = 1; i < packet.getLength(); i++) {
            if (in[i] != 0) {
                allZero = false;
                break;
            }
        }
        if (allZero && packet.getLength() > 1) return null;
        String message = new String(in, 1, packet.getLength() - 1, Charset.forName("UTF-8")).trim();
        if (mDebug) Log.d(TAG, "device answered: " + message);
        return message;
    }
}
