package com.qualerix.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.view.DraweeView;
import com.qualerix.mobile.router.Router;
import com.qualerix.stubs.StandIns;
import com.qualerix.stubs.host.FrescoNative;

import org.eclipse.paho.android.service.MqttService;
import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app's start under Robolectric (run from the "start" profile, not part of the test run):
 * mvn -q -Pstart test [-Droute=qualerix://host/path | -Dactivity=class] [-Dsteps="step;step;..."]
 * Starts the stand-in servers of stubs/, then the manifest's Application, then the launcher Activity, the one the
 * route resolves to through the manifest, or the declared Activity named by -Dactivity; runs the steps (README,
 * "Start the app") and prints the screen after each; saves target/screen.png. It plays the user (taps, typing, back,
 * waiting) and the host (starting and finishing Activities, results, the push service, a page's script), on a
 * phone-sized screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.App.class, qualifiers = "w360dp-h640dp-port-xhdpi",
        shadows = {StartApp.PageWebView.class, FrescoNative.ShadowImagePipelineNativeLoader.class, FrescoNative.ShadowNativeMemoryChunk.class},
        instrumentedPackages = {"com.facebook.imagepipeline.memory", "com.facebook.imagepipeline.nativecode"})
public class StartApp {
    /**
     * The manifest's Application, started after the stand-ins so that its first calls already reach them. Robolectric
     * leaves the native library folder unset, which Fresco's loader reads.
     */
    public static class App extends QualerixApplication {
        @Override
        public void onCreate() {
            getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
            // a phone has an id, which the channel uses as its MQTT client id; Robolectric's has none
            android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a7e1c0d9b3f4e21");
            try {
                StandIns.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }

        /** -Ddebug=true runs the app as its debug build (BuildConfig.DEBUG), which opens the debug pages. */
        @Override
        public boolean isDebug() {
            return Boolean.getBoolean("debug") || super.isDebug();
        }
    }

    /**
     * The page side of a web view: Robolectric runs no JavaScript, so what the app hands the page
     * (evaluateJavascript, loadUrl("javascript:...")) is kept here and printed by the js: step.
     */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        static final List<String> toPage = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            toPage.add(script);
            super.evaluateJavascript(script, callback);
        }

        @Implementation
        @Override
        protected void loadUrl(String url) {
            if (url != null && url.startsWith("javascript:")) toPage.add(url);
            super.loadUrl(url);
        }

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            if (url != null && url.startsWith("javascript:")) toPage.add(url);
            super.loadUrl(url, headers);
        }
    }

    /** A started Activity: its controller, its state, and who asked for its result. */
    private static final class Screen {
        final ActivityController<? extends Activity> c;
        final Intent request;
        final Activity requester;
        final int requestCode;
        boolean resumed = true;
        boolean stopped;

        Screen(ActivityController<? extends Activity> c, Intent request, Activity requester, int requestCode) {
            this.c = c;
            this.request = request;
            this.requester = requester;
            this.requestCode = requestCode;
        }

        Activity a() {
            return c.get();
        }

        void pause() {
            if (!resumed) return;
            c.windowFocusChanged(false).pause();
            resumed = false;
        }

        void stop() {
            pause();
            if (stopped) return;
            c.stop();
            stopped = true;
        }

        void resume() {
            if (resumed) return;
            if (stopped) c.restart();
            stopped = false;
            c.resume().windowFocusChanged(true);
            resumed = true;
        }
    }

    /** A shown window: the Activity's own, a dialog's or a PopupWindow's root view. */
    private static final class Win {
        final View root;
        final WindowManager.LayoutParams lp;
        final Object owner; // the Dialog or PopupWindow, null for the Activity's window

        Win(View root, WindowManager.LayoutParams lp, Object owner) {
            this.root = root;
            this.lp = lp;
            this.owner = owner;
        }

        String kind() {
            return owner instanceof PopupWindow ? "popup" : owner instanceof Dialog ? "dialog" : owner == null ? "activity" : "window";
        }

        /** A dialog takes every touch on the screen; the windows below get none. */
        boolean modal() {
            return owner instanceof Dialog && (lp == null || (lp.flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)) == 0);
        }

        boolean focusable() {
            return lp == null || (lp.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** What the app started during the current step, for the printout. */
    private final List<String> startedLines = new ArrayList<>();
    /** Remarks of the current step (a refused tap, a delivered result, a bridge's answer). */
    private final StringBuilder notes = new StringBuilder();
    private final List<ShadowActivity.IntentForResult> forResults = new ArrayList<>();
    /** An Activity to read the started-for-result list through (held weakly, as the app's leak watcher looks on). */
    private java.lang.ref.WeakReference<Activity> anyActivity = new java.lang.ref.WeakReference<>(null);
    private int toastsSeen;
    /** The app's clock that a step (and the start) lets pass, as a user looks at the screen between taps. */
    private static final long STEP_MILLIS = 1000;
    /** The app's uptime at which the current step's time is up. */
    private long stepEnd;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String route = System.getProperty("route", "");
        String activity = System.getProperty("activity", "");
        Intent intent;
        String title;
        if (!activity.isEmpty()) {
            // as a launcher tool (am start -n) does: the declared Activity by its class name
            if (activity.startsWith(".")) activity = app.getPackageName() + activity;
            try {
                app.getPackageManager().getActivityInfo(new ComponentName(app, activity), 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalArgumentException("the manifest declares no Activity " + activity);
            }
            intent = new Intent().setClassName(app, activity);
            if (!route.isEmpty()) intent.setData(Uri.parse(route));
            title = activity;
        } else if (route.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            title = "(launcher)";
        } else {
            intent = new Intent("com.qualerix.action.ROUTER", Uri.parse(route));
            title = route;
        }
        // the MQTT client binds paho's service; Robolectric hands a binder only to bindings it was given
        Intent bind = new Intent().setClassName(app, MqttService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MqttService.class),
                Robolectric.setupService(MqttService.class).onBind(bind));
        // a frame comes at each vsync of the app's clock, as on a phone's display, not at once whenever a view asks for
        // one: an endless animation then runs only as long as the clock moves on
        ShadowChoreographer.setPaused(true);
        stepEnd = android.os.SystemClock.uptimeMillis() + STEP_MILLIS;
        launch(intent, null, -1);
        settle();
        print("start " + title);
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            if (stack.isEmpty()) break;
            stepEnd = android.os.SystemClock.uptimeMillis() + STEP_MILLIS;
            run(step);
            settle();
            print(step);
        }
        if (!stack.isEmpty()) shot();
    }

    private void run(String step) throws Exception {
        if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            View found = find(kv[0], null);
            if (found == null) return;
            EditText v = editText(found);
            if (v == null) throw new IllegalArgumentException("no text field in " + kv[0]);
            if (!v.isEnabled()) {
                notes.append("disabled: ").append(describe(v)).append(", nothing typed\n");
                return;
            }
            if (isBoxRow(found)) {
                // a row of one-character boxes (the SMS-code view): what it holds is deleted, then the keyboard
                // types each character into the box that has the focus, which the view moves along
                ViewGroup row = (ViewGroup) found;
                for (int i = row.getChildCount() - 1; i >= 0; i--) {
                    if (row.getChildAt(i) instanceof EditText) ((EditText) row.getChildAt(i)).setText("");
                }
                v.requestFocus();
                for (char c : (kv.length > 1 ? kv[1] : "").toCharArray()) {
                    EditText box = found.findFocus() instanceof EditText ? (EditText) found.findFocus() : v;
                    box.getText().replace(box.getSelectionStart(), box.getSelectionEnd(), String.valueOf(c));
                }
                return;
            }
            v.requestFocus();
            v.setText(kv.length > 1 ? kv[1] : "");
        } else if (step.startsWith("send:")) {
            View found = find(step.substring(5), null);
            if (found == null) return;
            EditText v = editText(found);
            if (v == null) throw new IllegalArgumentException("no text field in " + step.substring(5));
            v.onEditorAction(v.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        } else if (step.startsWith("click:")) {
            String[] kv = step.substring(6).split("=", 2);
            View v = find(kv[0], kv.length > 1 ? kv[1] : null);
            if (v != null) tap(v);
        } else if (step.equals("follow")) {
            // the host starts what a step starts (kept for old step lists)
        } else if (step.equals("back")) {
            back();
        } else if (step.startsWith("open:")) {
            // a link opened in the running app, as a card or a push link opens it: through the router
            new Router.Builder(current(), step.substring(5)).start();
        } else if (step.startsWith("wait:")) {
            waitFor(Double.parseDouble(step.substring(5)));
        } else if (step.startsWith("push:")) {
            push(step.substring(5));
        } else if (step.startsWith("js:")) {
            js(step.substring(3));
        } else if (step.startsWith("activity:")) {
            // as a launcher tool (am start -n) does in the running app: the declared Activity by its class name
            Application app = RuntimeEnvironment.getApplication();
            String[] kv = step.substring(9).split("=", 2);
            String cls = kv[0];
            Intent start = new Intent().setClassName(app, cls.startsWith(".") ? app.getPackageName() + cls : cls);
            if (kv.length > 1) start.setData(Uri.parse(kv[1]));
            launch(start, null, -1);
        } else if (step.startsWith("touch:")) {
            // a finger's touch at a point of the view (fractions of its width and height), for views that read where
            // they are touched (a colour wheel, a seek bar)
            String[] at = step.substring(6).split("@", 2);
            View v = find(at[0], null);
            String[] xy = (at.length > 1 ? at[1] : "0.5,0.5").split(",");
            if (v != null) touch(v, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
        } else if (step.startsWith("longclick:")) {
            String[] kv = step.substring(10).split("=", 2);
            View v = find(kv[0], kv.length > 1 ? kv[1] : null);
            while (v != null && !v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            if (v != null && !v.isEnabled()) notes.append("disabled: ").append(describe(v)).append(", not pressed\n");
            else if (v != null) v.performLongClick();
        } else if (step.equals("allow") || step.equals("deny")) {
            permissions(step.equals("allow"));
        } else if (step.startsWith("pick:")) {
            pick(new java.io.File(step.substring(5)));
        } else if (step.startsWith("wechat:")) {
            wechat(step.substring(7));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    // ---- WeChat's side ----

    /**
     * WeChat's part. "wechat:" alone: WeChat is on the phone. "wechat:ok", "wechat:cancel", "wechat:deny": the
     * user's answer in WeChat to the app's sign-in request. WeChat answers the app's entry
     * (<package>.wxapi.WXEntryActivity) with the Intent that its SDK sends back: a SendAuth.Resp; an agreed one
     * carries a code that WeChat's OAuth service (played by the replacement server) issued for the app id that
     * the app asked with.
     */
    private void wechat(String answer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String wechat = "com.tencent.mm";
        try {
            app.getPackageManager().getPackageInfo(wechat, 0);
        } catch (PackageManager.NameNotFoundException e) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = wechat;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = wechat;
            // signed, as an installed app is (not with WeChat's own key: the app's SDK finds no genuine WeChat)
            info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("0a0b0c0d")};
            shadowOf(app.getPackageManager()).installPackage(info);
            notes.append("wechat: installed\n");
        }
        if (answer.isEmpty()) return;
        String appId = com.qualerix.mobile.base.app.AppCenter.Companion.getThirdInfo().getThirdParty_WeChatAppId();
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        if (answer.equals("ok")) {
            resp.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK;
            resp.code = com.qualerix.stubs.server.StubServer.get().issueWeChatCode(appId);
        } else if (answer.equals("cancel")) {
            resp.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL;
        } else if (answer.equals("deny")) {
            resp.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_AUTH_DENIED;
        } else {
            throw new IllegalArgumentException("wechat: takes ok, cancel or deny, not " + answer);
        }
        Bundle answerBundle = new Bundle();
        resp.toBundle(answerBundle);
        answerBundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + appId;
        args.bundle = answerBundle;
        notes.append("wechat: ").append(answer).append(resp.code != null ? " code=" + resp.code : "").append('\n');
        PageWebView.toPage.clear();
        // sent by WeChat: the message names WeChat's package as its sender
        com.tencent.mm.opensdk.channel.MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return wechat;
            }
        }, args);
        // the entry hands the answer on; what the app then tells a page that asked for the sign-in (after the
        // server's bind answers) is printed
        settle();
        boolean page = false;
        for (Win w : stack.isEmpty() ? new ArrayList<Win>() : windows()) {
            for (View v : all(w.root)) page |= v instanceof WebView && v.isShown();
        }
        for (long end = System.currentTimeMillis() + 5000; page && PageWebView.toPage.isEmpty() && System.currentTimeMillis() < end; ) idle();
        synchronized (PageWebView.toPage) {
            for (String s : PageWebView.toPage) notes.append("js to page: ").append(s).append('\n');
        }
    }

    // ---- the host: Activities, results, services ----

    /** Starts an Activity as the host does: launch mode and flags decide between a new screen and one on the stack. */
    @SuppressWarnings("unchecked")
    private void launch(Intent intent, Activity requester, int requestCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String cls = resolve(intent);
        if (cls == null) throw new IllegalStateException("nothing in the manifest resolves " + intent);
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0);
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen s : stack) s.a().finish();
        }
        int at = -1;
        for (int i = stack.size() - 1; i >= 0 && at < 0; i--) {
            if (stack.get(i).a().getClass().getName().equals(cls) && !stack.get(i).a().isFinishing()) at = i;
        }
        boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (at >= 0 && (singleTask || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
            // the screens above it close
            while (stack.size() - 1 > at) remove(stack.size() - 1, false);
            if (singleTask || singleTop) {
                Screen s = stack.get(at);
                s.c.newIntent(withClass(intent, cls));
                s.resume();
                idle();
                return;
            }
            stack.get(at).a().finish();
        } else if (at >= 0 && at == stack.size() - 1 && singleTop) {
            Screen s = stack.get(at);
            s.pause();
            s.c.newIntent(withClass(intent, cls));
            s.resume();
            idle();
            return;
        }
        Screen prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        ActivityController<? extends Activity> c =
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cls), withClass(intent, cls));
        if (prev != null) prev.pause();
        stack.add(new Screen(c, intent, requester, requestCode));
        c.setup();
        anyActivity = new java.lang.ref.WeakReference<>(c.get());
        if (prev != null) prev.stop();
        idle();
    }

    private static Intent withClass(Intent intent, String cls) {
        // a copy: the intent as started stays the key under which its result goes back
        return new Intent(intent).setClassName(RuntimeEnvironment.getApplication(), cls);
    }

    /** The app's Activity that an intent starts, or null when it leaves the app. */
    private static String resolve(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() != null) {
            if (!app.getPackageName().equals(intent.getComponent().getPackageName())) return null;
            try {
                app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
                return intent.getComponent().getClassName();
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
        if (ri == null && intent.getData() != null && intent.getAction() != null && !Intent.ACTION_VIEW.equals(intent.getAction())) {
            ri = app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, intent.getData()), 0);
        }
        if (ri == null || ri.activityInfo == null || !app.getPackageName().equals(ri.activityInfo.packageName)) return null;
        return ri.activityInfo.name;
    }

    /**
     * Takes a finished screen off the stack. With back set, the one below comes back and gets its result first;
     * without, the screen closes under a launch that clears it away.
     */
    private void remove(int i, boolean back) throws Exception {
        Screen s = stack.remove(i);
        boolean top = i == stack.size();
        s.pause();
        Screen below = back && top && !stack.isEmpty() ? stack.get(stack.size() - 1) : null;
        if (below != null && below.stopped) {
            below.c.restart();
            below.stopped = false;
        }
        if (back && s.requestCode >= 0 && s.requester != null && !s.requester.isDestroyed()) {
            ShadowActivity shadow = shadowOf(s.a());
            shadowOf(s.requester).receiveResult(s.request, shadow.getResultCode(), shadow.getResultIntent());
            notes.append("result: ").append(shadow.getResultCode()).append(extras(shadow.getResultIntent()))
                    .append(" from ").append(s.a().getClass().getName()).append(" to ").append(s.requester.getClass().getName()).append('\n');
        }
        if (below != null) below.resume();
        s.stop();
        s.c.destroy();
    }

    /** Lets the step's work finish: the host starts what the app started and takes finished screens away. */
    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            idle();
            boolean changed = false;
            Activity from = stack.isEmpty() ? null : current();
            for (Intent next : drainStarted()) {
                int requestCode = requestCodeOf(next);
                String cls = resolve(next);
                startedLines.add(describe(next) + (requestCode >= 0 ? " requestCode=" + requestCode : "") + (cls == null ? " (outside the app)" : ""));
                if (cls != null) {
                    launch(next, from, requestCode);
                    changed = true;
                } else if (requestCode >= 0 && from != null) {
                    outsideRequest = next;
                    outsideRequester = from;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).a().isFinishing()) {
                    remove(i, true);
                    changed = true;
                }
            }
            if (!changed) break;
        }
        idle();
    }

    /** The Activities started since the last look, in the order they were started. */
    private List<Intent> drainStarted() {
        List<Intent> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) out.add(0, i);
        Activity any = stack.isEmpty() ? anyActivity.get() : current();
        if (any != null) {
            for (ShadowActivity.IntentForResult r; (r = shadowOf(any).getNextStartedActivityForResult()) != null; ) forResults.add(r);
        }
        return out;
    }

    /** The last screen outside the app that the app started for a result (a picker), and who asked. */
    private Intent outsideRequest;
    private Activity outsideRequester;

    /** pick: the picker that the app opened outside itself answers with this file, as the system's picker does. */
    private void pick(java.io.File file) {
        if (outsideRequest == null) throw new IllegalStateException("no picker outside the app is open");
        if (!file.isFile()) throw new IllegalArgumentException("no file " + file);
        Intent data = new Intent().setData(Uri.fromFile(file.getAbsoluteFile()));
        shadowOf(outsideRequester).receiveResult(outsideRequest, Activity.RESULT_OK, data);
        notes.append("result: ").append(Activity.RESULT_OK).append(" data=").append(data.getData()).append(" to ")
                .append(outsideRequester.getClass().getName()).append('\n');
        outsideRequest = null;
    }

    /** allow / deny: the user's answer in the system's permission dialog that the app opened. */
    private void permissions(boolean allow) {
        if (outsideRequest == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(outsideRequest.getAction())) {
            throw new IllegalStateException("no permission dialog is open");
        }
        String[] names = outsideRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
        // the answer goes back as the system's dialog hands it: to the Activity or the fragment that asked
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(outsideRequester).receiveResult(outsideRequest, Activity.RESULT_OK, answer);
        outsideRequest = null;
        notes.append(allow ? "allowed: " : "denied: ").append(String.join(", ", names)).append('\n');
    }

    private int requestCodeOf(Intent intent) {
        for (int i = 0; i < forResults.size(); i++) {
            if (forResults.get(i).intent == intent) return forResults.remove(i).requestCode;
        }
        return -1;
    }

    private Activity current() {
        if (stack.isEmpty()) throw new IllegalStateException("no Activity is shown");
        return stack.get(stack.size() - 1).a();
    }

    /**
     * Runs the main looper (runLooper), the services the app started, and lets background work finish, until all stay
     * quiet and the step's time is up; it comes back at once when the host has an Activity to start or to take away.
     */
    private void idle() throws Exception {
        int quiet = 0;
        for (int i = 0; i < 100 && quiet < 4; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            busy |= runLooper();
            busy |= runServices(i);
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) return;
            for (Screen s : stack) if (s.a().isFinishing()) return;
            Thread.sleep(50);
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /**
     * One turn of the main looper as a phone runs it: what is due now, then, while the step's time lasts, the next
     * tenth of a second of it (what falls due in it, frames among it); after that, the frame that views asked for
     * (to draw what background work brought). True while the step's time lasts.
     */
    private boolean runLooper() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idle();
        long now = android.os.SystemClock.uptimeMillis();
        long next = stepEnd > now ? Math.min(100, stepEnd - now) : ShadowChoreographer.getNextVsyncTime() - now;
        if (next > 0) main.idleFor(Duration.ofMillis(next));
        return stepEnd > now;
    }

    @SuppressWarnings("unchecked")
    private boolean runServices(int startId) throws Exception {
        boolean any = false;
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; any = true) {
            if (s.getComponent() == null) continue;
            String cls = s.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(cls);
            if (c == null) {
                c = Robolectric.buildService((Class<? extends Service>) Class.forName(cls), s).create();
                services.put(cls, c);
            }
            c.withIntent(s).startCommand(0, startId);
        }
        return any;
    }

    /** wait: the app's clock and the wall clock move on together, in tenths of a second, and what falls due runs. */
    private void waitFor(double seconds) throws Exception {
        long left = Math.round(seconds * 1000);
        while (left > 0) {
            long slice = Math.min(100, left);
            long t0 = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice));
            runServices(0);
            long spent = (System.nanoTime() - t0) / 1_000_000;
            if (spent < slice) Thread.sleep(slice - spent);
            left -= slice;
        }
    }

    // ---- the push service ----

    /**
     * push: the push service's part. A url is a notification carrying that link, opened by the user; a JSON object
     * is the message itself (push_event, title, summary, extra, ...; "channel":"vendor" for a vendor channel, which
     * opens the manifest's popup Activity instead of calling the receiver).
     */
    private void push(String arg) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject m;
        if (arg.trim().startsWith("{")) {
            m = new JSONObject(arg);
        } else {
            m = new JSONObject().put("push_event", "opened").put("extra", new JSONObject().put("uri", arg.trim()));
        }
        Object extra = m.opt("extra");
        String extraText = extra == null ? null : extra.toString();
        if ("vendor".equals(m.optString("channel"))) {
            Class<?> popup = Class.forName("com.alibaba.sdk.android.push.AndroidPopupActivity");
            String cls = null;
            for (ActivityInfo ai : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (popup.isAssignableFrom(Class.forName(ai.name))) cls = ai.name;
            }
            if (cls == null) throw new IllegalStateException("the manifest declares no push popup Activity");
            Intent i = new Intent().setClassName(app, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (m.has("title")) i.putExtra("title", m.optString("title"));
            if (m.has("summary")) i.putExtra("summary", m.optString("summary"));
            if (extraText != null) i.putExtra("extra", extraText);
            notes.append("push: vendor channel opens ").append(cls).append('\n');
            launch(i, null, -1);
            return;
        }
        String event = m.optString("push_event", "opened");
        String action;
        switch (event) {
            case "opened":
            case "clicked_no_action":
                action = "com.alibaba.push2.action.NOTIFICATION_OPENED";
                break;
            case "removed":
                action = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
                break;
            default:
                action = "com.alibaba.sdk.android.push.RECEIVE";
                break;
        }
        Intent i = new Intent(action).setPackage(app.getPackageName());
        for (java.util.Iterator<String> k = m.keys(); k.hasNext(); ) {
            String key = k.next();
            Object v = m.get(key);
            if (key.equals("channel")) continue;
            if (v instanceof Integer) i.putExtra(key, (int) (Integer) v);
            else i.putExtra(key, String.valueOf(v));
        }
        i.putExtra("push_event", event);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(i, 0);
        if (receivers.isEmpty()) throw new IllegalStateException("the manifest registers no receiver for " + action);
        for (ResolveInfo ri : receivers) {
            // as the system delivers to a manifest receiver: a new instance, onReceive on the main thread
            BroadcastReceiver r = (BroadcastReceiver) Class.forName(ri.activityInfo.name).getDeclaredConstructor().newInstance();
            notes.append("push: ").append(event).append(" to ").append(ri.activityInfo.name).append('\n');
            r.onReceive(app, new Intent(i).setClassName(app, ri.activityInfo.name));
        }
    }

    // ---- a page's script ----

    /** js:bridge.method(args): calls that JavaScript interface method of the shown web view, as the page's script does. */
    private void js(String call) throws Exception {
        int dot = call.indexOf('.');
        int open = call.indexOf('(', dot);
        if (dot < 0 || open < 0 || !call.trim().endsWith(")")) throw new IllegalArgumentException("js: wants bridge.method(args), not " + call);
        String bridge = call.substring(0, dot).trim();
        String name = call.substring(dot + 1, open).trim();
        String argText = call.trim();
        JSONArray args = new JSONArray("[" + argText.substring(open + 1, argText.length() - 1) + "]");
        Object target = null;
        for (Win w : windows()) {
            for (View v : all(w.root)) {
                if (v instanceof WebView && v.isShown()) {
                    Object o = ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(v)).getJavascriptInterface(bridge);
                    if (o != null) target = o;
                }
            }
        }
        if (target == null) throw new IllegalArgumentException("no shown web view has the JavaScript interface " + bridge);
        Method method = null;
        for (Method mm : target.getClass().getMethods()) {
            if (mm.getName().equals(name) && mm.isAnnotationPresent(JavascriptInterface.class) && mm.getParameterTypes().length == args.length()) method = mm;
        }
        if (method == null) throw new IllegalArgumentException(bridge + " has no JavaScript interface method " + name + " with " + args.length() + " arguments");
        Object[] values = new Object[args.length()];
        for (int i = 0; i < values.length; i++) values[i] = fromJs(args.get(i), method.getParameterTypes()[i]);
        PageWebView.toPage.clear();
        // the page's calls arrive on the web view's bridge thread, not on the main thread
        final Method m = method;
        final Object t = target;
        final Object[] result = new Object[1];
        final Throwable[] failure = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                result[0] = m.invoke(t, values);
            } catch (java.lang.reflect.InvocationTargetException e) {
                failure[0] = e.getCause();
            } catch (Throwable e) {
                failure[0] = e;
            }
        }, "JavaBridge");
        bridgeThread.start();
        for (int i = 0; i < 500 && bridgeThread.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            bridgeThread.join(20);
        }
        if (failure[0] != null) throw new IllegalStateException("the bridge method threw", failure[0]);
        if (m.getReturnType() != void.class) notes.append("js returned: ").append(result[0]).append('\n');
        idle();
        synchronized (PageWebView.toPage) {
            for (String s : PageWebView.toPage) notes.append("js to page: ").append(s).append('\n');
        }
    }

    private static Object fromJs(Object v, Class<?> type) {
        if (v == JSONObject.NULL) return type.isPrimitive() ? 0 : null;
        if (type == String.class) return v.toString(); // an object or array arrives as the page's JSON.stringify of it
        if (type == int.class || type == Integer.class) return ((Number) v).intValue();
        if (type == long.class || type == Long.class) return ((Number) v).longValue();
        if (type == double.class || type == Double.class) return ((Number) v).doubleValue();
        if (type == float.class || type == Float.class) return ((Number) v).floatValue();
        if (type == boolean.class || type == Boolean.class) return v instanceof Boolean ? v : Boolean.parseBoolean(v.toString());
        return v;
    }

    // ---- the user: finding, tapping, going back ----

    /** A shown window of the current Activity, lowest first: its own, then its dialogs and PopupWindows. */
    @SuppressWarnings("unchecked")
    private List<Win> windows() throws Exception {
        Activity a = current();
        List<Win> out = new ArrayList<>();
        Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
        Object global = wmg.getMethod("getInstance").invoke(null);
        List<View> views = new ArrayList<>((List<View>) field(wmg, "mViews").get(global));
        List<WindowManager.LayoutParams> params = new ArrayList<>((List<WindowManager.LayoutParams>) field(wmg, "mParams").get(global));
        View decor = a.getWindow().getDecorView();
        out.add(new Win(decor, a.getWindow().getAttributes(), null));
        for (int i = 0; i < views.size(); i++) {
            View root = views.get(i);
            if (root == decor || root.getVisibility() != View.VISIBLE) continue;
            Object owner = ownerOf(root);
            Activity of = null;
            Context ctx = owner instanceof Dialog ? ((Dialog) owner).getContext() : root.getContext();
            while (ctx instanceof ContextWrapper && !(ctx instanceof Activity)) ctx = ((ContextWrapper) ctx).getBaseContext();
            if (ctx instanceof Activity) of = (Activity) ctx;
            if (of != a || owner == null) continue;
            out.add(new Win(root, i < params.size() ? params.get(i) : null, owner));
        }
        return out;
    }

    /** The Dialog or PopupWindow that a window's root view belongs to, or null. */
    private static Object ownerOf(View root) {
        try {
            for (Class<?> c = root.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals("this$0") && PopupWindow.class.isAssignableFrom(f.getType())) {
                        f.setAccessible(true);
                        return f.get(root);
                    }
                    if (f.getName().equals("mWindow") && Window.class.isAssignableFrom(f.getType())) {
                        f.setAccessible(true);
                        Window w = (Window) f.get(root);
                        Object callback = w == null ? null : w.getCallback();
                        // AppCompat wraps the window's callback (a dialog's or an Activity's)
                        while (callback != null && !(callback instanceof Dialog) && !(callback instanceof Activity)) {
                            Field wrapped = findField(callback.getClass(), "mWrapped");
                            if (wrapped == null) break;
                            callback = wrapped.get(callback);
                        }
                        return callback instanceof Activity ? null : callback;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * The view a user means: the id (and text), or the text alone when the id is empty, in the topmost shown
     * window that holds it; a list is scrolled to it when it is below the screen. Null (with a note) when the user
     * can't reach it: hidden, or behind a dialog.
     */
    private View find(String idName, String text) throws Exception {
        Activity a = current();
        int id = 0;
        if (!idName.isEmpty()) {
            id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
            if (id == 0) id = a.getResources().getIdentifier(idName, "id", "android");
            if (id == 0) throw new IllegalArgumentException("no id " + idName);
        } else if (text == null) {
            throw new IllegalArgumentException("a step names an id or a text");
        }
        String spec = (idName.isEmpty() ? "" : idName) + (text == null ? "" : "=" + text);
        List<Win> wins = windows();
        boolean hidden = false;
        for (int w = wins.size() - 1; w >= 0; w--) {
            View root = wins.get(w).root;
            View found = null;
            View offScreen = null;
            for (View v : all(root)) {
                if (!matches(v, id, text)) continue;
                if (!v.isShown()) {
                    hidden = true;
                } else if (onScreen(v)) {
                    found = v;
                    break;
                } else if (offScreen == null) {
                    offScreen = v;
                }
            }
            if (found == null && offScreen != null) {
                // a user scrolls until it is in sight
                offScreen.requestRectangleOnScreen(new Rect(0, 0, offScreen.getWidth(), offScreen.getHeight()), true);
                layout(root);
                found = offScreen;
            }
            if (found == null) found = scrollLists(root, id, text);
            if (found == null) continue;
            for (int above = w + 1; above < wins.size(); above++) {
                if (wins.get(above).modal()) {
                    // reached all the same, so that step lists written before dialogs were seen still run
                    notes.append("behind: ").append(spec).append(" is under ").append(wins.get(above).kind()).append(' ')
                            .append(wins.get(above).owner.getClass().getName()).append(" (a phone gives the touch to that)\n");
                    break;
                }
            }
            return found;
        }
        if (hidden) {
            notes.append("hidden: ").append(spec).append(" is not shown, not reached\n");
            return null;
        }
        throw new IllegalArgumentException("no view " + spec + " on " + a.getClass().getName());
    }

    /** Scrolls each shown list through its items until one holds the view. */
    private View scrollLists(View root, int id, String text) throws Exception {
        for (View list : all(root)) {
            if (!list.isShown()) continue;
            int count;
            if (list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null) {
                count = ((RecyclerView) list).getAdapter().getItemCount();
            } else if (list instanceof AbsListView && ((AbsListView) list).getAdapter() != null) {
                count = ((AbsListView) list).getAdapter().getCount();
            } else {
                continue;
            }
            for (int pos = 0; pos < count; pos++) {
                if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(pos);
                else ((AbsListView) list).setSelection(pos);
                layout(root);
                for (View v : all(list)) {
                    if (v != list && matches(v, id, text) && v.isShown() && onScreen(v)) return v;
                }
            }
        }
        return null;
    }

    private static void layout(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        if (root.isLayoutRequested()) {
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        }
    }

    private static boolean matches(View v, int id, String text) {
        if (id != 0 && v.getId() != id) return false;
        if (text == null) return true;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            if (text.equals(t) || text.equals(t.replace("\n", "\\n"))) return true;
        }
        if (id == 0 && text.startsWith("@drawable/")) return text.substring(1).equals(imageOf(v));
        CharSequence cd = v.getContentDescription();
        return id == 0 && cd != null && text.equals(cd.toString());
    }

    /** An image view's picture as "drawable/name" (the icon a user sees), or null. */
    private static String imageOf(View v) {
        if (!(v instanceof android.widget.ImageView) || ((android.widget.ImageView) v).getDrawable() == null) return null;
        int res = shadowOf(((android.widget.ImageView) v).getDrawable()).getCreatedFromResId();
        try {
            return res == 0 || res == -1 ? null : "drawable/" + v.getResources().getResourceEntryName(res);
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }

    private static boolean onScreen(View v) {
        return v.getGlobalVisibleRect(new Rect());
    }

    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A tap: it lands on the nearest clickable view around the one named (a tab's title, a row's text). */
    private void tap(View named) {
        View v = named;
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (!v.isClickable() && !(v.getParent() instanceof AdapterView)) {
            // nothing around it takes clicks: a finger's touch on its middle, for views that read touches themselves
            touch(named);
            return;
        }
        if (!v.isEnabled()) {
            notes.append("disabled: ").append(describe(v)).append(", not clicked\n");
            return;
        }
        if (!v.performClick() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        }
    }

    private static void touch(View v) {
        touch(v, 0.5f, 0.5f);
    }

    private static void touch(View v, float fx, float fy) {
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() * fx;
        float y = at[1] + v.getHeight() * fy;
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** The back key goes to the topmost focusable window: a dialog, a focusable PopupWindow, or the Activity. */
    private void back() throws Exception {
        List<Win> wins = windows();
        for (int w = wins.size() - 1; w > 0; w--) {
            Win win = wins.get(w);
            if (!win.focusable()) continue;
            notes.append("back: to ").append(win.kind()).append(' ').append(win.owner.getClass().getName()).append('\n');
            sendBack(win.root);
            return;
        }
        Activity a = current();
        if (!sendBack(a.getWindow().getDecorView())) a.onBackPressed();
    }

    /** A back key press (down and up) into a window; true when the window took it. */
    private static boolean sendBack(View root) {
        boolean down = root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        boolean up = root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return down || up;
    }

    /** Whether the view is a row of one-character text boxes (an SMS-code view): two or more, and nothing else. */
    private static boolean isBoxRow(View v) {
        if (!(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() < 2) return false;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View box = ((ViewGroup) v).getChildAt(i);
            if (!(box instanceof EditText)) return false;
            boolean one = false;
            for (android.text.InputFilter f : ((EditText) box).getFilters()) {
                one |= f instanceof android.text.InputFilter.LengthFilter && ((android.text.InputFilter.LengthFilter) f).getMax() == 1;
            }
            if (!one) return false;
        }
        return true;
    }

    /** The view itself, or the first text field inside it (compound edit views carry the id). */
    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    // ---- the printout and the picture ----

    private void print(String step) throws Exception {
        StringBuilder out = new StringBuilder();
        out.append("== ").append(step).append('\n');
        out.append(notes);
        notes.setLength(0);
        if (stack.isEmpty()) {
            out.append("app closed: no Activity is left\n");
        } else {
            Activity a = current();
            out.append("activity: ").append(a.getClass().getName()).append(a.isFinishing() ? " (finishing)" : "").append('\n');
            for (Win w : windows()) {
                if (w.owner != null) out.append(w.kind()).append(": ").append(w.owner.getClass().getName()).append('\n');
                dump(w.root, out, "  ");
            }
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) out.append("toast: ").append(textOf(toasts.get(i))).append('\n');
        toastsSeen = toasts.size();
        for (String s : startedLines) out.append("started: ").append(s).append('\n');
        startedLines.clear();
        System.out.print(out);
    }

    /** A toast's text: the app's own toast helper shows it in a view of its own. */
    private static String textOf(Toast t) {
        View v = t.getView();
        if (v != null) {
            StringBuilder s = new StringBuilder();
            for (View c : all(v)) {
                if (c instanceof TextView && c.getVisibility() == View.VISIBLE && ((TextView) c).getText().length() > 0) {
                    if (s.length() > 0) s.append(' ');
                    s.append(((TextView) c).getText());
                }
            }
            return s.toString();
        }
        ShadowToast st = (ShadowToast) org.robolectric.shadow.api.Shadow.extract(t);
        try {
            Field f = ShadowToast.class.getDeclaredField("text");
            f.setAccessible(true);
            return String.valueOf(f.get(st));
        } catch (ReflectiveOperationException e) {
            return ShadowToast.getTextOfLatestToast();
        }
    }

    private static String describe(Intent next) {
        StringBuilder s = new StringBuilder();
        s.append(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction())
                .append(next.getData() != null ? " data=" + next.getData() : "");
        s.append(extras(next));
        return s.toString();
    }

    private static String extras(Intent i) {
        StringBuilder s = new StringBuilder();
        Bundle extras = i == null ? null : i.getExtras();
        if (extras != null) for (String k : extras.keySet()) s.append(' ').append(k).append('=').append(extras.get(k));
        return s.toString();
    }

    private static String describe(View v) {
        String name = idNameOf(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        return v.getClass().getSimpleName() + (name != null ? " #" + name : "") + (text != null && !text.isEmpty() ? " \"" + text + "\"" : "");
    }

    private static String idNameOf(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception ignored) {
            return null;
        }
    }

    private static void dump(View v, StringBuilder out, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String name = idNameOf(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        String count = null;
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            count = "items=" + ((RecyclerView) v).getAdapter().getItemCount();
        } else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            count = "items=" + ((AdapterView<?>) v).getAdapter().getCount();
        }
        String image = name == null ? imageOf(v) : null;
        if (name != null || (text != null && !text.isEmpty()) || count != null || image != null) {
            out.append(indent).append(v.getClass().getSimpleName());
            if (name != null) out.append(" #").append(name);
            if (image != null) out.append(" @").append(image);
            if (text != null && !text.isEmpty()) out.append(" \"").append(text.replace("\n", "\\n")).append('"');
            if (count != null) out.append(' ').append(count);
            if (v instanceof WebView) {
                String url = ((ShadowWebView) org.robolectric.shadow.api.Shadow.extract(v)).getLastLoadedUrl();
                if (url != null) out.append(" url=").append(url);
            }
            if (!v.isEnabled() && (v.isClickable() || v instanceof EditText)) out.append(" (disabled)");
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), out, indent);
        }
    }

    /**
     * A loaded picture fades in from the frame that first draws it; no frame is drawn between steps here, so the one
     * drawing of the shot would show it faded out: it is shown as the phone shows it once the fade is over.
     */
    private static void endFades(View v) {
        if (v instanceof DraweeView && ((DraweeView<?>) v).hasHierarchy()) {
            Drawable d = ((DraweeView<?>) v).getTopLevelDrawable();
            while (d instanceof ForwardingDrawable) d = ((ForwardingDrawable) d).getDrawable();
            if (d instanceof FadeDrawable) ((FadeDrawable) d).finishTransitionImmediately();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) endFades(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The screen: the Activity's window, then each shown dialog and PopupWindow where the window manager puts it. */
    private void shot() throws Exception {
        List<Win> wins = windows();
        View root = wins.get(0).root;
        int w = Math.max(1, root.getWidth());
        int h = Math.max(1, root.getHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        for (Win win : wins) endFades(win.root);
        root.draw(c);
        for (Win win : wins.subList(1, wins.size())) {
            if (win.lp != null && (win.lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                c.drawColor(Color.argb(Math.round(255 * win.lp.dimAmount), 0, 0, 0));
            }
            Rect at = new Rect();
            int gravity = win.lp == null || win.lp.gravity == 0 ? (win.owner instanceof PopupWindow ? Gravity.TOP | Gravity.START : Gravity.CENTER) : win.lp.gravity;
            Gravity.apply(gravity, win.root.getWidth(), win.root.getHeight(), new Rect(0, 0, w, h),
                    win.lp == null ? 0 : win.lp.x, win.lp == null ? 0 : win.lp.y, at, View.LAYOUT_DIRECTION_LTR);
            c.save();
            c.translate(at.left, at.top);
            win.root.draw(c);
            c.restore();
        }
        new java.io.File("target").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("saved target/screen.png " + w + "x" + h);
    }
}
