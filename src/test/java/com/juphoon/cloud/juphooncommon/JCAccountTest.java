/*
 * Drives the account screens with Robolectric and checks two things: what StubServer.get() stores
 * for an account, and what JCCommonUtils keeps locally. Every screen is opened through open, which
 * records its controller in a static list so tearDown can destroy it before
 * VideoCallTestSupport.reset. The register helper fills the register page, follows the Intent it
 * starts into CaptchaActivity, and waits until the server holds a code for NUMBER; tests then type
 * that code or a different one. Two further tests cover a reply arriving after the register page
 * is paused and stopped, and the timer label when the saved send time is two minutes old.
 */
package com.juphoon.cloud.juphooncommon;

import static com.qualerix.mobile.settings.app.activity.VideoCallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerix.mobile.settings.app.activity.VideoCallTestSupport;
import com.qualerix.stubs.server.StubServer;
import com.juphoon.cloud.juphooncommon.helper.JCCommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The video-call account screens (the room screens' setting page, the register and login pages)
 * against the replacement server, which the app's fixed account-server address reaches through the
 * JVM's HTTP proxy setting: a number registers with the code the server sent, signs in with its
 * password and renames itself; a wrong code and a wrong password are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JCAccountTest {

    /**
     * One number for the register tests, on which the server's code and account lookups key. It
     * differs from the seeded 13800000001 used for the wrong-password check.
     */
    private static final String NUMBER = "13800000002";

    @Before
    public void setUp() {
        VideoCallTestSupport.signedIn();
        StubServer.proxyThisJvm();
    }

    /** The screens of the test, destroyed after it (they leave the event bus, as closed screens do). */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // Destroying each controller runs the screen's onDestroy. Clearing the static list
        // afterwards stops the next test from destroying the same screens again.
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
        opened.clear();
        VideoCallTestSupport.reset();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity has
        // its views inflated and findViewById works.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    @Test
    public void registerWithTheSentCodeSignInAndRename() throws Exception {
        CaptchaActivity captcha = register("jc654321");
        // The typed code is whatever the server recorded for NUMBER, which register already waited
        // for.
        type(captcha, R.id.captchaEnterView, StubServer.get().jcSmsCodeOf(NUMBER));
        captcha.findViewById(R.id.btnNext).performClick();
        // The account appears only after the request completes, so the test waits for it before
        // reading the nickname.
        waitFor(() -> StubServer.get().jcAccountCopy(NUMBER) != null);
        assertEquals("小验", StubServer.get().jcAccountCopy(NUMBER).get("nickname").getAsString());

        signIn("jc654321");
        // Sign-in counts as done once a non-empty token is stored; account and display name are
        // read only after that.
        waitFor(() -> !JCCommonUtils.INSTANCE.getLoginToken().isEmpty());
        assertEquals(NUMBER, JCCommonUtils.INSTANCE.getAccount());
        assertEquals("小验", JCCommonUtils.INSTANCE.getDisplayName());

        NewDisplayNameActivity rename = open(NewDisplayNameActivity.class, null);
        type(rename, R.id.etNewDisplayName, "小验的手机");
        rename.findViewById(R.id.btnLogin).performClick();
        // Waits for the rename page to finish before comparing the server's nickname with the
        // locally stored name.
        waitFor(rename::isFinishing);
        assertEquals("小验的手机", StubServer.get().jcAccountCopy(NUMBER).get("nickname").getAsString());
        assertEquals("小验的手机", JCCommonUtils.INSTANCE.getDisplayName());
    }

    @Test
    public void aWrongCodeAndAWrongPasswordAreRefused() throws Exception {
        CaptchaActivity captcha = register("jc654321");
        String sent = StubServer.get().jcSmsCodeOf(NUMBER);
        // Picks a code that always differs from the sent one: 1111 if the server sent 0000,
        // otherwise 0000.
        type(captcha, R.id.captchaEnterView, sent.equals("0000") ? "1111" : "0000");
        captcha.findViewById(R.id.btnNext).performClick();
        // Both conditions must hold together: Next is visible again and the latest toast carries
        // the expected error text.
        waitFor(() -> captcha.findViewById(R.id.btnNext).getVisibility() == View.VISIBLE
                && "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No account may exist on the server after the refused code.
        assertNull(StubServer.get().jcAccountCopy(NUMBER));

        // the seeded account 13800000001 has the password jc123456
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.etPhone, "13800000001");
        type(login, R.id.etPassword, "jc999999");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> login.findViewById(R.id.btnLogin).getVisibility() == View.VISIBLE);
        // An empty stored token shows the refused login saved nothing.
        assertEquals("", JCCommonUtils.INSTANCE.getLoginToken());
    }

    @Test
    public void aTokenReplyWhileTheAppIsLeftStillOpensTheCodePage() throws Exception {
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        opened.add(screen);
        RegisterActivity register = screen.get();
        type(register, R.id.etPhone, NUMBER);
        type(register, R.id.etNickName, "小验");
        type(register, R.id.etPassword, "jc654321");
        register.findViewById(R.id.btnNext).performClick();
        // Pausing and stopping right after Next means the reply is handled while the page is in
        // the background, yet CaptchaActivity is still expected to start.
        screen.pause().stop();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the Intent it found back to the test.
        waitFor(() -> (next[0] = shadowOf(register).getNextStartedActivity()) != null);
        assertEquals(CaptchaActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void theCodePageOpenedAMinuteAfterTheLastSendOffersResend() throws Exception {
        // The saved time is in seconds: for example, a clock of 1,000,000,000 ms gives 1,000,000
        // s, and subtracting 120 stores 999,880, two minutes back.
        JCCommonUtils.INSTANCE.saveSendRegisterSmsCodeTime(System.currentTimeMillis() / 1000 - 120);
        // NEED_SEND_SMS_CODE false opens the page without requesting a new code, so the saved time
        // stands as the last send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptchaActivity.class)
                .putExtra(CaptchaActivity.MODE, CaptchaActivity.MODE_USER_REGISTER)
                .putExtra(CaptchaActivity.NEED_SEND_SMS_CODE, false);
        CaptchaActivity captcha = open(CaptchaActivity.class, intent);
        // Advancing the main looper by two seconds lets the page's timer run before the label is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(captcha.getString(R.string.common_resend),
                ((TextView) captcha.findViewById(R.id.tvTimerCount)).getText().toString());
    }

    /** The register page with the number, a nickname and the password; Next opens the code page, which sends the code. */
    private static CaptchaActivity register(String password) throws InterruptedException {
        RegisterActivity register = open(RegisterActivity.class, null);
        type(register, R.id.etPhone, NUMBER);
        type(register, R.id.etNickName, "小验");
        type(register, R.id.etPassword, password);
        register.findViewById(R.id.btnNext).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(register).getNextStartedActivity()) != null);
        assertEquals(CaptchaActivity.class.getName(), next[0].getComponent().getClassName());
        CaptchaActivity captcha = open(CaptchaActivity.class, next[0]);
        // Returns only after the server holds a code for NUMBER, so callers can read it straight
        // away.
        waitFor(() -> StubServer.get().jcSmsCodeOf(NUMBER) != null);
        return captcha;
    }

    private static void signIn(String password) {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.etPhone, NUMBER);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
