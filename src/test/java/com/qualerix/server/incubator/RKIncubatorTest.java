/*
 * Checks that the incubator launches the services listed in a JSON config in dependency order,
 * base first, one service per main-looper task, and that it reports the services still waiting and
 * calls its status notifier. Each test writes the config to a relative path and gives every
 * service component a Robolectric binder before building the incubator. Setup then waits for the
 * incubator's looper thread to make its handler, reaching the private field by reflection. Bind
 * failures, bad dependencies and a missing config are checked through the messages found in
 * ShadowLog.
 */
package com.qualerix.server.incubator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import qualerix.os.internal.RKIncubatorNotifierBase;

@RunWith(RobolectricTestRunner.class)
public class RKIncubatorTest {
    // The incubator reads this path relative to its working directory ("/" on the speaker).
    private final File config = new File("system/etc/RKServices.json");
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private RKIncubator incubator;

    @Before
    public void setUp() throws Exception {
        config.getParentFile().mkdirs();
        // The config lists the services in the order c, b, a, with c depending on b and b on a.
        // The entry for a names "ghost", which is not a listed service, so the incubator logs that
        // dependency as failed.
        Files.write(config.toPath(), ("{\"services\":["
                + "{\"package\":\"com.q.c\",\"component\":\"com.q.c.S\",\"name\":\"c\"},"
                + "{\"package\":\"com.q.b\",\"component\":\"com.q.b.S\",\"name\":\"b\"},"
                + "{\"package\":\"com.q.a\",\"component\":\"com.q.a.S\",\"name\":\"a\"}],"
                + "\"dependencies\":[{\"top\":\"c\",\"base\":\"b\"},{\"top\":\"b\",\"base\":\"a\"},"
                + "{\"top\":\"a\",\"base\":\"ghost\"}]}").getBytes(StandardCharsets.UTF_8));
        for (String s : new String[] {"a", "b", "c"}) {
            // With a plain Binder registered for each component, bindService succeeds for a, b and
            // c unless a test makes one unbindable.
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName("com.q." + s, "com.q." + s + ".S"), new Binder());
        }
        incubator = new RKIncubator(app);
        // The incubator's looper thread makes its handler when it first runs; as on a speaker, whose
        // services connect long after, the tests begin once it is there.
        Field looper = RKIncubator.class.getDeclaredField("_looperThread");
        looper.setAccessible(true);
        Object thread = looper.get(incubator);
        Field handler = thread.getClass().getField("handler");
        handler.setAccessible(true);
        // The wait polls every 5 ms for at most 5 seconds. If the handler never appears, the loop
        // ends without failing and the test goes on.
        long end = System.currentTimeMillis() + 5_000;
        while (handler.get(thread) == null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
    }

    @After
    public void tearDown() {
        config.delete();
        // Directories are deleted innermost first because File.delete removes a directory only
        // when it is empty: first system/etc, then system.
        config.getParentFile().delete();
        config.getParentFile().getParentFile().delete();
    }

    @Test
    public void launchesInDependencyOrderAndNotifies() throws Exception {
        incubator.initialize();
        // Until a main-looper task runs, all three services are waiting, listed in config order.
        assertEquals("[c, b, a]", incubator.getServicesNotLaunched().toString());
        // Each task launches one service. a comes first because b depends on it and c depends on
        // b.
        main.runOneTask();
        assertNotNull(incubator.getService("a"));
        assertNull(incubator.getService("b"));
        main.runOneTask();
        assertNotNull(incubator.getService("b"));
        assertNull(incubator.getService("c"));
        main.runOneTask();
        assertNotNull(incubator.getService("c"));
        assertTrue(incubator.getServicesNotLaunched().isEmpty());

        final CountDownLatch told = new CountDownLatch(1);
        // The notifier is set only after all three services have launched, and onInitialized is
        // still expected within 5 seconds.
        incubator.setStatusNotifier(new RKIncubatorNotifierBase() {
            @Override
            public void onInitialized() {
                told.countDown();
            }
        });
        assertTrue(told.await(5, TimeUnit.SECONDS));
        assertTrue(logged("add dependency failed, base ghost not exist"));
    }

    @Test
    public void failedServiceStaysNotLaunched() {
        // Only a is unbindable, yet after the looper drains only a is waiting, so b and c still
        // launch even though they depend on a.
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.q.a", "com.q.a.S"));
        incubator.initialize();
        main.idle();
        assertEquals("[a]", incubator.getServicesNotLaunched().toString());
        assertTrue(logged("bindService a failed."));
    }

    @Test
    public void missingConfigLaunchesNothing() {
        config.delete();
        incubator.initialize();
        assertTrue(logged("load config failed, no qualerix service launch"));
    }

    /**
     * Matches the exact message text against every captured log item, whatever its tag or level.
     */
    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
