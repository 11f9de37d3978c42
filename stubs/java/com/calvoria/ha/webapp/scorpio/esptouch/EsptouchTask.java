// Stand-in for com.calvoria.ha.webapp.scorpio.esptouch.EsptouchTask (Espressif ESPTouch, renamed; missing
// from the project). Smart-config by packet length: a device not yet on the network can only see how
// long the phone's frames are, so the credentials are sent as the lengths of UDP broadcast datagrams.
// The wire format is this stand-in's own (it is not Espressif's):
//  - guide: datagrams of length 515, 514, 513, 512, repeated for 2 s;
//  - data: for each byte of [total length, ssid length, password length, bssid(6), phone IPv4(4),
//    ssid, password, crc8], two datagrams (high nibble, low nibble), each of length
//    40 + ((index & 0x3f) << 4 | nibble), where index counts nibbles; sent for 4 s;
//  - the two alternate to port 7001 until the timeout (58 s), interrupt(), or enough answers.
// A device answers by UDP to port 18266: byte 0 = ssid length + password length, then its BSSID
// (6 bytes) and IPv4 address (4 bytes).
package com.calvoria.ha.webapp.scorpio.esptouch;

import android.content.Context;
import android.util.Log;

import com.calvoria.ha.webapp.scorpio.esptouch.util.EspNetUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EsptouchTask {
    private static final String TAG = "EsptouchTask";
    static final int TARGET_PORT = 7001;
    static final int LISTEN_PORT = 18266;
    private static final long TIMEOUT_MS = 58000;
    private static final long GUIDE_MS = 2000;
    private static final long DATA_MS = 4000;
    private static final long INTERVAL_MS = 8;

    private final String mSsid;
    private final String mBssid;
    private final String mPassword;
    private final Context mContext;
    private volatile boolean mDebug;
    private volatile boolean mInterrupted;
    private volatile boolean mExecuted;
    private volatile IEsptouchListener mListener;
    private volatile DatagramSocket mSendSocket;
    private volatile DatagramSocket mListenSocket;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context) {
        if (apSsid == null || apSsid.isEmpty()) throw new IllegalArgumentException("the apSsid should be null or empty");
        mSsid = apSsid;
        mBssid = apBssid;
        mPassword = apPassword == null ? "" : apPassword;
        mContext = context;
    }

    public void enableDebug(boolean debug) {
        mDebug = debug;
    }

    public void setEsptouchListener(IEsptouchListener listener) {
        mListener = listener;
    }

    public boolean isCancelled() {
        return mInterrupted;
    }

    public void interrupt() {
        mInterrupted = true;
        closeQuietly(mSendSocket);
        closeQuietly(mListenSocket);
    }

    public IEsptouchResult executeForResult() {
        return executeForResults(1).get(0);
    }

    /**
     * Sends until expectCount devices answered (0 = until timeout), the timeout passed or interrupt();
     * blocks, so call it off the main thread. Never empty: with no answer it holds one failed result.
     */
    public List<IEsptouchResult> executeForResults(int expectCount) {
        if (mExecuted) throw new IllegalStateException("the Esptouch task could be executed only once");
        mExecuted = true;
        final Map<String, IEsptouchResult> results = new LinkedHashMap<>();
        byte[] data = encode();
        int[] guide = {515, 514, 513, 512};
        int[] dataLengths = new int[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            int hi = (data[i] >> 4) & 0x0f;
            int lo = data[i] & 0x0f;
            // Each length packs the nibble's position (0 to 63, wrapping after 64 nibbles) into
            // bits 4 to 9 and the nibble into bits 0 to 3, plus 40. For example, byte 0x5A at i =
            // 3 gives 40 + (6 << 4 | 5) = 141 and 40 + (7 << 4 | 10) = 162. The largest possible
            // length is 40 + 1023 = 1063, which fits the 1500-byte send buffer.
            dataLengths[i * 2] = 40 + (((i * 2) & 0x3f) << 4 | hi);
            dataLengths[i * 2 + 1] = 40 + (((i * 2 + 1) & 0x3f) << 4 | lo);
        }
        Thread listener = null;
        try {
            mSendSocket = new DatagramSocket();
            mSendSocket.setBroadcast(true);
            mListenSocket = new DatagramSocket(LISTEN_PORT);
            mListenSocket.setSoTimeout(500);
            listener = startListening(results, expectCount, (mSsid.getBytes(Charset.forName("UTF-8")).length
                    + mPassword.getBytes(Charset.forName("UTF-8")).length) & 0xff);
            InetAddress broadcast = InetAddress.getByName("255.255.255.255");
            byte[] buf = new byte[1500];
            long deadline = System.currentTimeMillis() + TIMEOUT_MS;
            while (!done(results, expectCount) && System.currentTimeMillis() < deadline) {
                send(guide, GUIDE_MS, broadcast, buf, results, expectCount);
                send(dataLengths, DATA_MS, broadcast, buf, results, expectCount);
            }
        } catch (Exception e) {
            if (mDebug) Log.w(TAG, "esptouch stopped: " + e);
        } finally {
            closeQuietly(mSendSocket);
            closeQuietly(mListenSocket);
            if (listener != null) {
                try {
                    listener.join(1000);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        List<IEsptouchResult> list;
        synchronized (results) {
            list = new ArrayList<>(results.values());
        }
        if (list.isEmpty()) list.add(new Result(false, null, null, mInterrupted));
        return list;
    }

    private boolean done(Map<String, IEsptouchResult> results, int expectCount) {
        if (mInterrupted) return true;
        synchronized (results) {
            return expectCount > 0 && results.size() >= expectCount;
        }
    }

    private void send(int[] lengths, long durationMs, InetAddress to, byte[] buf,
            Map<String, IEsptouchResult> results, int expectCount) throws Exception {
        long end = System.currentTimeMillis() + durationMs;
        while (System.currentTimeMillis() < end) {
            for (int length : lengths) {
                if (done(results, expectCount)) return;
                mSendSocket.send(new DatagramPacket(buf, length, to, TARGET_PORT));
                Thread.sleep(INTERVAL_MS);
            }
        }
    }

    private Thread startListening(final Map<String, IEsptouchResult> results, final int expectCount, final int expectFirst) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[64];
                while (!done(results, expectCount)) {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    try {
                        mListenSocket.receive(packet);
                    } catch (SocketTimeoutException e) {
                        continue;
                    } catch (Exception e) {
                        return;
                    }
                    if (packet.getLength() < 11 || (buf[0] & 0xff) != expectFirst) continue;
                    StringBuilder bssid = new StringBuilder();
                    for (int i = 1; i <= 6; i++) bssid.append(String.format("%02x", buf[i] & 0xff));
                    InetAddress address = EspNetUtil.parseInetAddr(buf, 7, 4);
                    Result result = new Result(true, bssid.toString(), address, false);
                    boolean added;
                    synchronized (results) {
                        added = !results.containsKey(result.getBssid());
                        if (added) results.put(result.getBssid(), result);
                    }
                    if (added) {
                        if (mDebug) Log.d(TAG, "device answered: " + result);
                        IEsptouchListener l = mListener;
                        if (l != null) l.onEsptouchResultAdded(result);
                    }
                }
            }
        }, "EsptouchTask-listen");
        t.setDaemon(true);
        t.start();
        return t;
    }

    private byte[] encode() {
        Charset utf8 = Charset.forName("UTF-8");
        byte[] ssid = mSsid.getBytes(utf8);
        byte[] pwd = mPassword.getBytes(utf8);
        byte[] bssid = new byte[6];
        if (mBssid != null) {
            try {
                byte[] b = EspNetUtil.parseBssid2bytes(mBssid);
                System.arraycopy(b, 0, bssid, 0, Math.min(6, b.length));
            } catch (RuntimeException ignored) {
                // unknown format: zeros
            }
        }
        byte[] ip = new byte[4];
        if (mContext != null) {
            try {
                InetAddress local = EspNetUtil.getLocalInetAddress(mContext);
                if (local != null && local.getAddress().length == 4) ip = local.getAddress();
            } catch (RuntimeException ignored) {
                // no Wi-Fi address: zeros
            }
        }
        int total = 3 + 6 + 4 + ssid.length + pwd.length + 1;
        byte[] out = new byte[total];
        int p = 0;
        out[p++] = (byte) total;
        out[p++] = (byte) ssid.length;
        out[p++] = (byte) pwd.length;
        System.arraycopy(bssid, 0, out, p, 6);
        p += 6;
        System.arraycopy(ip, 0, out, p, 4);
        p += 4;
        System.arraycopy(ssid, 0, out, p, ssid.length);
        p += ssid.length;
        System.arraycopy(pwd, 0, out, p, pwd.length);
        p += pwd.length;
        out[p] = crc8(out, 0, p);
        return out;
    }

    /** CRC-8, polynomial x^8 + x^2 + x + 1 (0x07), initial value 0. */
    static byte crc8(byte[] data, int offset, int length) {
        int crc = 0;
        for (int i = offset; i < offset + length; i++) {
            crc ^= data[i] & 0xff;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xff : (crc << 1) & 0xff;
            }
        }
        return (byte) crc;
    }

    private static void closeQuietly(DatagramSocket socket) {
        if (socket != null) socket.close();
    }

    private static final class Result implements IEsptouchResult {
        private final boolean suc;
        private final String bssid;
        private final InetAddress address;
        private final boolean cancelled;

        Result(boolean suc, String bssid, InetAddress address, boolean cancelled) {
            this.suc = suc;
            this.bssid = bssid;
            this.address = address;
            this.cancelled = cancelled;
        }

        @Override public boolean isSuc() { return suc; }
        @Override public String getBssid() { return bssid; }
        @Override public boolean isCancelled() { return cancelled; }
        @Override public InetAddress getInetAddress() { return address; }

        @Override
        public String toString() {
            return "EsptouchResult{suc=" + suc + ", bssid=" + bssid + ", address=" + address + ", cancelled=" + cancelled + "}";
        }
    }
}
