/*
 * Runs BootActivity under Robolectric against StubServer and records which routes it starts. setUp
 * gives every test a signed-out start with no cached users or devices. It also registers one
 * Target activity for the router action on four hosts, so started routes resolve and can be read
 * back. Tests that need an account sign in first, then build BootActivity through boot, which
 * marks the privacy protocol as accepted; the consent tests skip boot and drive the dialog
 * instead. started collects routes until they stop arriving, which lets the push test see both of
 * its starts.
 */
package com.qualerix.mobile.boot;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.PatternMatcher;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.qualerix.mobile.R;
import com.qualerix.mobile.account.app.utils.AccountUtils;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.app.RouterInfo;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.CoreTestSupport;
import com.qualerix.mobile.core.account.LoginExtensionsKt;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.database.entity.User;
import com.qualerix.mobile.core.storage.RKStorageCenter;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager;
import com.qualerix.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The boot screen against the replacement server: privacy consent, then BootPresenter's pick of the
 * first screen from what the server holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BootPresenterTest {

    /**
     * Shared by RouterInfo and every filter below; both must carry the same action for routed
     * intents to resolve.
     */
    private static final String ACTION = "com.qualerix.action.ROUTER";

    /**
     * An empty activity that gives the routed intents a place to resolve; the tests never build
     * it.
     */
    public static class Target extends Activity {
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CoreTestSupport.INSTANCE.init();
        // the app's lib set-up less its JVM-wide crash handler, and the image loader the ad view uses;
        // Fresco's SoLoader wants a native library folder, which Robolectric leaves unset
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        BaseLibrary.initialize(app, true);
        ImageLoad.initialize(app);
        AppCenter.Companion.setRouterInfo(new RouterInfo.Builder().routerScheme("qualerix")
                .routerAction(ACTION).routerWebviewUri("qualerix://webview/index").build());
        // signed out, nothing cached (the stores outlive a test)
        RKStorageCenter.Companion.account().deleteAllUser();
        RKStorageCenter.Companion.device().clearCacheDeviceList();
        RKAccountCenter.Companion.getInstance().release();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName target = new ComponentName(app, Target.class);
        pm.addActivityIfNotPresent(target);
        // One filter per host gives the same target the account, binder, home and settings routes,
        // each with any path under /.
        for (String host : new String[]{"account", "binder", "home", "settings"}) {
            IntentFilter filter = new IntentFilter(ACTION);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("qualerix");
            filter.addDataAuthority(host, null);
            filter.addDataPath("/", PatternMatcher.PATTERN_PREFIX);
            pm.addIntentFilterForActivity(target, filter);
        }
    }

    /**
     * Waits like CoreTestSupport.Result.await, but a timeout only ends the loop, and the assertion
     * then reports null instead of "ok".
     */
    private static void signIn(String phone) {
        // A one-element array so the anonymous callback can write the outcome back.
        String[] outcome = new String[1];
        LoginExtensionsKt.login(RKAccountCenter.Companion.getInstance(), phone, CoreTestSupport.PASSWORD,
                new VoidCallback() {
                    @Override
                    public void onSucceed() {
                        outcome[0] = "ok";
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        outcome[0] = code;
                    }
                });
        long end = System.currentTimeMillis() + 10_000;
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertEquals("ok", outcome[0]);
    }

    private BootActivity boot(Intent intent) {
        // Marks consent as already given, so the boot screen goes on to routing rather than
        // showing the privacy dialog.
        AccountUtils.showPrivateProtocol(true);
        return Robolectric.buildActivity(BootActivity.class, intent).setup().get();
    }

    /** The routes started, newest first, until one arrives and 300 ms pass without another. */
    private List<String> started() {
        List<String> uris = new ArrayList<>();
        long end = System.currentTimeMillis() + 10_000;
        long quietUntil = Long.MAX_VALUE;
        // The loop ends at the 10 s limit or 300 ms after the latest start, whichever is sooner;
        // quietUntil stays at Long.MAX_VALUE until a first start, so starts at 0 ms and 100 ms end
        // the loop near 400 ms.
        while (System.currentTimeMillis() < Math.min(end, quietUntil)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // Each route is recorded as its URI, or as the intent's action when it has no
                // data.
                uris.add(next.getData() != null ? next.getData().toString() : next.getAction());
                quietUntil = System.currentTimeMillis() + 300;
            }
            sleep();
        }
        if (uris.isEmpty()) fail("nothing started within 10 s");
        return uris;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Rethrown unchecked so the polling loops need no throws clause.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void firstStartAsksForConsentAndDecliningKeepsTheUserOut() {
        AccountUtils.showPrivateProtocol(false);
        // With consent not yet given, setup shows the privacy dialog.
        Robolectric.buildActivity(BootActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_refuse).performClick();
        // Refusing kills the process instead of routing; ShadowProcess records the kill rather
        // than ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(AccountUtils.hasShowPrivateProtocol());
        // Runs any pending main-looper work, so a queued route would be recorded before the null
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void acceptingGoesOnToAccountIndexWhenSignedOut() {
        AccountUtils.showPrivateProtocol(false);
        Robolectric.buildActivity(BootActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(AccountUtils.hasShowPrivateProtocol());
        assertEquals("qualerix://account/index", started().get(0));
    }

    @Test
    public void signedInWithDevicesGoesHome() {
        signIn(CoreTestSupport.PHONE);
        boot(new Intent());
        // Comparing the whole list as text makes any extra route fail the test too.
        assertEquals("[qualerix://home/index]", started().toString());
    }

    @Test
    public void signedInWithoutDeviceGoesToBinder() {
        // This account has no speaker, so boot routes to the binder index instead of home.
        signIn("13800000003");
        boot(new Intent());
        assertEquals("[qualerix://binder/index]", started().toString());
    }

    @Test
    public void refusedTokenRefreshGoesToLogin() {
        signIn(CoreTestSupport.PHONE);
        User user = RKStorageCenter.Companion.account().getUser();
        // With an expiry of zero, boot must refresh the token, and revoking the refresh tokens
        // below makes the server refuse that refresh.
        user.setExpiresIn(0L);
        RKStorageCenter.Companion.account().updateUser(user);
        RKAccountCenter.Companion.getInstance().refreshCacheUser();
        StubServer.get().revokeRefreshTokens(CoreTestSupport.USER_ID);

        boot(new Intent());
        assertEquals("[qualerix://account/login]", started().toString());
        // The refused refresh also leaves the account invalid, not just routed to login.
        assertFalse(RKAccountCenter.Companion.getInstance().isUserValid());
    }

    @Test
    public void pushUrlIsForwardedAfterHome() {
        signIn(CoreTestSupport.PHONE);
        // The title comes back on the settings route as a query parameter, percent-encoded in
        // UTF-8.
        boot(new Intent().putExtra("source", "push").putExtra("url", "qualerix://settings/index")
                .putExtra("title", "通知"));
        // the link's page on top of the home page
        assertEquals("[qualerix://settings/index?title=%E9%80%9A%E7%9F%A5, qualerix://home/index]",
                started().toString());
    }

    @Test
    public void linkThatIsNoAppRouteIsNotOpened() {
        signIn(CoreTestSupport.PHONE);
        // An http link is not a qualerix route, so it is dropped and only home starts.
        boot(new Intent().putExtra("url", "http://127.0.0.1/page.html"));
        assertEquals("[qualerix://home/index]", started().toString());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // a sandbox without earlier starts
    public void launchAdFromTheServerShowsFirstAndCanBeSkipped() {
        JsonObject ad = new JsonObject();
        ad.addProperty("name", "春季活动");
        ad.addProperty("imageUrl", "/app/static/launch_ad.png");
        ad.addProperty("linkUrl", "");
        ad.addProperty("showTime", 5000);
        ad.addProperty("active", true);
        // Reset to null in finally so later tests run with no launch ad.
        StubServer.get().setLaunchAd(ad);
        try {
            // a stored download ends by resetting the last-shown time; the wait reads only (getAdImageFile
            // drops all stored ad info when it finds no path, which would race with the download's save)
            RKAppServerManager.launchAd().saveLastShowAdTimestamp(1L);
            RKAppServerManager.launchAd().updateLaunchAdInfo();
            long end = System.currentTimeMillis() + 10_000;
            // Polls until the stored download resets the timestamp to 0, for at most 10 s; a
            // timeout is not failed here and would show up below as a hidden ad.
            while (RKAppServerManager.launchAd().getLastShowAdTimestamp() != 0L && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                sleep();
            }
            // Sign-in comes after the download, so the ad is already stored when boot starts.
            signIn(CoreTestSupport.PHONE);
            BootActivity activity = boot(new Intent());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.boot_ad_image).getVisibility());
            TextView skip = activity.findViewById(R.id.boot_ad_skip);
            assertTrue(skip.getText().toString().startsWith("跳过"));
            // While the ad shows, no route has started yet.
            assertEquals(null, shadowOf(app).getNextStartedActivity());

            // Skipping ends the ad early, and routing goes on to home.
            skip.performClick();
            assertEquals("[qualerix://home/index]", started().toString());
            // shown once a day: the next start skips it
            assertFalse(RKAppServerManager.launchAd().isCanShowAd());
        } finally {
            StubServer.get().setLaunchAd(null);
        }
    }
}
