/*
 * Checks how the runtime's app-context callbacks switch power states as the top app changes, and
 * how the context policy resumes the last scene. A fake package monitor returns components from a
 * local map. Each component's owner package decides whether a resume counts as a change of top
 * app. RuntimeService is built against a recording power manager and a recording engine, and the
 * main looper is idled so the engine binding is in place before the tests run.
 */
package com.qualerix.server.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.qualerix.server.pm.RKPackageMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import qualerix.os.IRKPowerManager;
import qualerix.pm.IRKPackageMonitor;
import qualerix.pm.RKComponent;
import qualerix.pm.RKPackage;
import qualerix.rkengine.scheduler.AppInfo;
import qualerix.services.util.TestServices;

@RunWith(RobolectricTestRunner.class)
public class RKContextChangePolicyTest {
    /**
     * Backs the fake getComponentByAppId, so any appId not put here, such as "unknown", yields
     * null.
     */
    private final Map<String, RKComponent> components = new HashMap<>();
    private final TestServices.RecordingPower power = new TestServices.RecordingPower();
    private final TestServices.RecordingEngine engine = new TestServices.RecordingEngine();
    private RuntimeService runtime;

    @Before
    public void setUp() throws Exception {
        TestServices.reset();
        TestServices.addSystem("rk_power_manager", IRKPowerManager.class, power);
        // getPackage returns a new package holding only the name for any name asked for.
        TestServices.addSystem("rkpm", IRKPackageMonitor.class, new RKPackageMonitor() {
            @Override
            public RKComponent getComponentByAppId(String appId) {
                return components.get(appId);
            }

            @Override
            public RKPackage getPackage(String name) {
                RKPackage pkg = new RKPackage();
                pkg.name = name;
                return pkg;
            }
        });
        // music and music.search share the package com.music, so a switch between them is not a
        // change of top app.
        component("com.qualerix.system.launcher", RKContextChangePolicy.LAUNCHER_PACKAGE_NAME);
        component("music", "com.music");
        component("music.search", "com.music");
        component("activation", "com.qualerix.activation");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.qualerix.rkengine", "com.qualerix.rkengine.service.RkEngineService"), engine);
        runtime = new RuntimeService(RuntimeEnvironment.getApplication(), null, power);
        // Idling delivers the engine binding, which resumeLast later sends its request through.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void topAppChangesSwitchPowerState() throws Exception {
        RKAppEngineAppContextChangeCallback cb = runtime.mAppContextChangeCallback;
        cb.onResume(app("com.qualerix.system.launcher"));   // first top: nothing to compare
        cb.onResume(app("music"));                          // launcher -> music: exec
        cb.onResume(app("music.search"));                   // same package: no change
        cb.onStart(app("com.qualerix.system.launcher"));    // only a resume switches
        cb.onResume(app("com.qualerix.system.launcher"));   // back to launcher: sleep
        cb.onPause(app("com.qualerix.system.launcher"));
        cb.onCreate(app("activation"));                     // paused top, new app created: awake
        cb.onResume(app("unknown"));
        // Only three power calls result, in order. The resume of "unknown", whose component is
        // null, adds none.
        assertEquals("[4105, 4098, 4097]", power.calls.toString());
    }

    @Test
    public void resumeLastRelaunchesSceneOrFallsBackToSleep() {
        RKContextChangePolicy policy = runtime.mAppContextChangeCallback.mRKContextChangePolicy;
        // resumeLast reads the appId from lastNLP and sends the engine a request whose intent is
        // onQualerixResume.
        runtime.lastAction = "{}";
        runtime.lastNLP = "{\"appId\":\"music\",\"intent\":\"play\"}";
        policy.resumeLast();
        assertTrue(engine.calls.get(0).contains("\"intent\":\"onQualerixResume\""));
        policy.clearStack();
        // Once clearStack has run, resumeLast has no scene to relaunch and sends only 4098.
        policy.resumeLast();
        assertEquals("[4098]", power.calls.toString());
    }

    private void component(String appId, String pkg) {
        RKComponent c = new RKComponent();
        c.appId = appId;
        c.ownerPackageName = pkg;
        c.type = RKComponent.TYPE_SCENE;
        components.put(appId, c);
    }

    private static AppInfo app(String appId) {
        AppInfo info = new AppInfo();
        info.appId = appId;
        return info;
    }
}
