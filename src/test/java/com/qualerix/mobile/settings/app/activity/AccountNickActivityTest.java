/*
 * One Robolectric test types a new nickname into the editor, taps the title bar's right view and
 * waits up to 10 s for the page to finish. It then checks the result handed back to the caller and
 * fetches the profile again through the account center. This way both the returned result and the
 * stored profile are tested.
 */
package com.qualerix.mobile.settings.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.qualerix.mobile.core.CoreTestSupport;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.UserInfoExtensionsKt;
import com.qualerix.mobile.core.account.model.UserInfoBean;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account nickname editor against the replacement server (user 20001, nick 小测). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountNickActivityTest {

    @Test
    public void savedNickReachesTheServerAndGoesBackToTheAccountScreen() throws Exception {
        CoreTestSupport.INSTANCE.init();
        CoreTestSupport.INSTANCE.signIn();
        AccountNickActivity activity = Robolectric.buildActivity(AccountNickActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://settings/account/userNick")).putExtra("userNick", "小测"))
                .setup().get();
        TitleBar titleBar = activity.findViewById(R.id.settings_account_nickname_titleBar);
        MultiEditText edit = activity.findViewById(R.id.settings_account_nickname_editText);

        edit.getEditText().setText("阳台上的猫");
        titleBar.getRightView().performClick();
        long end = System.currentTimeMillis() + 10_000;
        // The page finishes only after asynchronous work, so each round drains the main looper,
        // fails once the deadline is past and sleeps 10 ms.
        while (!activity.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("the editor did not close within 10 s");
            Thread.sleep(10);
        }

        // The test expects result code 1001 after a save, with the new name carried back under
        // userNick.
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertEquals("阳台上的猫", shadowOf(activity).getResultIntent().getStringExtra("userNick"));
        CoreTestSupport.Result<UserInfoBean> info = new CoreTestSupport.Result<>();
        // The profile is fetched again after the save, so the nick checked here is what the
        // account center returns, not what the result intent holds.
        UserInfoExtensionsKt.getUserInfo(RKAccountCenter.Companion.getInstance(), info.rk());
        assertEquals("ok", info.await());
        assertEquals("阳台上的猫", info.getData().getNick());
        // the rest of the profile is kept
        assertEquals("female", info.getData().getSex());
    }
}
