/*
 * Checks the voice account list against a freshly seeded stub server. Unlike the video tests, this
 * test does its own set-up and has its own wait and name collection rather than using the shared
 * support. It stops the server so that the next use starts from the seed, initialises, signs in,
 * and opens the list by its deep link. It waits for the two seeded names, checks that the empty
 * layer is hidden, and then deletes account v1 through the presenter. Finally it waits until only
 * 妈妈 is left.
 */
package com.qualerix.mobile.settings.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerix.mobile.core.CoreTestSupport;
import com.qualerix.mobile.settings.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The voice account list against the replacement server (user 20001 has the accounts 爸爸 and 妈妈). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceAccountActivityTest {

    @Test
    public void listShowsTheServersAccountsAndADeletedOneIsGone() throws Exception {
        // a fresh seed: other tests add and change voice accounts
        com.qualerix.stubs.server.StubServer.stop();
        // This runs after the stop above, so the stub server the test talks to starts from its
        // seed.
        CoreTestSupport.INSTANCE.init();
        CoreTestSupport.INSTANCE.signIn();
        VoiceAccountActivity activity = Robolectric.buildActivity(VoiceAccountActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://settings/voice_account_list"))).setup().get();
        RecyclerView list = activity.findViewById(R.id.settings_account_voice_rv);

        // The names must match in both content and order.
        waitFor(() -> names(list).equals(java.util.Arrays.asList("爸爸", "妈妈")));
        // With accounts present, the empty-state layer must be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.settings_voice_account_empty_layer).getVisibility());

        // The delete goes straight through the presenter by account id. Id v1 is the one whose
        // removal leaves only 妈妈.
        activity.getPresenter().delVoiceNick("v1");
        waitFor(() -> names(list).equals(java.util.Collections.singletonList("妈妈")));
    }

    /**
     * Each round runs the main looper's due tasks and then sleeps 10 ms so that background
     * requests can answer. If the condition is not met within 10 seconds, the test fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("not reached within 10 s");
            Thread.sleep(10);
        }
    }

    /**
     * A RecyclerView creates rows only once it is laid out. Measuring it exactly at 1080 by 4000
     * pixels leaves room for every seeded row, so no account is missed because it falls off the
     * screen.
     */
    private static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        collect(list, names);
        return names;
    }

    /**
     * The id is checked before the type, so a view with the item id is read as a TextView. The
     * search does not go further down inside a matching view.
     */
    private static void collect(View view, List<String> names) {
        if (view.getId() == R.id.settings_account_voice_item_txt) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }
}
