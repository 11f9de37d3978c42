/*
 * Builds a PushDialog through its companion builder with a title, a subtitle, an action label and
 * two listeners, shows it in a plain activity and clicks its buttons by resource id. The
 * one-element arrays let the lambdas hand back which dialog each listener received, because Java
 * lambdas can only capture effectively final locals.
 */
package com.qualerix.mobile.viewcomponent.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.qualerix.mobile.viewcomponent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushDialogTest {

    @Test
    public void actionKeepsDialogOpenAndCloseIconDismissesThenCallsNegative() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PushDialog[] action = new PushDialog[1];
        PushDialog[] negative = new PushDialog[1];
        PushDialog dialog = PushDialog.Companion.newBuilder().with(activity)
                .title("通知").subtitle("打开通知")
                .actionListener("去设置", (d, v) -> action[0] = d)
                .negativeListener((d, v) -> negative[0] = d)
                .build();
        dialog.show();

        assertEquals("通知", ((TextView) dialog.findViewById(R.id.push_layout_dialog_title)).getText().toString());
        assertEquals("去设置", ((TextView) dialog.findViewById(R.id.push_layout_dialog_actionBtn)).getText().toString());

        // The action listener runs with the dialog itself, but the dialog must stay showing
        // afterwards.
        dialog.findViewById(R.id.push_layout_dialog_actionBtn).performClick();
        assertSame(dialog, action[0]);
        assertTrue(dialog.isShowing());

        // Unlike the action button, the close icon both dismisses the dialog and fires the
        // negative listener with it. Both are checked after the single click.
        dialog.findViewById(R.id.push_layout_dialog_cancel_iv).performClick();
        assertFalse(dialog.isShowing());
        assertSame(dialog, negative[0]);
    }
}
