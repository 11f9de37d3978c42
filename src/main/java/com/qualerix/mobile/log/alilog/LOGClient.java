/*
 * Sends log groups to a log service over HTTP, running one background task per post. asyncPostLog
 * queues the work on a fixed thread pool, and each task serializes the group to JSON and calls
 * post. post checks the network policy, retries server errors and has buildRequest make a freshly
 * signed, deflated request for each attempt. When caching is enabled, a failed group is saved to a
 * local SQLite table keyed by the endpoint host, and each later successful post drains that table
 * oldest first. Results reach the caller through the optional callback, on the worker thread.
 */
package com.qualerix.mobile.log.alilog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.qualerix.mobile.log.alilog.core.Result;
import com.qualerix.mobile.log.alilog.core.auth.CredentialProvider;
import com.qualerix.mobile.log.alilog.core.callback.CompletedCallback;
import com.qualerix.mobile.log.alilog.core.parser.AbstractResponseParser;
import com.qualerix.mobile.log.alilog.request.PostLogRequest;
import com.qualerix.mobile.log.alilog.result.PostLogResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts log groups to a log service endpoint ("https://region.host"): each post goes to
 * {project}.{host}/logstores/{store}/shards/lb as deflated JSON, signed with hmac-sha1 over the
 * request's verb, MD5, type, date, x-log/x-acs headers and resource.
 */
public class LOGClient {

    /**
     * Encoding for the JSON body, the HMAC key and the string to sign; the server must see the
     * same bytes that were hashed.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Context context;
    private final String scheme;
    /**
     * Endpoint host without the project; each request puts the project in front of it, and cached
     * failures are stored and loaded under this value.
     */
    private final String host;
    private final int port;
    private final CredentialProvider credentialProvider;
    private final ClientConfiguration conf;
    private final OkHttpClient httpClient;
    private final ExecutorService executor;
    /**
     * Null unless caching was enabled, so every use below checks it first.
     */
    private final CacheHelper cacheHelper;

    public LOGClient(Context context, String endpoint, CredentialProvider credentialProvider, ClientConfiguration conf) {
        HttpUrl url = HttpUrl.parse(endpoint);
        if (url == null) {
            throw new IllegalArgumentException("endpoint is invalid: " + endpoint);
        }
        this.context = context;
        this.scheme = url.scheme();
        this.host = url.host();
        this.port = url.port();
        this.credentialProvider = credentialProvider;
        this.conf = conf == null ? new ClientConfiguration() : conf;
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(this.conf.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(this.conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(this.conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
        // Pool size limits how many posts run at once; newFixedThreadPool rejects values below 1.
        this.executor = Executors.newFixedThreadPool(this.conf.getMaxConcurrentRequest());
        this.cacheHelper = this.conf.isCachable() ? new CacheHelper(context) : null;
    }

    /**
     * Returns at once; the Future completes after the post, any cache drain and the callback have
     * run on a worker thread, and the callback may be null.
     */
    public Future<?> asyncPostLog(final PostLogRequest request,
                                  final CompletedCallback<PostLogRequest, PostLogResult> completedCallback) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                // Serialized once, so the same JSON is both sent and, on failure, cached.
                String json = request.mLogGroup.LogGroupToJsonString();
                try {
                    PostLogResult result = post(request.mProject, request.mLogStoreName, json,
                            new ResponseParsers.PostLogResponseParser());
                    if (completedCallback != null) {
                        completedCallback.onSuccess(request, result);
                    }
                    // Each success gives the queued failures another try, on this same worker
                    // thread, after the caller has been told.
                    if (cacheHelper != null) {
                        postCachedLogs();
                    }
                } catch (LogException e) {
                    if (cacheHelper != null) {
                        // Saved before the failure callback, so the group is already queued when
                        // the caller hears of the error; this also covers network policy
                        // mismatches.
                        cacheHelper.save(host, request.mProject, request.mLogStoreName, json);
                    }
                    if (completedCallback != null) {
                        completedCallback.onFailure(request, e);
                    }
                }
            }
        });
    }

    /**
     * Sends the groups kept after failed posts; each one leaves the cache once it is accepted.
     */
    private synchronized void postCachedLogs() {
        // load returns this host's rows oldest first; because the method is synchronized, only one
        // drain runs at a time per client, so two workers do not both send the same row.
        for (CacheHelper.Entry entry : cacheHelper.load(host)) {
            try {
                post(entry.project, entry.store, entry.content, new ResponseParsers.PostCachedLogResponseParser());
                cacheHelper.delete(entry.id);
            } catch (LogException e) {
                // The first failure stops the drain; that row and every later one stay for the
                // next successful post.
                return;
            }
        }
    }

    private <T extends Result> T post(String project, String logStore, String json,
                                      AbstractResponseParser<T> parser) throws LogException {
        if (!isNetworkAllowed()) {
            throw new LogException("NetworkPolicyMismatch", "The network does not match the connect type.", "");
        }
        LogException last = null;
        // With maxErrorRetry 2 the loop runs for i = 0, 1 and 2, giving up to 3 attempts, and each
        // attempt is built and signed again with a fresh Date.
        for (int i = 0; i <= conf.getMaxErrorRetry(); i++) {
            try {
                Response response = httpClient.newCall(buildRequest(project, logStore, json)).execute();
                if (response.isSuccessful()) {
                    return parser.parse(response);
                }
                last = toException(response);
                // Any unsuccessful code below 500, such as 403, ends the loop at once; 5xx
                // responses fall through to another attempt.
                if (response.code() < 500) {
                    throw last;
                }
            } catch (LogException e) {
                // Lets a LogException raised inside the try, such as the one for codes below 500,
                // leave the retry loop instead of being wrapped by the generic catch below.
                throw e;
            } catch (Exception e) {
                // Any other exception, such as an I/O error, becomes a retryable ClientException,
                // and the last one is thrown once the attempts run out.
                last = new LogException("ClientException", e.getMessage(), e, "");
            }
        }
        throw last;
    }

    private LogException toException(Response response) {
        String errorCode = "";
        String errorMessage = "";
        try {
            // Reads the error body once; a JSON body supplies errorCode and errorMessage, and
            // optString leaves missing keys empty.
            String body = response.body() == null ? "" : response.body().string();
            JSONObject json = new JSONObject(body);
            errorCode = json.optString("errorCode");
            errorMessage = json.optString("errorMessage");
        } catch (Exception e) {
            // A non-JSON body with status 502 leaves errorCode empty and sets the message to
            // Response code 502.
            errorMessage = "Response code " + response.code();
        } finally {
            response.close();
        }
        LogException exception = new LogException(errorCode, errorMessage,
                response.header(AbstractResponseParser.HEADER_REQUEST_ID));
        exception.responseCode = response.code();
        return exception;
    }

    private Request buildRequest(String project, String logStore, String json) throws Exception {
        byte[] raw = json.getBytes(UTF_8);
        // The body is the deflated bytes, while x-log-bodyrawsize gives the length before
        // compression.
        byte[] body = deflate(raw);
        String resource = "/logstores/" + logStore + "/shards/lb";
        String md5 = md5Hex(body);
        // The US locale and GMT keep the Date header in the fixed English form the signature
        // expects, whatever the device settings.
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        rfc822.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = rfc822.format(new Date());

        // A TreeMap keeps the header names sorted, so the signed header lines come in
        // lexicographic order, with x-acs-security-token before the x-log headers.
        TreeMap<String, String> logHeaders = new TreeMap<>();
        logHeaders.put("x-log-apiversion", Constants.API_VERSION);
        logHeaders.put("x-log-bodyrawsize", String.valueOf(raw.length));
        logHeaders.put("x-log-compresstype", Constants.COMPRESSTYPE_DEFLATE);
        logHeaders.put("x-log-signaturemethod", Constants.SIGNATURE_METHOD);
        String token = credentialProvider.getSecurityToken();
        // The token header is signed and sent only when the provider returns a non-empty token.
        if (token != null && !token.isEmpty()) {
            logHeaders.put("x-acs-security-token", token);
        }
        // The lines are the verb, the MD5, the content type and the date, then each sorted header
        // as name:value, then the resource path with no trailing newline.
        StringBuilder toSign = new StringBuilder("POST\n")
                .append(md5).append("\n")
                .append(Constants.APPLICATION_JSON).append("\n")
                .append(date).append("\n");
        for (Map.Entry<String, String> header : logHeaders.entrySet()) {
            toSign.append(header.getKey()).append(":").append(header.getValue()).append("\n");
        }
        toSign.append(resource);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(credentialProvider.getAccessKeySecret().getBytes(UTF_8), "HmacSHA1"));
        // NO_WRAP keeps the Base64 signature on one line so it fits in the Authorization header.
        String signature = Base64.encodeToString(mac.doFinal(toSign.toString().getBytes(UTF_8)), Base64.NO_WRAP);

        HttpUrl url = new HttpUrl.Builder().scheme(scheme).host(project + "." + host).port(port)
                .encodedPath(resource).build();
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse(Constants.APPLICATION_JSON), body))
                .header("Content-MD5", md5)
                .header("Date", date)
                .header("User-Agent", "sls-android-sdk-v" + Constants.SDK_VERSION)
                .header("Authorization", "LOG " + credentialProvider.getAccessKeyId() + ":" + signature);
        for (Map.Entry<String, String> header : logHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    /**
     * Only WIFI_ONLY needs a check, and it passes only when the active network is connected and of
     * Wi-Fi type.
     */
    private boolean isNetworkAllowed() {
        if (conf.getConnectType() != ClientConfiguration.NetworkPolicy.WIFI_ONLY) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static byte[] deflate(byte[] data) throws IOException {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            // Copies out up to 1024 compressed bytes per pass until the deflater reports that all
            // input has been consumed and flushed.
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        out.close();
        return out.toByteArray();
    }

    /**
     * Uppercase hex with two characters per byte, 32 characters in all; a byte of -1 formats as FF
     * because %X treats a Byte as unsigned.
     */
    private static String md5Hex(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * The local database of groups whose post failed.
     */
    private static class CacheHelper extends SQLiteOpenHelper {
        private static final String TABLE = "logs";

        static class Entry {
            long id;
            String project;
            String store;
            String content;
        }

        CacheHelper(Context context) {
            super(context, Constants.DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The endpoint column holds the host that LOGClient passes in, which keeps the caches
            // of different hosts apart.
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, endpoint TEXT,"
                    + " project TEXT, store TEXT, content TEXT, timestamp INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        synchronized void save(String endpoint, String project, String store, String content) {
            ContentValues values = new ContentValues();
            values.put("endpoint", endpoint);
            values.put("project", project);
            values.put("store", store);
            values.put("content", content);
            values.put("timestamp", System.currentTimeMillis());
            getWritableDatabase().insert(TABLE, null, values);
        }

        synchronized List<Entry> load(String endpoint) {
            List<Entry> entries = new ArrayList<>();
            Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "project", "store", "content"},
                    "endpoint = ?", new String[]{endpoint}, null, null, "id");
            try {
                while (cursor.moveToNext()) {
                    Entry entry = new Entry();
                    entry.id = cursor.getLong(0);
                    entry.project = cursor.getString(1);
                    entry.store = cursor.getString(2);
                    entry.content = cursor.getString(3);
                    entries.add(entry);
                }
            } finally {
                cursor.close();
            }
            return entries;
        }

        synchronized void delete(long id) {
            getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        }
    }
}
