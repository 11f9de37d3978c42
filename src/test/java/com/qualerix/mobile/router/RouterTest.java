/*
 * Checks Router.Builder against intent filters registered at runtime on Robolectric's package
 * manager, in the shape a manifest would declare them: router action, default category, qualerix
 * scheme, one host and one literal path. setUp sets the router info, builds a plain Activity to
 * start from, and registers HomeActivity at routertest/index and WebActivity at webview/index.
 * Each test reads the intent that activity started and resolves it through the package manager to
 * see which class it reaches.
 */
package com.qualerix.mobile.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.PatternMatcher;

import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.app.RouterInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Route URIs resolve to Activities through their intent filters, as the manifest declares them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouterTest {

    /**
     * The action must equal the router action given to RouterInfo, or the started intents would
     * not match the filters.
     */
    private static final String ACTION = "com.qualerix.action.ROUTER";

    /**
     * Empty activities that exist only so that the filters have something to resolve to.
     */
    public static class HomeActivity extends Activity {
    }

    public static class WebActivity extends Activity {
    }

    private Activity activity;

    @Before
    public void setUp() {
        AppCenter.Companion.setRouterInfo(new RouterInfo.Builder()
                .routerScheme("qualerix")
                .routerAction(ACTION)
                .routerWebviewUri("qualerix://webview/index")
                .build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        register(pm, HomeActivity.class, "routertest", "/index");
        register(pm, WebActivity.class, "webview", "/index");
    }

    private void register(ShadowPackageManager pm, Class<?> clazz, String host, String path) {
        ComponentName component = new ComponentName(activity, clazz);
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("qualerix");
        filter.addDataAuthority(host, null);
        filter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
        // addIntentFilterForActivity declares a checked exception, which is turned into an
        // assertion failure here.
        try {
            pm.addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void routeUriStartsItsActivity() {
        // Extras put on the builder travel on the started intent along with the route URI as its
        // data.
        new Router.Builder(activity, "qualerix://routertest/index").putExtra("tab", 1).start();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ACTION, started.getAction());
        assertEquals(Uri.parse("qualerix://routertest/index"), started.getData());
        assertEquals(1, started.getIntExtra("tab", 0));
        assertEquals(HomeActivity.class.getName(),
                activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }

    @Test
    public void webAddressGoesThroughTheWebviewRoute() {
        // A web address is not a route itself; its ampersands test that the whole address, query
        // included, survives being packed into one parameter.
        String url = "https://example.com/page?a=1&b=2";
        new Router.Builder(activity, url).start();

        Intent started = shadowOf(activity).getNextStartedActivity();
        Uri data = started.getData();
        assertEquals("webview", data.getHost());
        // getQueryParameter decodes the parameter, so it must give back the original address
        // unchanged.
        assertEquals(url, data.getQueryParameter("url"));
        assertEquals(WebActivity.class.getName(),
                activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }

    @Test
    public void unknownRouteStartsNothing() {
        // The nowhere host has no matching filter, so the router starts nothing and the shadow
        // records no intent.
        new Router.Builder(activity, "qualerix://nowhere/index").start();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
