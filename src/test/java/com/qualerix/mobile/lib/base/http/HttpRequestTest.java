package com.qualerix.mobile.lib.base.http;

import android.net.Uri;

import com.qualerix.mobile.lib.base.http.adapter.HttpAdapter;
import com.qualerix.mobile.lib.base.http.request.RequestCall;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpRequestTest {

    private MockWebServer server;

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        // Port 0 asks for any free port, so every URL is built from getPort().
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /** The adapter whose supportList holds the host adds its headers and params; the request's own win. */
    @Test
    public void adapterOfTheHostBuildsAndParsesTheRequest() throws Exception {
        // The adapter claims 127.0.0.1 only; the other test calls the same server as localhost.
        HttpRequest.registerAdapter(new TestAdapter("127.0.0.1"));
        server.enqueue(new MockResponse().setBody("ok"));

        // The request's own X-Common header is expected to win over the adapter's, while the
        // adapter's common=a is added next to v.
        String result = HttpRequest.get().url("http://127.0.0.1:" + server.getPort() + "/config")
                .param("v", "1.4.0").header("X-Common", "own").build().execute(String.class);

        RecordedRequest request = server.takeRequest();
        // adapter:ok shows the body passed through parseResponseBody and then onResultSync, which
        // adds the prefix.
        assertEquals("adapter:ok", result);
        assertEquals("own", request.getHeader("X-Common"));
        assertEquals("a", request.getRequestUrl().queryParameter("common"));
        assertEquals("1.4.0", request.getRequestUrl().queryParameter("v"));
    }

    /** Without an adapter the body is parsed with Gson; an http error is reported to onFailed with its code. */
    @Test
    public void defaultParsingAndHttpError() throws Exception {
        String url = "http://localhost:" + server.getPort() + "/x";
        server.enqueue(new MockResponse().setBody("{\"name\":\"ad\"}"));
        // Bean is filled by field name, so the body's name value lands in bean.name.
        Bean bean = HttpRequest.post().url(url).jsonStr("{}").build().execute(Bean.class);
        assertEquals("ad", bean.name);
        assertEquals("application/json; charset=utf-8", server.takeRequest().getHeader("Content-Type"));

        // For the async path, onFailed is expected to receive the HTTP status as the string 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        // A one-element array lets the anonymous callback write the outcome; the array's monitor
        // also serves for wait and notifyAll.
        final String[] failed = new String[1];
        HttpRequest.get().url(url).build().enqueue(Bean.class, new HttpCallback<Bean>() {
            @Override
            public void onSucceed(Bean data) {
                failed[0] = "succeed";
            }

            @Override
            public void onFailed(String code, String message) {
                synchronized (failed) {
                    failed[0] = code;
                    failed.notifyAll();
                }
            }
        });
        // Waits at most 5 s; checking for null first covers a callback that ran before this block,
        // whose notifyAll would otherwise be missed.
        synchronized (failed) {
            if (failed[0] == null) failed.wait(5000);
        }
        assertEquals("500", failed[0]);
        server.enqueue(new MockResponse().setResponseCode(404));
        // On the synchronous path a 404 gives null rather than an exception.
        assertNull(HttpRequest.get().url(url).build().execute(Bean.class));
    }

    /** A body cut short, which the adapter cannot read, is reported to onFailed. */
    @Test
    public void adapterBodyCutShortIsAFailure() throws Exception {
        HttpRequest.registerAdapter(new TestAdapter("127.0.0.1"));
        // DISCONNECT_DURING_RESPONSE_BODY closes the socket partway through the body, so
        // body.string() in the adapter fails while reading.
        server.enqueue(new MockResponse().setBody("a body cut short")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        final String[] failed = new String[1];
        HttpRequest.get().url("http://127.0.0.1:" + server.getPort() + "/x").build().enqueue(String.class, new HttpCallback<String>() {
            @Override
            public void onSucceed(String data) {
                synchronized (failed) {
                    failed[0] = "succeed";
                    failed.notifyAll();
                }
            }

            @Override
            public void onFailed(String code, String message) {
                synchronized (failed) {
                    failed[0] = code;
                    failed.notifyAll();
                }
            }
        });
        synchronized (failed) {
            if (failed[0] == null) failed.wait(5000);
        }
        // The read failure is expected with code -1, unlike the HTTP status codes reported above.
        assertEquals("-1", failed[0]);
    }

    static class Bean {
        String name;
    }

    /**
     * String adapter that claims only the host it is given; the sync hook prefixes adapter: and
     * the async hook passes the string through.
     */
    static class TestAdapter extends HttpAdapter<String> {
        private final String host;

        TestAdapter(String host) {
            this.host = host;
        }

        @Override
        public String onResultSync(RequestCall requestCall, String data) {
            return "adapter:" + data;
        }

        @Override
        public <D> void onSuccessResultAsync(RequestCall requestCall, String data, HttpCallback<D> callback) {
            // Unchecked cast: these tests enqueue only with String.class when the adapter applies,
            // so D is String here.
            callback.onSucceed((D) data);
        }

        @Override
        public List<String> supportList() {
            // The hosts listed here decide which requests use this adapter, so localhost requests
            // bypass it.
            return Collections.singletonList(host);
        }

        @Override
        public String parseResponseBody(RequestCall requestCall, ResponseBody body) throws IOException {
            return body.string();
        }

        @Override
        public HashMap<String, String> commonHeaders(Uri url) {
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Common", "adapter");
            return map;
        }

        @Override
        public HashMap<String, String> commonParams(Uri url) {
            HashMap<String, String> map = new HashMap<>();
            map.put("common", "a");
            return map;
        }

        @Override
        public HashMap<String, String> commonBodys(Uri url) {
            return null;
        }
    }
}
