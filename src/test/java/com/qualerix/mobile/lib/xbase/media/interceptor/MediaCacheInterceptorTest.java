/*
 * Tests MediaCacheInterceptor through HttpRequest against a local MockWebServer. Each request
 * carries a CacheBaseBean, serialised to JSON in the interceptor's header, that names a cache type
 * and params. Media responses are expected to come from cache when the same path and params are
 * requested again. Error responses and MOBILE requests are expected to reach the server every
 * time.
 */
package com.qualerix.mobile.lib.xbase.media.interceptor;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.xbase.httpcache.CacheBaseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaCacheInterceptorTest {

    /**
     * Static so it outlives each test instance, since JUnit creates a new instance of the class
     * for every test.
     */
    private static boolean interceptorAdded;

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // HttpRequest is a singleton for the whole run, so the interceptor is added once.
        if (!interceptorAdded) {
            HttpRequest.addInterceptor(new MediaCacheInterceptor(RuntimeEnvironment.getApplication()));
            interceptorAdded = true;
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String get(String path, String type, String params) {
        // The params string is part of the cache entry, so page=1 and page=2 are cached
        // separately.
        String cache = new CacheBaseBean.Builder().isCache(true).type(type).params(params).build().toJsonStr();
        return HttpRequest.get().url("http://localhost:" + server.getPort() + path).header(MediaCacheInterceptor.CACHE_HEADER, cache)
                .build().execute(String.class);
    }

    /** A media request is answered from the disk cache the second time; the cache header never reaches the server. */
    @Test
    public void mediaResponseIsServedFromCache() throws Exception {
        server.enqueue(new MockResponse().setBody("home v1"));
        server.enqueue(new MockResponse().setBody("home v2"));

        assertEquals("home v1", get("/media/home", CacheBaseBean.HttpCacheType.MEDIA, "page=1"));
        assertNull(server.takeRequest().getHeader(MediaCacheInterceptor.CACHE_HEADER));
        assertEquals("home v1", get("/media/home", CacheBaseBean.HttpCacheType.MEDIA, "page=1"));
        // Only one request reached the server, so the second answer came from the cache.
        assertEquals(1, server.getRequestCount());

        // other params, another key
        assertEquals("home v2", get("/media/home", CacheBaseBean.HttpCacheType.MEDIA, "page=2"));
    }

    /** Failed responses and non-media requests are not cached. */
    @Test
    public void errorsAndOtherTypesAreNotCached() {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("list"));
        server.enqueue(new MockResponse().setBody("mobile 1"));
        server.enqueue(new MockResponse().setBody("mobile 2"));

        // The 500 reply gives null and is not stored, so the same request then gets the list body
        // from the server.
        assertNull(get("/media/list", CacheBaseBean.HttpCacheType.MEDIA, ""));
        assertEquals("list", get("/media/list", CacheBaseBean.HttpCacheType.MEDIA, ""));
        // Both queued bodies come back in turn for MOBILE, so nothing was cached for that type.
        assertEquals("mobile 1", get("/mobile/x", CacheBaseBean.HttpCacheType.MOBILE, ""));
        assertEquals("mobile 2", get("/mobile/x", CacheBaseBean.HttpCacheType.MOBILE, ""));
    }
}
