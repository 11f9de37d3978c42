package com.qualerix.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.qualerix.stubs.StandIns;

import org.eclipse.paho.android.service.MqttService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric (run from the "start" profile, not part of the test run):
 * mvn -q -Pstart test [-Droute=qualerix://host/path] [-Dsteps="type:idName=text;click:idName;follow;back"]
 * Starts the stand-in servers of stubs/, then the manifest's Application, then the launcher Activity or the one
 * the route resolves to through the manifest, runs the steps and prints the screen after each; saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.App.class)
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
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Intent lastStarted;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String route = System.getProperty("route", "");
        Intent intent;
        if (route.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        } else {
            intent = new Intent("com.qualerix.action.ROUTER", Uri.parse(route));
        }
        // the MQTT client binds paho's service; Robolectric hands a binder only to bindings it was given
        Intent bind = new Intent().setClassName(app, MqttService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MqttService.class),
                Robolectric.setupService(MqttService.class).onBind(bind));
        open(intent);
        print("start " + (route.isEmpty() ? "(launcher)" : route));
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                EditText v = editText(find(kv[0], null));
                if (v == null) throw new IllegalArgumentException("no text field in " + kv[0]);
                v.setText(kv.length > 1 ? kv[1] : "");
            } else if (step.startsWith("send:")) {
                EditText v = editText(find(step.substring(5), null));
                if (v == null) throw new IllegalArgumentException("no text field in " + step.substring(5));
                v.onEditorAction(v.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
            } else if (step.startsWith("click:")) {
                String[] kv = step.substring(6).split("=", 2);
                View v = find(kv[0], kv.length > 1 ? kv[1] : null);
                // a tap lands on the nearest clickable view around it (a tab's title, a row's text)
                while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
                    v = (View) v.getParent();
                }
                if (!v.performClick() && v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int pos = list.getPositionForView(v);
                    list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                }
            } else if (step.equals("follow")) {
                if (lastStarted == null) throw new IllegalStateException("no Activity was started");
                Intent next = lastStarted;
                lastStarted = null;
                open(next);
            } else if (step.equals("back")) {
                Activity a = current();
                a.onBackPressed();
                idle();
                if (a.isFinishing() && stack.size() > 1) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                    stack.get(stack.size() - 1).restart().start().resume();
                }
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            idle();
            print(step);
        }
        shot();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
        if (ri == null && intent.getData() != null) {
            ri = app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, intent.getData()), 0);
        }
        if (ri == null && intent.getComponent() == null) throw new IllegalStateException("nothing in the manifest resolves " + intent);
        String cls = intent.getComponent() != null ? intent.getComponent().getClassName() : ri.activityInfo.name;
        intent.setClassName(app, cls);
        if (!stack.isEmpty()) current().onWindowFocusChanged(false);
        ActivityController<? extends Activity> c =
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cls), intent);
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        stack.add(c);
        c.setup();
        idle();
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper, the services the app started, and lets background work finish, until all stay quiet. */
    @SuppressWarnings("unchecked")
    private void idle() throws Exception {
        int quiet = 0;
        for (int i = 0; i < 100 && quiet < 4; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; busy = true) {
                if (s.getComponent() == null) continue;
                String cls = s.getComponent().getClassName();
                ServiceController<? extends Service> c = services.get(cls);
                if (c == null) {
                    c = Robolectric.buildService((Class<? extends Service>) Class.forName(cls), s).create();
                    services.put(cls, c);
                }
                c.withIntent(s).startCommand(0, i);
            }
            Thread.sleep(50);
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** The view with this id (and this text, when given), in a shown dialog first. */
    private View find(String idName, String text) {
        Activity a = current();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id " + idName);
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() && d.getWindow() != null ? find(d.getWindow().getDecorView(), id, text) : null;
        if (v == null) v = find(a.getWindow().getDecorView(), id, text);
        if (v == null) throw new IllegalArgumentException("no view " + idName + (text == null ? "" : "=" + text) + " on " + a.getClass().getName());
        return v;
    }

    private static View find(View v, int id, String text) {
        if (v.getId() == id && (text == null || v instanceof TextView && text.equals(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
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

    private void print(String step) {
        Activity a = current();
        StringBuilder out = new StringBuilder();
        out.append("== ").append(step).append('\n');
        out.append("activity: ").append(a.getClass().getName()).append(a.isFinishing() ? " (finishing)" : "").append('\n');
        dump(a.getWindow().getDecorView(), out, "  ");
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) out.append("toast: ").append(toast).append('\n');
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            out.append("dialog: ").append(d.getClass().getName()).append('\n');
            dump(d.getWindow().getDecorView(), out, "  ");
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            lastStarted = next;
            out.append("started: ").append(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction())
                    .append(next.getData() != null ? " data=" + next.getData() : "");
            Bundle extras = next.getExtras();
            if (extras != null) for (String k : extras.keySet()) out.append(' ').append(k).append('=').append(extras.get(k));
            out.append('\n');
        }
        System.out.print(out);
    }

    private static void dump(View v, StringBuilder out, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String name = null;
        if (v.getId() != View.NO_ID) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
            }
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        String count = null;
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            count = "items=" + ((RecyclerView) v).getAdapter().getItemCount();
        } else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            count = "items=" + ((AdapterView<?>) v).getAdapter().getCount();
        }
        if (name != null || (text != null && !text.isEmpty()) || count != null) {
            out.append(indent).append(v.getClass().getSimpleName());
            if (name != null) out.append(" #").append(name);
            if (text != null && !text.isEmpty()) out.append(" \"").append(text.replace("\n", "\\n")).append('"');
            if (count != null) out.append(' ').append(count);
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), out, indent);
        }
    }

    private void shot() throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            View dv = d.getWindow().getDecorView();
            Canvas c = new Canvas(b);
            c.translate(Math.max(0, (root.getWidth() - dv.getWidth()) / 2f), Math.max(0, (root.getHeight() - dv.getHeight()) / 2f));
            dv.draw(c);
        }
        new java.io.File("target").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("saved target/screen.png " + root.getWidth() + "x" + root.getHeight());
    }
}
