package qualerix.connection.httpdns;

import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Looks host names up at the HTTP DNS server instead of the system resolver and keeps each answer
 * for its TTL. The server ("host:port") is the system property persist.sys.qualerix.httpdns; while
 * it is not set nothing is looked up and getIpByHost gives null, so callers use the name itself.
 * A lookup is GET http://&lt;server&gt;/d?dn=&lt;host&gt;, answered with "ip[;ip...][,ttl]".
 */
public class HttpDNS {

    private static final String TAG = "HttpDNS";

    private static final String SERVER_PROPERTY = "persist.sys.qualerix.httpdns";

    private static final int TIMEOUT_MS = 3000;

    /** TTL of an answer that gives none, in seconds. */
    private static final long DEFAULT_TTL = 60;

    private static HttpDNS instance;

    private final Map<String, HostEntry> mCache = new HashMap<String, HostEntry>();

    private volatile boolean mExpiredIpAvailable = false;

    public static synchronized HttpDNS getInstance() {
        if (instance == null) {
            instance = new HttpDNS();
        }
        return instance;
    }

    private HttpDNS() {
    }

    /**
     * When true, an address whose TTL has run out is still handed out while a new lookup runs in
     * the background; otherwise getIpByHost waits for the new lookup.
     */
    public void setExpiredIpAvailable(boolean available) {
        mExpiredIpAvailable = available;
    }

    /**
     * Returns the first address of host, or null when the server gives none or cannot be reached.
     */
    public String getIpByHost(final String host) {
        HostEntry entry;
        synchronized (mCache) {
            entry = mCache.get(host);
        }
        if (entry != null && !entry.isExpired()) {
            HttpDNSLog.d("cached ip of " + host + ": " + entry.ip);
            return entry.ip;
        }
        if (entry != null && mExpiredIpAvailable) {
            HttpDNSLog.d("expired ip of " + host + ": " + entry.ip + ", looking up again");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    lookup(host);
                }
            }).start();
            return entry.ip;
        }
        return lookup(host);
    }

    private String lookup(String host) {
        String server = SystemProperties.get(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            HttpDNSLog.d("no HTTP DNS server set, " + host + " not looked up");
            return null;
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL("http://" + server + "/d?dn=" + URLEncoder.encode(host, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                HttpDNSLog.d("lookup of " + host + " failed: HTTP " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            String answer = out.toString("UTF-8").trim();
            HttpDNSLog.d("answer for " + host + ": " + answer);
            String[] parts = answer.split(",");
            String ip = parts[0].split(";")[0].trim();
            if (TextUtils.isEmpty(ip)) {
                return null;
            }
            long ttl = parts.length > 1 ? Long.parseLong(parts[1].trim()) : DEFAULT_TTL;
            synchronized (mCache) {
                mCache.put(host, new HostEntry(ip, System.currentTimeMillis() + ttl * 1000L));
            }
            return ip;
        } catch (Exception e) {
            HttpDNSLog.d("lookup of " + host + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static class HostEntry {
        final String ip;
        final long expiresAt;

        HostEntry(String ip, long expiresAt) {
            this.ip = ip;
            this.expiresAt = expiresAt;
        }

        boolean isExpired() {
            return System.currentTimeMillis() >= expiresAt;
        }
    }

    public static class HttpDNSLog {

        private static volatile boolean sEnabled = false;

        public static void enableLog(boolean enable) {
            sEnabled = enable;
        }

        static void d(String msg) {
            if (sEnabled) {
                Log.d(TAG, msg);
            }
        }
    }
}
