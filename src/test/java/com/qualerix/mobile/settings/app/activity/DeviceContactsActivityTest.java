/*
 * Robolectric tests for the speaker's phone book: a list page and an add page, both opened by
 * link, with the server's stored book read back after each change. setUp signs in and tearDown
 * resets through VideoCallTestSupport, whose waitFor, texts and toastText are used throughout. The
 * first test runs add, edit and delete in that order on the same server state. It opens a fresh
 * list page before each step, so the rows come from a new load. book reads the server's contacts
 * for SPEAKER in stored order, so its string form checks both names and order.
 */
package com.qualerix.mobile.settings.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.qualerix.mobile.settings.app.activity.VideoCallTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.qualerix.mobile.core.CoreTestSupport;
import com.qualerix.mobile.core.device.model.ContactBean;
import com.qualerix.mobile.lib.entity.bean.settings.NickBean;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone book of the current speaker (settings/contacts, settings/contacts/add) against the
 * replacement server: 客厅音箱 (0501A1B2C3) holds 爸爸 and 物业.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceContactsActivityTest {

    /**
     * The device whose book book() reads. The pages themselves are opened without a device extra.
     */
    private static final String SPEAKER = "0501A1B2C3";

    @Before
    public void setUp() {
        VideoCallTestSupport.signedIn();
    }

    @After
    public void tearDown() {
        VideoCallTestSupport.reset();
    }

    @Test
    public void listAddEditAndDelete() throws Exception {
        ContactsIndexActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.settings_contact_rv);
        // Both seeded names must show first, so the later order checks start from these two.
        waitFor(() -> names(rv).contains("爸爸") && names(rv).contains("物业"));

        // add: the whole book goes up with the new one in it
        AddContactActivity add = addPage("奶奶", "13700000009");
        // The title bar's right text is the save action.
        add.findViewById(R.id.common_titleBar_right_text).performClick();
        waitFor(add::isFinishing);
        // The test expects result code 5001 after a save on the add page.
        assertEquals(5001, shadowOf(add).getResultCode());
        // Worked example: the new contact is appended, so [爸爸, 物业] becomes [爸爸, 物业, 奶奶].
        assertEquals("[爸爸, 物业, 奶奶]", book().toString());

        // edit: the contact keeps its place under the new name
        list = openList();
        RecyclerView rv2 = list.findViewById(R.id.settings_contact_rv);
        waitFor(() -> names(rv2).contains("奶奶"));
        // An existing contact in the contacts extra opens the page as an edit of that entry.
        AddContactActivity edit = Robolectric.buildActivity(AddContactActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://settings/contacts/add"))
                        .putExtra("contacts", new ContactBean("物业", "057188880000"))).setup().get();
        ((MultiEditText) edit.findViewById(R.id.settings_contact_nick_edit)).setText("物业中心");
        edit.findViewById(R.id.common_titleBar_right_text).performClick();
        waitFor(edit::isFinishing);
        // 物业 is renamed in place and stays second of three.
        assertEquals("[爸爸, 物业中心, 奶奶]", book().toString());

        // delete: gone from the server and from the list
        list = openList();
        ContactsIndexActivity shown = list;
        RecyclerView rv3 = list.findViewById(R.id.settings_contact_rv);
        waitFor(() -> names(rv3).contains("物业中心"));
        // the name card of the deleted contact is marked as no longer uploaded, in the phone book's store
        NickBean card = new NickBean();
        card.setNickname("爸爸");
        card.setUpload(true);
        // The card is stored before the delete, so the test can see its upload flag change
        // afterwards.
        RKStorageCenter.contacts().saveNickList(Collections.singletonList(card));
        // The delete goes straight through the presenter, not through a tap on the row.
        shown.getPresenter().deleteContact(new ContactBean("爸爸", "13900000001"));
        waitFor(() -> !names(rv3).contains("爸爸"));
        assertEquals("[物业中心, 奶奶]", book().toString());
        // get(0) assumes the card saved above is the first one in the store.
        assertFalse(RKStorageCenter.contacts().queryNickList().get(0).isUpload());
    }

    @Test
    public void aBadNumberIsRefusedBeforeAnythingIsSent() throws Exception {
        ContactsIndexActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.settings_contact_rv);
        waitFor(() -> names(rv).contains("爸爸"));
        AddContactActivity add = addPage("爷爷", "139-0000");
        add.findViewById(R.id.common_titleBar_right_text).performClick();
        // A single drain of the main looper is taken, because the number must be refused without
        // waiting on the server.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(add.isFinishing());
        assertEquals(add.getString(R.string.phone_error_tip), VideoCallTestSupport.toastText());
        // The server's book still holds only the two seeded contacts.
        assertEquals("[爸爸, 物业]", book().toString());
    }

    @Test
    public void aSaveThatFailedKeepsTheWholeBookForTheNextSave() throws Exception {
        ContactsIndexActivity list = openList();
        RecyclerView rv = list.findViewById(R.id.settings_contact_rv);
        waitFor(() -> names(rv).contains("爸爸") && names(rv).contains("物业"));
        AddContactActivity add = addPage("奶奶", "13700000009");

        // the server cannot be reached: the save fails and the page stays
        StubServer.stop();
        add.findViewById(R.id.common_titleBar_right_text).performClick();
        waitFor(() -> "保存失败，请重新保存".equals(VideoCallTestSupport.toastText()));
        assertFalse(add.isFinishing());

        // back again (the restarted stand-in holds the seed's book and wants a new sign-in); the user saves again
        CoreTestSupport.INSTANCE.init();
        CoreTestSupport.INSTANCE.signIn();
        add.findViewById(R.id.common_titleBar_right_text).performClick();
        waitFor(add::isFinishing);
        // The second save must send the whole book, giving all three names as in the first test's
        // add.
        assertEquals("[爸爸, 物业, 奶奶]", book().toString());
    }

    /** The add page with a new contact typed in. */
    private AddContactActivity addPage(String nick, String phone) {
        // Built with no contacts extra, so the page starts as an empty add.
        AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://settings/contacts/add"))).setup().get();
        ((MultiEditText) add.findViewById(R.id.settings_contact_nick_edit)).setText(nick);
        ((MultiEditText) add.findViewById(R.id.settings_contact_phone_edit)).setText(phone);
        return add;
    }

    private ContactsIndexActivity openList() {
        return Robolectric.buildActivity(ContactsIndexActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://settings/contacts?title=通讯录"))).setup().get();
    }

    private static List<String> book() {
        List<String> names = new ArrayList<>();
        // Each element is read as a JSON object and its name field as a string. An entry without a
        // name would throw here.
        JsonArray book = StubServer.get().phoneContactsOf(SPEAKER);
        for (JsonElement e : book) {
            names.add(e.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    private static List<String> names(RecyclerView list) {
        // Texts of the name views in the list's attached rows.
        return VideoCallTestSupport.texts(list, R.id.settings_contact_name_tv);
    }
}
