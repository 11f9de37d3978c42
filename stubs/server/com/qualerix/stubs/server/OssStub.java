package com.qualerix.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the object storage service (OSS) that the app uploads wake-up recordings and screensaver photos to
 * (lib.xbase.storage.oss.OssEngine through the OSS SDK), and for its credential service (STS) whose temporary
 * credentials the app server hands the app. An HTTPS server on 127.0.0.1 with the run's own certificate
 * ({@link RunTls}); the JVM's HTTP proxy ({@link HostProxy}) tunnels the SDK's requests for the region's hosts
 * (seed "objectStorage".endpoint, buckets as its sub-domains) to it.
 * <p>
 * Objects are kept in memory by bucket and key. PUT stores one, DELETE removes one, GET reads one (the buckets are
 * public-read, as the app hands out their public URLs). PUT and DELETE must be signed (OSS header signature) with
 * temporary credentials that {@link #issueCredentials} handed out and that have not expired, with their security
 * token; else they are refused as the service refuses them (403 with an error document).
 */
public final class OssStub {

    private static OssStub running;

    private final String endpoint;
    private final List<String> buckets = new ArrayList<>();
    private final long credentialLifetime;
    private final HttpsServer https;
    /** "bucket/key" -> [bytes, content type] */
    private final Map<String, Object[]> objects = new HashMap<>();
    /** access key id -> [secret, security token, expiry in epoch milliseconds, user id] */
    private final Map<String, Object[]> credentials = new HashMap<>();

    private OssStub(JsonObject seed) throws IOException {
        endpoint = seed.get("endpoint").getAsString();
        for (JsonElement b : seed.getAsJsonArray("buckets")) {
            buckets.add(b.getAsString());
        }
        credentialLifetime = seed.has("credentialLifetimeSeconds") ? seed.get("credentialLifetimeSeconds").getAsLong() : 3600;
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(RunTls.serverFor(hosts(endpoint))));
        https.createContext("/", this::serve);
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "oss-stub");
            t.setDaemon(true);
            return t;
        }));
        https.start();
    }

    /** The host names this service answers for: the region's endpoint and its buckets' sub-domains. */
    static List<String> hosts(String endpoint) {
        return Arrays.asList(endpoint, "*." + endpoint);
    }

    /** Starts the service once per run, with the seed's buckets (stub.seed or stubs/server/seed.json). */
    public static synchronized OssStub start() {
        if (running == null) {
            try {
                File seedFile = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
                JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                running = new OssStub(root.getAsJsonObject("objectStorage"));
            } catch (IOException e) {
                throw new IllegalStateException("object storage stand-in failed to start", e);
            }
        }
        return running;
    }

    /** The region's endpoint host (buckets are its sub-domains). */
    public String endpoint() {
        return endpoint;
    }

    /** The port the HTTPS server listens on (127.0.0.1). */
    public int port() {
        return https.getAddress().getPort();
    }

    /**
     * New temporary credentials for the user, as the credential service issues them: access key id, secret,
     * security token and expiry (UTC, "yyyy-MM-dd'T'HH:mm:ss'Z'").
     */
    public synchronized JsonObject issueCredentials(String userId) {
        String id = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        String secret = UUID.randomUUID().toString().replace("-", "");
        String token = Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        long expiry = System.currentTimeMillis() + credentialLifetime * 1000;
        credentials.put(id, new Object[]{secret, token, expiry, userId});
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        JsonObject out = new JsonObject();
        out.addProperty("accessKeyId", id);
        out.addProperty("accessKeySecret", secret);
        out.addProperty("token", token);
        out.addProperty("expiration", format.format(new Date(expiry)));
        return out;
    }

    /** The object at a public URL of this service (https://bucket.endpoint/key), or null if there is none. */
    public synchronized byte[] object(String url) {
        URI uri = URI.create(url);
        String bucket = bucketOf(uri.getHost());
        Object[] object = bucket == null ? null : objects.get(bucket + "/" + uri.getPath().substring(1));
        return object == null ? null : (byte[]) object[0];
    }

    /** The keys held in a bucket, sorted. */
    public synchronized List<String> keys(String bucket) {
        List<String> out = new ArrayList<>();
        for (String k : objects.keySet()) {
            if (k.startsWith(bucket + "/")) {
                out.add(k.substring(bucket.length() + 1));
            }
        }
        out.sort(null);
        return out;
    }

    private String bucketOf(String host) {
        if (host == null) {
            return null;
        }
        host = host.toLowerCase(Locale.ROOT);
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        String suffix = "." + endpoint;
        return host.endsWith(suffix) ? host.substring(0, host.length() - suffix.length()) : null;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String method = ex.getRequestMethod();
        String bucket = bucketOf(ex.getRequestHeaders().getFirst("Host"));
        String key = ex.getRequestURI().getPath().substring(1);
        synchronized (this) {
            if (bucket == null || !buckets.contains(bucket)) {
                error(ex, 404, "NoSuchBucket", "The specified bucket does not exist.");
                return;
            }
            if ("GET".equals(method) || "HEAD".equals(method)) {
                Object[] object = objects.get(bucket + "/" + key);
                if (object == null) {
                    error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                byte[] bytes = (byte[]) object[0];
                ex.getResponseHeaders().add("Content-Type", (String) object[1]);
                ex.getResponseHeaders().add("ETag", etag(bytes));
                reply(ex, 200, "HEAD".equals(method) ? null : bytes);
                return;
            }
            if (!"PUT".equals(method) && !"DELETE".equals(method)) {
                error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
                return;
            }
            String refused = checkSignature(ex, bucket, key);
            if (refused != null) {
                error(ex, 403, refused, "The request is not signed with valid temporary credentials.");
                return;
            }
            if ("PUT".equals(method)) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                objects.put(bucket + "/" + key, new Object[]{body, type == null ? "application/octet-stream" : type});
                ex.getResponseHeaders().add("ETag", etag(body));
                reply(ex, 200, null);
            } else {
                objects.remove(bucket + "/" + key);
                reply(ex, 204, null);
            }
        }
    }

    /**
     * Checks the request's "Authorization: OSS id:signature" against the credentials issued: the key must be known
     * and unexpired, the security token its own, and the signature the HMAC-SHA1 (with the secret) of
     * VERB, Content-MD5, Content-Type, Date, the x-oss- headers and the resource. Null when it holds, else the
     * service's error code.
     */
    private String checkSignature(HttpExchange ex, String bucket, String key) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            return "AccessDenied";
        }
        String id = auth.substring(4, auth.lastIndexOf(':'));
        Object[] credential = credentials.get(id);
        if (credential == null) {
            return "InvalidAccessKeyId";
        }
        if ((Long) credential[2] < System.currentTimeMillis()) {
            return "SecurityTokenExpired";
        }
        if (!credential[1].equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
            return "InvalidSecurityToken";
        }
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            String name = h.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-oss-")) {
                ossHeaders.put(name, h.getValue().get(0).trim());
            }
        }
        StringBuilder toSign = new StringBuilder();
        toSign.append(ex.getRequestMethod()).append('\n')
                .append(nz(ex.getRequestHeaders().getFirst("Content-MD5"))).append('\n')
                .append(nz(ex.getRequestHeaders().getFirst("Content-Type"))).append('\n')
                .append(nz(ex.getRequestHeaders().getFirst("Date"))).append('\n');
        for (Map.Entry<String, String> h : ossHeaders.entrySet()) {
            toSign.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        toSign.append('/').append(bucket).append('/').append(key);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(((String) credential[0]).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
            return expected.equals(auth.substring(auth.lastIndexOf(':') + 1)) ? null : "SignatureDoesNotMatch";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String etag(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + requestId(ex) + "</RequestId>\n  <HostId>"
                + nz(ex.getRequestHeaders().getFirst("Host")) + "</HostId>\n</Error>\n";
        ex.getResponseHeaders().add("Content-Type", "application/xml");
        reply(ex, status, xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.getResponseHeaders().add("x-oss-request-id", requestId(ex));
        if (bytes == null || status == 204) {
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request id per exchange. */
    private static String requestId(HttpExchange ex) {
        Object id = ex.getAttribute("request-id");
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase(Locale.ROOT);
            ex.setAttribute("request-id", id);
        }
        return (String) id;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
