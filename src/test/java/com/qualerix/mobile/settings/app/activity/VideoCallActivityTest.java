package com.qualerix.mobile.settings.app.activity;

import static com.qualerix.mobile.settings.app.activity.VideoCallTestSupport.texts;
import static com.qualerix.mobile.settings.app.activity.VideoCallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.qualerix.mobile.settings.app.R;
import com.juphoon.cloud.room.JoinActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * settings/video_call, where the new-user guide leads: with the camera allowed it loads the voice accounts,
 * hands on to the join screen and closes half a second later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCallActivityTest {

    @Before
    public void setUp() {
        VideoCallTestSupport.signedIn();
    }

    @After
    public void tearDown() {
        VideoCallTestSupport.reset();
    }

    @Test
    public void opensTheJoinScreenAndCloses() throws Exception {
        VideoCallActivity activity = Robolectric.buildActivity(VideoCallActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://settings/video_call"))).setup().get();
        // The list is looked up once, and the later waits lay it out again on every poll, so rows
        // bound after this point are still seen.
        RecyclerView rv = activity.findViewById(R.id.settings_account_voice_rv);

        // setup() has already run the activity through resume, so the hand-on to the join screen
        // must already have been started. getNextStartedActivity removes the intent it returns, so
        // it can be read only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JoinActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> texts(rv, R.id.settings_account_voice_item_txt).contains("爸爸"));
        // A plain waitFor only runs tasks that are already due. waitWithClock also moves the clock
        // 100 ms on each round, so the finish scheduled about half a second later eventually comes
        // due.
        VideoCallTestSupport.waitWithClock(activity::isFinishing);
    }
}
