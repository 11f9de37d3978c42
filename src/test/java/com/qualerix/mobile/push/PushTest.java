/*
 * Checks PushActivity, PushReceiver and the session-invalid handling under Robolectric by reading
 * the next intent that the application shadow records as started. setUp initialises BaseLibrary
 * and sets the router info (scheme, router action, webview URI), so that routes resolve the same
 * way in every test. PushActivity reads a title and a JSON extra, turns a meeting URL into a
 * video_call intent and finishes. The login test registers Screen as the target of the login
 * route, starts a Screen, posts EventUserLoginInvalid and polls for the intent that follows.
 */
package com.qualerix.mobile.push;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.PatternMatcher;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.qualerix.mobile.appbase.activity.RKActivityManagerCallbacks;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.app.RouterInfo;
import com.qualerix.mobile.boot.BootActivity;
import com.qualerix.mobile.core.account.model.event.EventUserLoginInvalid;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.viewcomponent.mvp.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push notifications: a meeting invitation is handed on as the video_call action, any other link
 * starts the boot screen with it; a session refused on a call leads to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTest {

    /**
     * The same action is set as the router action in setUp and in the login filter, and the
     * started intent has to match both.
     */
    private static final String ACTION = "com.qualerix.action.ROUTER";

    /**
     * A minimal BaseActivity that serves twice, as the running screen when the session is refused
     * and as the activity the login route resolves to.
     */
    public static class Screen extends BaseActivity {
        @Override
        public String moduleTag() {
            return "home";
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BaseLibrary.initialize(app, true);
        AppCenter.Companion.setRouterInfo(new RouterInfo.Builder().routerScheme("qualerix")
                .routerAction(ACTION).routerWebviewUri("qualerix://webview/index").build());
    }

    @Test
    public void meetingInvitationIsHandedOnAsVideoCall() {
        // The meeting URL's query maps onto extras: device_id to deviceid, device_type_id to
        // devicetypeid, and id, uuid and userId under their own names. A tag extra of push is
        // added as well.
        Intent open = new Intent().putExtra("title", "视频通话").putExtra("extra",
                "{\"url\":\"qualerix://room?topic=meeting_create&device_id=D1&device_type_id=T1&id=M1&uuid=U1&userId=20001\"}");
        PushActivity activity = Robolectric.buildActivity(PushActivity.class, open).setup().get();

        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals("com.qualerix.action.video_call", call.getAction());
        assertTrue(call.hasCategory(Intent.CATEGORY_DEFAULT));
        assertEquals("D1", call.getStringExtra("deviceid"));
        assertEquals("T1", call.getStringExtra("devicetypeid"));
        assertEquals("M1", call.getStringExtra("id"));
        assertEquals("U1", call.getStringExtra("uuid"));
        assertEquals("20001", call.getStringExtra("userId"));
        assertEquals("push", call.getStringExtra("tag"));
        // After handing the intent on, the activity closes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationWithoutUrlCloses() {
        Intent open = new Intent().putExtra("title", "新消息").putExtra("extra", "{\"topic\":\"news\"}");
        // JSON with no url field leaves the activity nothing to hand on, and it finishes.
        assertTrue(Robolectric.buildActivity(PushActivity.class, open).setup().get().isFinishing());
    }

    @Test
    public void otherNotificationStartsBootWithItsUrl() {
        // The event extra marks the intent as a notification event for the receiver, which is then
        // called directly rather than through a broadcast.
        Intent push = new Intent().putExtra(MessageReceiver.EXTRA_EVENT, "notification").putExtra("title", "新消息")
                .putExtra("extra", "{\"url\":\"qualerix://settings/index\"}");
        new PushReceiver().onReceive(app, push);

        Intent boot = shadowOf(app).getNextStartedActivity();
        assertEquals(BootActivity.class.getName(), boot.getComponent().getClassName());
        assertEquals("push", boot.getStringExtra("source"));
        // The boot intent carries the push source, the link from the JSON extra and the
        // notification title.
        assertEquals("qualerix://settings/index", boot.getStringExtra("url"));
        assertEquals("新消息", boot.getStringExtra("title"));
    }

    @Test
    public void refusedSessionLeadsToLogin() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName login = new ComponentName(app, Screen.class);
        pm.addActivityIfNotPresent(login);
        IntentFilter filter = new IntentFilter(ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("qualerix");
        filter.addDataAuthority("account", null);
        filter.addDataPath("/login", PatternMatcher.PATTERN_LITERAL);
        pm.addIntentFilterForActivity(login, filter);
        // Registered before Screen is built, so the callbacks see Screen's whole lifecycle.
        app.registerActivityLifecycleCallbacks(new RKActivityManagerCallbacks());
        Robolectric.buildActivity(Screen.class).setup();

        // The post is followed by polling for up to 5 seconds, idling the main looper on each
        // pass, because the start may be posted rather than run at once. If nothing starts, next
        // stays null and the assertion line throws.
        EventBus.getDefault().post(new EventUserLoginInvalid());
        long end = System.currentTimeMillis() + 5_000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("qualerix://account/login", next.getData().toString());
        // The login intent carries a sessionInvalid extra whose value is its own key.
        assertEquals("sessionInvalid", next.getStringExtra("sessionInvalid"));
    }
}
