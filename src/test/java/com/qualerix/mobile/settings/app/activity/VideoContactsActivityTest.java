/*
 * Exercises the video contacts pages against the stub server. One test lists the seeded speakers,
 * the friend and the section heads, adds a friend through the add page, and deletes the original
 * friend through the list page's presenter. Each step is checked both in the server's stored
 * contacts (friends()) and on screen. A second test checks that a number the server does not know
 * is refused, with the server's message shown in a toast. A third test lets a fetch fail after its
 * page has been destroyed. openList and openAdd open the pages by their deep links.
 */
package com.qualerix.mobile.settings.app.activity;

import static com.qualerix.mobile.settings.app.activity.VideoCallTestSupport.texts;
import static com.qualerix.mobile.settings.app.activity.VideoCallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.qualerix.mobile.lib.xbase.media.helper.Contacts;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.presenter.VideoContactsIndexPresenter;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Video contacts (settings/videocontacts, settings/videocontacts/add) against the replacement server:
 * user 20001 has the speakers 客厅音箱 and 卧室音箱 and the friend 妈妈 (13800000002).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoContactsActivityTest {

    @Before
    public void setUp() {
        VideoCallTestSupport.signedIn();
    }

    @After
    public void tearDown() {
        VideoCallTestSupport.reset();
    }

    @Test
    public void listAddAndDelete() throws Exception {
        VideoContactsIndexActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.settings_contact_rv);
        // Rows fill in asynchronously, so the test waits for the friend before asserting on the
        // speakers.
        waitFor(() -> texts(rv, R.id.settings_contact_name_tv).contains("妈妈"));
        // Speaker rows and friend rows show their names in views with different ids, so each kind
        // is collected separately.
        assertTrue(texts(rv, R.id.settings_item_device_nickName).containsAll(List.of("客厅音箱", "卧室音箱")));
        // the section heads, which no code fills
        assertTrue(texts(rv, 0).containsAll(List.of("我的家庭", "已绑定的设备", "手机联系人", "通话记录")));

        // openAdd(null) puts no "contacts" extra on the intent, so no existing contact is handed
        // to the add page.
        VideoAddContactActivity add = openAdd(null);
        ((MultiEditText) add.findViewById(R.id.settings_contact_nick_edit)).setText("同事");
        ((MultiEditText) add.findViewById(R.id.settings_contact_phone_edit)).setText("13800000003");
        // The title bar's right-hand text is the page's submit action.
        add.findViewById(R.id.common_titleBar_right_text).performClick();
        waitFor(add::isFinishing);
        // The add page hands result code 5001 back to its caller when it finishes.
        assertEquals(5001, shadowOf(add).getResultCode());
        // friends() reads the server's store, so this checks what was saved, not what is
        // displayed. The new friend comes after the seeded 妈妈.
        assertEquals("[妈妈, 同事]", friends().toString());

        // A new list page loads the contacts again, which now include the added friend.
        list = openList();
        VideoContactsIndexActivity shown = list;
        RecyclerView rv2 = list.findViewById(R.id.settings_contact_rv);
        waitFor(() -> texts(rv2, R.id.settings_contact_name_tv).contains("同事"));
        // A value matching the seed's entry for 妈妈 (id f-0001) is passed straight to the presenter
        // instead of going through a tap on the row.
        Contacts mother = new Contacts("f-0001", "妈妈", "13800000002", "", "");
        shown.getPresenter().deleteContact(mother);
        // the reload that the delete starts at once may answer before the delete is done: a later load shows it
        waitFor(() -> "[同事]".equals(friends().toString()));
        // The reload is started only after the server shows the delete, so this load is guaranteed
        // to come back without 妈妈.
        shown.getPresenter().getContactsFromServer();
        waitFor(() -> !texts(rv2, R.id.settings_contact_name_tv).contains("妈妈"));
    }

    @Test
    public void aNumberWithNoAccountIsRefusedWithTheServersReason() throws Exception {
        VideoContactsIndexActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.settings_contact_rv);
        waitFor(() -> texts(rv, R.id.settings_contact_name_tv).contains("妈妈"));

        // 13700000000 has no account on the stub server, so the add request is refused.
        VideoAddContactActivity add = openAdd(null);
        ((MultiEditText) add.findViewById(R.id.settings_contact_nick_edit)).setText("陌生人");
        ((MultiEditText) add.findViewById(R.id.settings_contact_phone_edit)).setText("13700000000");
        add.findViewById(R.id.common_titleBar_right_text).performClick();
        // The toast shows the server's reason for the refusal. toastText joins every text inside
        // the toast's own view.
        waitFor(() -> "该号码还没有注册".equals(VideoCallTestSupport.toastText()));
        // On refusal the page stays open and nothing is stored, as the unchanged friend list
        // confirms.
        assertFalse(add.isFinishing());
        assertEquals("[妈妈]", friends().toString());
    }

    @Test
    public void aContactFetchThatFailsAfterThePageClosedIsDropped() throws Exception {
        // The controller is kept rather than only the activity, so the test can drive the page's
        // lifecycle to destroyed.
        ActivityController<VideoContactsIndexActivity> page = Robolectric.buildActivity(VideoContactsIndexActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://settings/videocontacts"))).setup();
        RecyclerView rv = page.get().findViewById(R.id.settings_contact_rv);
        waitFor(() -> texts(rv, R.id.settings_contact_name_tv).contains("妈妈"));
        // The presenter is held past the activity's destruction so a fetch can still be started on
        // it afterwards.
        VideoContactsIndexPresenter presenter = page.get().getPresenter();
        page.pause().stop().destroy();

        // the network is gone when a fetch of the closed page's contacts answers
        StubServer.stop();
        // With the server stopped, this fetch can only fail, and it fails after its page is gone.
        presenter.getContactsFromServer();
        // There is no assertion here. The test fails only if running the failed fetch's callbacks
        // on the main looper throws during this fixed second.
        long end = System.currentTimeMillis() + 1_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private VideoContactsIndexActivity openList() {
        return Robolectric.buildActivity(VideoContactsIndexActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://settings/videocontacts"))).setup().get();
    }

    private VideoAddContactActivity openAdd(Contacts contact) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://settings/videocontacts/add"));
        if (contact != null) {
            intent.putExtra("contacts", contact);
        }
        return Robolectric.buildActivity(VideoAddContactActivity.class, intent).setup().get();
    }

    /**
     * Only contacts whose id starts with "f-" are kept, which leaves out the speakers; that is why
     * the seeded result is just [妈妈]. Names are returned in the server's order.
     */
    private static List<String> friends() {
        List<String> names = new ArrayList<>();
        for (JsonElement c : StubServer.get().videoContactsOfUser("20001")) {
            if (c.getAsJsonObject().get("id").getAsString().startsWith("f-")) {
                names.add(c.getAsJsonObject().get("nameAlias").getAsString());
            }
        }
        return names;
    }
}
