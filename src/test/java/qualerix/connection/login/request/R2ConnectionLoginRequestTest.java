/*
 * Runs R2ConnectionLoginRequest's two login calls against two local servers. One is a plain HTTP
 * server on a free port that answers every host lookup with the loopback address. The other is an
 * HTTPS server on fixed port 30001 that parses the request body as raw protobuf fields and returns
 * a prepared body. The security service fake reports env state 1, and the httpdns system property
 * points the code under test at the lookup server. Each handler appends a line to seen, and each
 * test checks the callback's result string and then what the servers recorded.
 */
package qualerix.connection.login.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemProperties;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.UnknownFieldSet;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import qualerix.connection.login.callback.R2ConnectionLoginCallback;
import qualerix.os.IRKSecurityAccess;
import qualerix.os.RKSecurityAccessNative;
import qualerix.services.util.TestServices;

/**
 * The speaker's login in the SANDBOX env (port 30001): the account host is looked up at an HTTP DNS
 * stand-in that answers 127.0.0.1, and a TLS stand-in of the account server reads the LoginReqPB and
 * answers a LoginResPB, both in the raw protobuf wire format.
 */
@RunWith(RobolectricTestRunner.class)
public class R2ConnectionLoginRequestTest {
    /**
     * The PKCS12 file is generated once and then reused by every test in the same JVM;
     * serverContext fills it under the class lock.
     */
    private static File keyStore;
    /**
     * Handlers append on server threads while the test thread reads, so a copy-on-write list is
     * used.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private HttpServer dns;
    private HttpsServer account;
    /**
     * Each test sets this before calling login; the account handler sends it back unchanged.
     */
    private byte[] answer;

    @Before
    public void setUp() throws Exception {
        // Clears the cached RemoteServiceHelper and installs a fresh incubator, so lookups find
        // the services registered below and not those left by an earlier test.
        TestServices.reset();
        // Registered as its own binder, so asInterface hands back this object and its env state of
        // 1 reaches the request code.
        TestServices.addSystemBinder("security_access", IRKSecurityAccess.class, new RKSecurityAccessNative() {
            public String getKeyBase64() { return null; }
            public boolean getFirstBoot() { return false; }
            public void setFirstBoot() { }
            public int getEnvState() { return 1; }
            public void setEnvState(int state) { }
        });
        // Port 0 lets the OS pick a free port, which is read back two lines below for the
        // property.
        dns = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        dns.createContext("/d", ex -> {
            seen.add("dns " + ex.getRequestURI().getQuery());
            // The reply body is fixed, whatever host the query asked for, so every lookup resolves
            // to 127.0.0.1.
            reply(ex, "127.0.0.1,60".getBytes(StandardCharsets.UTF_8));
        });
        dns.start();
        SystemProperties.set("persist.sys.qualerix.httpdns", "127.0.0.1:" + dns.getAddress().getPort());

        // The port is fixed rather than 0 because the expected Host header carries :30001. create
        // throws if another process holds that port, and setUp then fails.
        account = HttpsServer.create(new InetSocketAddress("127.0.0.1", 30001), 0);
        account.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        account.createContext("/", ex -> {
            // The body is decoded without its .proto class, as fields keyed by number. get(0)
            // throws if field 3 or 4 is absent, which fails this exchange instead of recording a
            // line.
            UnknownFieldSet req = UnknownFieldSet.parseFrom(readAll(ex.getRequestBody()));
            seen.add(ex.getRequestURI().getPath() + " " + ex.getRequestHeaders().getFirst("Host")
                    + " identity=" + req.getField(1).getVarintList() + " type=" + req.getField(2).getVarintList()
                    + " uuid=" + req.getField(3).getLengthDelimitedList().get(0).toStringUtf8()
                    + " secret=" + req.getField(4).getLengthDelimitedList().get(0).toStringUtf8()
                    + " hasTimestamp=" + req.hasField(5));
            reply(ex, answer);
        });
        account.start();
    }

    @After
    public void tearDown() {
        // stop(0) closes both servers at once, so the next test can bind port 30001 again.
        dns.stop(0);
        account.stop(0);
    }

    @Test
    public void loginGetsSessionFromAccountServer() throws Exception {
        answer = encode(true, 0, "", "session-42");
        // false selects R2Login, which the account server sees as /login.do.
        String result = login(false, "device-1", "s3cret");
        assertEquals("success session-42", result);
        assertEquals("session-42", R2ConnectionLoginRequest.getR2LoginSessionID());
        // The expected line pins the path, the Host header, identity 1, type 1, uuid and secret as
        // sent, and that field 5 exists, but not its value. seen.toString() is the failure
        // message, so every recorded line shows when it fails.
        assertTrue(seen.toString(), seen.contains("/login.do account.service.sandbox.acme.example:30001"
                + " identity=[1] type=[1] uuid=device-1 secret=s3cret hasTimestamp=true"));
    }

    @Test
    public void platformLoginReportsServerRefusal() throws Exception {
        // A refusal carries success false, code 1001 and a message, and the callback must hand
        // back code and message unchanged.
        answer = encode(false, 1001, "bad secret", "");
        assertEquals("failed 1001 bad secret", login(true, "device-2", "wrong"));
        // Only the path is checked here, since true selects R2Login2.
        assertTrue(seen.toString(), seen.get(seen.size() - 1).startsWith("/login_platform.do "));
    }

    private String login(boolean platform, String uuid, String secret) throws InterruptedException {
        // A one-element array lets the anonymous callback, which may run on another thread, hand
        // back its string. countDown before await returns makes the write visible to this thread.
        final String[] result = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        R2ConnectionLoginCallback callback = new R2ConnectionLoginCallback() {
            public void onR2LoginSuccess(String sessionId) { result[0] = "success " + sessionId; done.countDown(); }
            public void onR2LoginFailed(int code, String msg) { result[0] = "failed " + code + " " + msg; done.countDown(); }
            public void onR2LoginError() { result[0] = "error"; done.countDown(); }
        };
        R2ConnectionLoginRequest request = new R2ConnectionLoginRequest();
        if (platform) {
            request.R2Login2(RuntimeEnvironment.getApplication(), uuid, secret, callback);
        } else {
            request.R2Login(RuntimeEnvironment.getApplication(), uuid, secret, callback);
        }
        // Any one of the three callbacks ends the wait. If none fires within 20 seconds, the test
        // fails with "no answer" instead of hanging.
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        return result[0];
    }

    /**
     * Builds the reply in wire format by hand. CodedOutputStream writes every field it is given,
     * even false, 0 or "". For example, encode(true, 0, "", "session-42") yields field 1 = 1,
     * field 2 = 0, field 3 empty, field 4 "session-42", plus field 9, which the reader must skip.
     */
    private static byte[] encode(boolean success, int code, String msg, String session) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeBool(1, success);
        out.writeInt32(2, code);
        out.writeString(3, msg);
        out.writeString(4, session);
        out.writeString(9, "ignored");
        // CodedOutputStream buffers its output, so without flush toByteArray could miss the last
        // fields.
        out.flush();
        return bytes.toByteArray();
    }

    private static void reply(HttpExchange ex, byte[] body) throws java.io.IOException {
        // The exact length is sent. A length of 0 would mean chunked encoding to HttpServer, but
        // both bodies here are never empty, since encode always writes field 9.
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        // Reads until end of stream (-1), so the whole request body is taken however the client
        // splits it.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A self-signed key made once with the JDK's keytool. */
    private static SSLContext serverContext() throws Exception {
        char[] pass = "changeit".toCharArray();
        // The class lock keeps two setUps from generating the file at once; after the first
        // success, later calls only load it.
        synchronized (R2ConnectionLoginRequestTest.class) {
            if (keyStore == null) {
                File file = File.createTempFile("account", ".p12");
                // createTempFile leaves an empty file behind. It is removed so that keytool
                // creates the keystore itself at that path, and deleteOnExit cleans up the file
                // keytool writes.
                file.delete();
                file.deleteOnExit();
                // The certificate's CN is the sandbox account host. -validity is in days, so the
                // key is good for two days from its creation.
                Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "account", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                        "-dname", "CN=account.service.sandbox.acme.example", "-storetype", "PKCS12",
                        "-keystore", file.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                        .redirectErrorStream(true).start();
                // The output is drained so keytool cannot block on a full pipe; stderr is merged
                // into the same stream.
                readAll(p.getInputStream());
                // keyStore is set only after a zero exit, so a failed run leaves it null and the
                // next call tries again.
                assertEquals(0, p.waitFor());
                keyStore = file;
            }
        }
        // Each call loads the file anew, so every test gets its own SSLContext built from the same
        // key.
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext context = SSLContext.getInstance("TLS");
        // Only key managers are given. The trust managers and random source are the platform
        // defaults, since this server only presents its certificate.
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
