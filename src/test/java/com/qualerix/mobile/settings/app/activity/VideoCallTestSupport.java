package com.qualerix.mobile.settings.app.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.app.RouterInfo;
import com.qualerix.mobile.boot.BootPresenter;
import com.qualerix.mobile.core.CoreTestSupport;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.stubs.server.StubServer;
import com.qualerix.stubs.speaker.SpeakerCall;
import com.juphoon.cloud.JCCloud;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the video call and contacts tests: user 13800000001 signed in against the
 * replacement server with its speakers loaded (客厅音箱 current), the speakers' side of calls in the
 * media cloud stand-in, the router and the image loader; camera and microphone allowed.
 */
public final class VideoCallTestSupport {

    private VideoCallTestSupport() {
    }

    public static SpeakerCall signedIn() {
        CoreTestSupport.INSTANCE.init();
        Application app = RuntimeEnvironment.getApplication();
        // Fresco's SoLoader wants a native library folder, which Robolectric leaves unset
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        // the app's lib set-up: the gateway and app-server adapters of its HTTP layer (not the crash handler)
        com.qualerix.mobile.lib.BaseLibrary.initialize(app, true);
        ImageLoad.initialize(app);
        AppCenter.Companion.setRouterInfo(new RouterInfo.Builder().routerScheme("qualerix")
                .routerAction("com.qualerix.action.ROUTER").routerWebviewUri("qualerix://webview/index").build());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CoreTestSupport.INSTANCE.signIn();
        CoreTestSupport.INSTANCE.loadDevices();
        JCCloud.clear();
        closeLeftBootScreens();
        return SpeakerCall.start(StubServer.get());
    }

    /**
     * Boot screens that earlier tests left open stay on the event bus, and a boot screen takes the video
     * room down on any room event (BootPresenter): they go, as a phone's boot screen goes once it has
     * routed on.
     */
    private static void closeLeftBootScreens() {
        try {
            java.lang.reflect.Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            Map<?, ?> subscribers = (Map<?, ?>) field.get(EventBus.getDefault());
            for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
                if (subscriber instanceof BootPresenter) {
                    EventBus.getDefault().unregister(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back to the seed's state for the next test. */
    public static void reset() {
        StubServer.stop();
        JCCloud.clear();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("not reached within 10 s");
            Thread.sleep(10);
        }
    }

    /** As waitFor, with the app's clock moving on too (for what the app schedules later, e.g. the join a second after the meeting is made). */
    public static void waitWithClock(BooleanSupplier done) throws InterruptedException {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    /** The texts of the views with this id in the list, laid out on a tall screen. */
    public static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> texts = new ArrayList<>();
        collect(list, id, texts);
        return texts;
    }

    /** Taps the text on the activity's screen: the tap lands on the nearest clickable view around it. */
    public static void tap(android.app.Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        if (found == null) {
            fail("no view shows " + text);
        }
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast (the app's toasts show it in their own view). */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        collect(toast.getView(), 0, texts);
        return String.join("", texts);
    }

    private static void collect(View view, int id, List<String> texts) {
        if (view instanceof TextView && (id == 0 || view.getId() == id)) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }
}
