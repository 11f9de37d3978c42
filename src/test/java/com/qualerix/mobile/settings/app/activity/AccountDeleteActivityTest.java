/*
 * A single Robolectric test checks that the deletion page's delete button follows its agreement
 * checkbox. Once the button is enabled and clicked, the page must start the phone-check page by
 * link and finish.
 */
package com.qualerix.mobile.settings.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.app.RouterInfo;
import com.qualerix.mobile.core.CoreTestSupport;
import com.qualerix.mobile.settings.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account-deletion notice: the delete button works only once the checkbox is ticked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountDeleteActivityTest {

    @Test
    public void deleteGoesToThePhoneCheckOnlyWhenTicked() {
        CoreTestSupport.INSTANCE.init();
        // Router info is set before the activity is built. The intent checked below carries a link
        // with this scheme.
        AppCenter.Companion.setRouterInfo(new RouterInfo.Builder().routerScheme("qualerix")
                .routerAction("com.qualerix.action.ROUTER").routerWebviewUri("qualerix://webview/index").build());
        AccountDeleteActivity activity = Robolectric.buildActivity(AccountDeleteActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qualerix://settings/accountDelete"))).setup().get();
        TextView delete = activity.findViewById(R.id.tv_delete);
        CheckBox agree = activity.findViewById(R.id.account_delete_checkbox);

        // The button starts disabled while the box is unticked.
        assertFalse(delete.isEnabled());

        agree.setChecked(true);
        assertTrue(delete.isEnabled());
        // Unticking must disable the button again, so it tracks every change rather than unlocking
        // once.
        agree.setChecked(false);
        assertFalse(delete.isEnabled());
        agree.setChecked(true);
        delete.performClick();
        // getNextStartedActivity returns the intent the page asked to start, without running it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("qualerix://account/checkPhone"), started.getData());
        assertTrue(activity.isFinishing());
    }
}
