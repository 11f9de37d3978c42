/*
 * Checks that APPEnv's companion answers each setting from whatever environment object setEnvImpl
 * was given, keeps release values for anything that object does not override, and falls back to
 * release when given null.
 */
package com.qualerix.mobile.base.env;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class APPEnvTest {

    /**
     * Resetting both before and after each test keeps the shared static environment from leaking
     * from one test into another.
     */
    @org.junit.Before
    @After
    public void reset() {
        APPEnv.Companion.setEnvImpl(null);
    }

    @Test
    public void switchingTheEnvSwitchesEveryUrlAndBackToRelease() {
        assertEquals("release", APPEnv.Companion.getEnv());
        assertEquals(EnvConstants.Url.APP_SERVICE_RELEASE_URL, APPEnv.Companion.getAppServiceUrl());

        // This subclass of ReleaseEnv overrides only the env name, the storage suffix and the
        // gateway URL, so every other endpoint keeps its release value.
        APPEnv.Companion.setEnvImpl(new ReleaseEnv() {
            @Override
            public String env() {
                return APPEnv.TEST.getEnv();
            }

            @Override
            public String storageSuffix() {
                return "_test";
            }

            @Override
            public String httpGWUrl() {
                return "http://127.0.0.1:8080/gw";
            }
        });
        assertEquals("test", APPEnv.Companion.getEnv());
        assertEquals("_test", APPEnv.Companion.getStorageSuffix());
        assertEquals("http://127.0.0.1:8080/gw", APPEnv.Companion.getHttpGWUrl());
        // Endpoints the env does not override stay the release ones.
        assertEquals(EnvConstants.Url.UT_RELEASE_URL, APPEnv.Companion.getUtServerUrl());

        // Passing null brings back release: the release gateway URL and no storage suffix.
        APPEnv.Companion.setEnvImpl(null);
        assertEquals(EnvConstants.Url.HTTP_GW_RELEASE_URL, APPEnv.Companion.getHttpGWUrl());
        assertEquals("", APPEnv.Companion.getStorageSuffix());
    }
}
