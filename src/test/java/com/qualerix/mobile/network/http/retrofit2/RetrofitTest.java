/*
 * Exercises the app's Retrofit-style service layer, with its own annotations, converters and call
 * adapter, against an OkHttp MockWebServer. setUp starts the server on loopback, swaps APPEnv for
 * a ReleaseEnv whose app-service URL is the server's /api base, and builds a TestService proxy
 * from that Retrofit. tearDown clears the env and stops the server. The tests check, in turn, the
 * request built from the annotations, how AppServerCall unwraps the code and object envelope, and
 * how an HTTP error comes back through an asynchronous enqueue.
 */
package com.qualerix.mobile.network.http.retrofit2;

import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.base.env.ReleaseEnv;
import com.qualerix.mobile.network.http.HttpResponse;
import com.qualerix.mobile.network.http.annotation.Body;
import com.qualerix.mobile.network.http.annotation.Header;
import com.qualerix.mobile.network.http.annotation.Headers;
import com.qualerix.mobile.network.http.annotation.Host;
import com.qualerix.mobile.network.http.annotation.Http;
import com.qualerix.mobile.network.http.annotation.ProtocolVersion;
import com.qualerix.mobile.network.http.annotation.Query;
import com.qualerix.mobile.network.http.calladapter.AppServerCall;
import com.qualerix.mobile.network.http.calladapter.CallAdapterFactory;
import com.qualerix.mobile.network.http.converter.gson.GsonConverterFactory;
import com.qualerix.mobile.network.http.converter.scalars.ScalarsConverterFactory;
import com.qualerix.mobile.network.http.http.Method;
import com.qualerix.mobile.network.http.http.Server;
import com.qualerix.mobile.network.http.http.Version;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The service layer against a local server that the env names as the app server. Robolectric,
 * because OkHttp takes its Android platform code when android-all is on the class path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class RetrofitTest {

    /**
     * The server and protocol version are set on the interface, so they hold for both methods: the
     * path assertion below shows the env's base URL followed by /v2.1 before each method path.
     */
    @Host(server = Server.AppServer)
    @ProtocolVersion(version = Version.V2_1)
    interface TestService {
        /**
         * The fixed header is sent with every call, next to the per-call X-Token header taken from
         * the parameter.
         */
        @Headers({"X-Fixed: 1"})
        @Http(method = Method.Post, path = "/media/control")
        Call<String> control(@Query("deviceId") String deviceId, @Header("X-Token") String token,
                             @Body Map<String, String> body);

        /**
         * Declaring AppServerCall rather than Call makes execute return an HttpResponse built from
         * the reply's envelope instead of the raw body.
         */
        @Http(method = Method.Get, path = "/device/info")
        AppServerCall<String> info();
    }

    private final MockWebServer server = new MockWebServer();
    private TestService service;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so the URL has to be read from the server after
        // it starts.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // The URL carries the /api prefix, which is why every recorded path starts with /api.
        final String url = server.url("/api").toString();
        // Swaps the process-wide env, which the service layer reads for its app server base URL;
        // tearDown sets it back to null.
        APPEnv.Companion.setEnvImpl(new ReleaseEnv() {
            @Override
            public String appServiceUrl() {
                return url;
            }
        });
        // Scalars is added before Gson. Judging by the assertions, String results come back as raw
        // text, while the Map body goes out as JSON.
        service = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CallAdapterFactory())
                .build()
                .create(TestService.class);
    }

    @After
    public void tearDown() throws Exception {
        APPEnv.Companion.setEnvImpl(null);
        server.shutdown();
    }

    @Test
    public void requestIsBuiltFromTheAnnotations() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));

        // The space in the device id shows how the query is encoded: d 1 goes out as d%201.
        service.control("d 1", "tk", Collections.singletonMap("action", "play")).execute();

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // Worked path: /api from the env, /v2.1 from the protocol version, /media/control from the
        // method, then the encoded query.
        assertEquals("/api/v2.1/media/control?deviceId=d%201", request.getPath());
        assertEquals("1", request.getHeader("X-Fixed"));
        assertEquals("tk", request.getHeader("X-Token"));
        assertEquals("application/json; charset=UTF-8", request.getHeader("Content-Type"));
        // The single-entry map is written as one JSON object with no spaces.
        assertEquals("{\"action\":\"play\"}", request.getBody().readUtf8());
    }

    @Test
    public void successReplyIsUnwrapped() {
        // The reply is wrapped in an envelope: a code of SUCCESS, a message and the payload under
        // object.
        server.enqueue(new MockResponse().setBody(
                "{\"code\":\"SUCCESS\",\"message\":\"\",\"object\":{\"name\":\"speaker\"}}"));

        HttpResponse<String> response = service.info().execute();

        assertTrue(response.getSuccess());
        // Since the result type is String, the data is the object field kept as JSON text, not
        // parsed into a type.
        assertEquals("{\"name\":\"speaker\"}", response.getData());
    }

    @Test
    public void errorReplyKeepsItsCodeAndBody() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(503).setBody("busy"));
        // enqueue reports through the callback, so the response is stored in an AtomicReference
        // and the test waits on the latch for up to 10 seconds. If onFailure runs instead, the
        // reference stays null and the checks below throw.
        final AtomicReference<Response<String>> result = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);

        service.control("d", "tk", Collections.<String, String>emptyMap()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                result.set(response);
                done.countDown();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                done.countDown();
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        Response<String> response = result.get();
        assertFalse(response.isSuccessful());
        assertEquals(503, response.code());
        // For a 503 there is no parsed body; the raw reply text is kept in errorBody instead.
        assertNull(response.body());
        assertEquals("busy", response.errorBody().string());
    }
}
