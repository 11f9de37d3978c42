package com.qualerix.mobile.appbase.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.app.RouterInfo;
import com.qualerix.mobile.core.CoreTestSupport;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.model.event.EventUserLoginInvalid;
import com.qualerix.mobile.core.channel.ChannelCenter;
import com.qualerix.mobile.core.channel.ChannelService;
import com.qualerix.mobile.core.channel.annotation.ChannelStatus;
import com.qualerix.mobile.core.database.entity.User;
import com.qualerix.mobile.core.storage.RKStorageCenter;
import com.qualerix.mobile.viewcomponent.R;
import com.qualerix.mobile.viewcomponent.mvp.BaseActivity;

import com.qualerix.mobile.core.CoreTestSupport;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RKActivityManagerTest {

    /**
     * A minimal BaseActivity whose module tag is "home". The theme is set before super.onCreate so
     * it is in place when the base class creates the screen.
     */
    public static class HomeActivity extends BaseActivity {
        @Override protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Common_Theme);
            super.onCreate(savedInstanceState);
        }
        @Override public String moduleTag() { return "home"; }
        @Override protected boolean isCheckPush() { return false; }
    }

    /**
     * Identical to HomeActivity except for the "account" tag, which is how the manager tells a
     * login screen apart.
     */
    public static class LoginActivity extends HomeActivity {
        @Override public String moduleTag() { return "account"; }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The manager only learns of activities through these callbacks, so they are registered
        // before any activity is built.
        app.registerActivityLifecycleCallbacks(new RKActivityManagerCallbacks());
        AppCenter.Companion.setRouterInfo(new RouterInfo.Builder().routerScheme("qualerix")
                .routerAction("com.qualerix.action.ROUTER").routerWebviewUri("qualerix://webview/index").build());
        ComponentName login = new ComponentName(app, LoginActivity.class);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(login);
        IntentFilter filter = new IntentFilter("com.qualerix.action.ROUTER");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("qualerix");
        filter.addDataAuthority("account", null);
        // Flag 0 is PatternMatcher.PATTERN_LITERAL, so only the exact path /login matches.
        filter.addDataPath("/login", 0);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(login, filter);
    }

    @Test
    public void expiredSessionOpensLoginAndFinishesOtherModules() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(RKActivityManager.getInstance().isActivityListEmpty());
        assertEquals(home, RKActivityManager.getInstance().getTopActivity());

        RKActivityManager.getInstance().onSessionInvalid(new EventUserLoginInvalid());

        // The login route is started from the application, so it is read from the application's
        // shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("qualerix://account/login", started.getDataString());
        assertEquals("sessionInvalid", started.getStringExtra("sessionInvalid"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void removingOneOfTwoSpeakersKeepsTheScreensAndRemovingTheLastOpensTheBinder() throws Exception {
        CoreTestSupport.INSTANCE.init();
        CoreTestSupport.INSTANCE.signIn();
        CoreTestSupport.INSTANCE.loadDevices();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Drops intents started while setting up, so the checks below only see what the removals
        // start.
        shadowOf(app).clearNextStartedActivities();

        // removed off the main thread, the manager takes the list change on the same thread, at once
        removeOffMainThread("0502D4E5F6", "T200");
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertFalse(home.isFinishing());

        removeOffMainThread("0501A1B2C3", "T100");
        assertEquals("qualerix://binder/index", shadowOf(app).getNextStartedActivity().getDataString().replaceAll("\\?.*", ""));
        assertTrue(home.isFinishing());
        // the tests after this one share the core's state: the seeded speakers back, the first one current
        CoreTestSupport.INSTANCE.loadDevices();
        RKDeviceCenter.Companion.getInstance().setCurrentDevice(RKDeviceCenter.Companion.getInstance().getDevice("0501A1B2C3", "T100"));
    }

    private static void removeOffMainThread(String deviceId, String deviceTypeId) throws InterruptedException {
        Thread remove = new Thread(() -> RKDeviceCenter.Companion.getInstance().removeDeviceFromCachedDeviceList(deviceId, deviceTypeId));
        remove.start();
        // Waits at most 10 s and does not fail by itself if the thread is still running.
        remove.join(10_000);
    }

    @Test
    public void expiredSessionOnLoginScreenStartsNothingAndKeepsIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();

        RKActivityManager.getInstance().onSessionInvalid(new EventUserLoginInvalid());

        // With the login screen already open, nothing is started and only the other module's
        // screen is finished.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void tokenRefusedByTheChannelServerLeadsToLoginAndClearsTheUser() throws Exception {
        CoreTestSupport.INSTANCE.init();
        // signed in with a token the server no longer accepts (the stores outlive a test)
        RKStorageCenter.Companion.account().deleteAllUser();
        RKStorageCenter.Companion.account().saveUser(new User(null, CoreTestSupport.USER_ID,
                CoreTestSupport.PHONE, "", "expired-token", "refresh", Long.MAX_VALUE / 2));
        RKAccountCenter.Companion.getInstance().release();
        // Clears the channel's earlier registration result and status, which the shared core may
        // keep from other tests.
        ChannelCenter.Companion.getInstance().setChannelRegisterResult(null);
        ChannelCenter.Companion.getInstance().updateStatus(ChannelStatus.IDLE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        ChannelCenter.Companion.getInstance().startService();
        // Robolectric only records a started service, so the test creates it from that intent and
        // delivers the start command itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ChannelService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ChannelService.class, service).create().startCommand(0, 1);
        Intent started = null;
        // Polls up to 200 × 50 ms (10 s) until an activity has started and the stored token is
        // empty. The first started intent is kept because reading it removes it.
        for (int i = 0; i < 200 && (started == null || !RKStorageCenter.Companion.account().getUser().getAccessToken().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (started == null) {
                started = shadowOf(app).getNextStartedActivity();
            }
            Thread.sleep(50);
        }

        assertNotNull(started);
        assertEquals("qualerix://account/login", started.getDataString());
        assertEquals("sessionInvalid", started.getStringExtra("sessionInvalid"));
        assertTrue(home.isFinishing());
        // The refused session leaves an empty access token in the store.
        assertEquals("", RKStorageCenter.Companion.account().getUser().getAccessToken());
    }
}
