/*
 * Drives one TitleBar inside a plain activity through a fixed sequence. First, clicking the left
 * icon must finish the page. Then the right side becomes text, is disabled, is replaced by a
 * custom view and is finally removed. Every step works on the same bar, so each assertion depends
 * on the state the earlier calls left behind. Removing the custom view is expected to bring back
 * the very same text view, hidden rather than recreated.
 */
package com.qualerix.mobile.viewcomponent.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.qualerix.mobile.viewcomponent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TitleBarTest {

    @Test
    public void backClosesPageAndRightViewSwapsKeepEnableState() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TitleBar titleBar = new TitleBar(activity);
        activity.setContentView(titleBar);

        // The click comes before any setter, so it tests the icon the bar shows by default.
        // Finishing only marks the activity, so the bar stays usable for the later steps.
        titleBar.findViewById(R.id.common_titleBar_left_icon).performClick();
        assertTrue("the default back icon closes the page", activity.isFinishing());

        titleBar.setTitle("设置");
        titleBar.setRightText("保存");
        titleBar.setRightEnable(false);
        TextView rightText = (TextView) titleBar.getRightView();
        assertEquals("设置", titleBar.getTitle().toString());
        assertEquals(View.VISIBLE, rightText.getVisibility());
        assertFalse(rightText.isEnabled());

        View custom = new View(activity);
        // The disabled state set earlier must carry over to the new view. The old text view is
        // detached (index -1) rather than merely hidden.
        titleBar.setRightView(custom, 30, 30);
        assertSame(custom, titleBar.getRightView());
        assertFalse("a new right view keeps the disabled state", custom.isEnabled());
        assertEquals(-1, titleBar.indexOfChild(rightText));

        // Removal restores the earlier text view object but leaves it GONE, so a caller must set
        // right text again to show it.
        titleBar.removeRightView();
        assertSame(rightText, titleBar.getRightView());
        assertEquals(-1, titleBar.indexOfChild(custom));
        assertEquals(View.GONE, rightText.getVisibility());
    }
}
