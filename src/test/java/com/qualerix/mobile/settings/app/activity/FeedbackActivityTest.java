/*
 * Checks the feedback form against the StubServer. A five-character text is refused with a hint
 * toast and nothing is stored. A twelve-character text is sent, closes the page, and is stored
 * with type App. The core is initialised and signed in, and BaseLibrary is set up, before the
 * activity is built. The page's closing is polled by hand, idling the main looper until the
 * response is handled.
 */
package com.qualerix.mobile.settings.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.qualerix.mobile.core.CoreTestSupport;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The feedback form against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackOfTenCharactersIsSentAndShorterIsRefused() throws Exception {
        CoreTestSupport.INSTANCE.init();
        CoreTestSupport.INSTANCE.signIn();
        // the app's lib set-up: it gives the feedback request the app server's headers
        BaseLibrary.initialize(RuntimeEnvironment.getApplication(), true);
        // The activity is built directly from a VIEW intent on the route, with no device extras.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://settings/feedback"))).setup().get();
        TitleBar titleBar = activity.findViewById(R.id.settings_feedback_titlebar);
        EditText content = activity.findViewById(R.id.settings_feedback_content_edit);

        content.setText("闹钟没有响");
        // The title bar's right view is the send action.
        titleBar.getRightView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast shows its text in a custom view, so every TextView text in that view tree is
        // collected and searched.
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(activity.getString(R.string.settings_connect_us_hint)));
        // The refused text must not reach the server for this user.
        assertEquals(0, StubServer.get().feedbacksOf(CoreTestSupport.USER_ID).size());

        content.setText("早上七点的闹钟没有响起来");
        titleBar.getRightView().performClick();
        // Polls for at most 10 s, idling the main looper so that the posted response can close the
        // page.
        long end = System.currentTimeMillis() + 10_000;
        while (!activity.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("the form did not close within 10 s");
            Thread.sleep(10);
        }

        JsonArray sent = StubServer.get().feedbacksOf(CoreTestSupport.USER_ID);
        assertEquals(1, sent.size());
        assertEquals("App", sent.get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("早上七点的闹钟没有响起来", sent.get(0).getAsJsonObject().get("content").getAsString());
    }

    /**
     * Collects TextView texts depth-first. Empty texts are kept, which does not matter for a
     * contains check.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
