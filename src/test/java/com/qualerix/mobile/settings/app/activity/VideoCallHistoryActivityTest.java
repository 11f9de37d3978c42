/*
 * Checks the call history by reaching it the way a user does. The test opens the video contacts
 * page by its deep link and waits until the server's speakers are listed. It then taps the call
 * history entry by its visible text. The intent that the contacts page starts is reused to build
 * the history screen, and the test waits for two rows before comparing their names in order.
 * Set-up and teardown go through the shared support, so each test starts from a signed-in user and
 * a fresh seed.
 */
package com.qualerix.mobile.settings.app.activity;

import static com.qualerix.mobile.settings.app.activity.VideoCallTestSupport.texts;
import static com.qualerix.mobile.settings.app.activity.VideoCallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.qualerix.mobile.settings.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The call history, reached from the video contacts page: the server's calls of user 20001, newest first
 * (客厅音箱 calling, unanswered; an answered call to 卧室音箱), named after the contacts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCallHistoryActivityTest {

    @Before
    public void setUp() {
        VideoCallTestSupport.signedIn();
    }

    @After
    public void tearDown() {
        VideoCallTestSupport.reset();
    }

    @Test
    public void historyShowsTheServersCallsByContactName() throws Exception {
        VideoContactsIndexActivity contacts = Robolectric.buildActivity(VideoContactsIndexActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://settings/videocontacts"))).setup().get();
        RecyclerView list = contacts.findViewById(R.id.settings_contact_rv);
        // Contacts load asynchronously. Waiting for a speaker row means the page has finished
        // loading before anything on it is tapped.
        waitFor(() -> texts(list, R.id.settings_item_device_nickName).contains("客厅音箱"));
        // tap looks up the view whose text equals the title string, then climbs to the nearest
        // clickable ancestor and clicks it. If no view shows that text, the test fails.
        VideoCallTestSupport.tap(contacts, contacts.getString(R.string.title_call_history));
        // The intent is reused unchanged, so any extras the contacts page attaches reach the
        // history page exactly as they would on a device.
        Intent toHistory = org.robolectric.Shadows.shadowOf(contacts).getNextStartedActivity();

        VideoCallHistoryActivity history = Robolectric.buildActivity(VideoCallHistoryActivity.class, toHistory).setup().get();
        RecyclerView rv = history.findViewById(R.id.settings_callhistory_rv);
        // The test waits for exactly two rows first, so a list that is still filling cannot fail
        // the ordered comparison that follows.
        waitFor(() -> texts(rv, R.id.tv_name).size() == 2);
        // The order is the server's, newest first: the unanswered call from 客厅音箱 comes before the
        // answered call to 卧室音箱.
        assertEquals(List.of("客厅音箱", "卧室音箱"), texts(rv, R.id.tv_name));
    }
}
