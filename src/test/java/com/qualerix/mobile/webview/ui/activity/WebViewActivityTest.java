/*
 * Covers two H5 entry points end to end. The first test registers a router scheme and a matching
 * intent filter for WebViewActivity, routes a webview link with url and title parameters, and
 * starts the resolved intent. It then feeds hand-built requests to the page's web bridge, reading
 * each answer from the last script the web view evaluated. The second test initialises the IoT
 * module and attaches IoTIndexFragment to a bare activity. It then checks the loaded address, the
 * injected bridge namespaces and the title bar text. hasText walks a view tree looking for a
 * TextView with exactly the given text.
 */
package com.qualerix.mobile.webview.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.PatternMatcher;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.app.RouterInfo;
import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.iot.RKIoTModule;
import com.qualerix.mobile.iot.frgament.IoTIndexFragment;
import com.qualerix.mobile.router.Router;
import com.qualerix.mobile.webview.ui.webkit.RKWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The webview route opens the H5 screen with its url and the page's bridge calls reach the app's
 * modules; the smart-home tab loads its H5 index with the IoT modules registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {

    /**
     * Must be the same string in RouterInfo and in the intent filter, or the routed intent
     * resolves to nothing.
     */
    private static final String ACTION = "com.qualerix.action.ROUTER";

    @Test
    public void webviewRouteOpensPageAndBridgeAnswers() {
        AppCenter.Companion.setRouterInfo(new RouterInfo.Builder().routerScheme("qualerix")
                .routerAction(ACTION).routerWebviewUri("qualerix://webview/index").build());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName component = new ComponentName(caller, WebViewActivity.class);
        // Registers the component and its filter with the shadow package manager. That way
        // resolveActivity can match the routed intent by action, default category, scheme, host
        // and literal path.
        shadowOf(caller.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("qualerix");
        filter.addDataAuthority("webview", null);
        filter.addDataPath("/index", PatternMatcher.PATTERN_LITERAL);
        try {
            shadowOf(caller.getPackageManager()).addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }

        String url = "https://h5.example/help/index.html";
        new Router.Builder(caller, "qualerix://webview/index").putUriParameter("url", url)
                .putUriParameter("title", "帮助").start();
        // Router only starts the intent, so the test takes it from the caller's shadow and checks
        // where it resolves.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(),
                caller.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        // Starting the activity with the routed intent shows the parameters survive the trip: the
        // page loads that url and the title bar shows that title.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        RKWebView webView = activity.findViewById(R.id.webView_wv);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("帮助", activity.getTitleBarTile().toString());

        // What the page's NativeUI.Toast.show("你好", cb) sends through the JS interface.
        webView.getWebBridge().jsToNative("{\"type\":\"request\",\"module\":\"NativeUI\",\"method\":\"toast\","
                + "\"method_serial\":\"serial_1\",\"params\":{\"message\":\"你好\"}}");
        // Idling the main looper runs the work the bridge posted, so the toast and the evaluated
        // answer exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasText(ShadowToast.getLatestToast().getView(), "你好"));
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        // The answer is matched with escaped quotes because its JSON is embedded as a string
        // inside the evaluated script.
        assertTrue(answer, answer.contains("serial_1") && answer.contains("\\\"result\\\":\\\"success\\\""));

        // A request without a message gets the invalid-params error, and no module means unsupported.
        webView.getWebBridge().jsToNative("{\"type\":\"request\",\"module\":\"NativeUI\",\"method\":\"toast\","
                + "\"method_serial\":\"serial_2\",\"params\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        answer = shadowOf(webView).getLastEvaluatedJavascript();
        // Even a bad request gets an answer under its own serial, which is what tells this answer
        // apart from the previous one.
        assertTrue(answer, answer.contains("serial_2") && answer.contains("ERROR_INVALID_PARAMS"));
        webView.getWebBridge().jsToNative("{\"type\":\"request\",\"module\":\"Nope\",\"method\":\"x\","
                + "\"method_serial\":\"serial_3\",\"params\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("serial_3") && answer.contains("ERROR_UNSUPPORTED"));
    }

    @Test
    public void iotTabLoadsHomeIndexWithIoTBridges() {
        // Registers the IoT modules before the fragment is created; the injected script is then
        // expected to carry their HomeBase and LSN namespaces.
        RKIoTModule.Companion.init();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IoTIndexFragment fragment = new IoTIndexFragment();
        // commitNow attaches the fragment synchronously, and the idle that follows lets its posted
        // loading run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RKWebView webView = host.findViewById(R.id.homebase_fragment_index_webView);
        assertEquals(APPEnv.Companion.getHomebaseH5Url() + "/index.html#/homes/index",
                shadowOf(webView).getLastLoadedUrl());
        String script = webView.getWebBridge().injectedScript();
        assertTrue(script.contains(".HomeBase = new function") && script.contains(".LSN = new function"));
        assertTrue(hasText(host.findViewById(R.id.homebase_fragment_index_titlebar), "家庭"));
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text with the same characters
        // also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first over the children, returning at the first match; a leaf that is not a
        // matching TextView yields false.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
