/*
 * Runs the same check on two DatePickerPopWindow classes from different packages: each is shown
 * with no preset date and OK is clicked at once. pickOk clicks the right button in the window's
 * content view and expects the dismiss listener to receive the chosen date synchronously. It then
 * formats that date as year/month/day. Both windows must start on the first day their columns
 * list.
 */
package com.qualerix.mobile.viewcomponent.popupwindow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.PopupWindow;

import com.qualerix.mobile.viewcomponent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/** OK on a date window opened with show(), no date given: the date its columns show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickerPopWindowTest {

    private static String pickOk(PopupWindow window, Date[] picked) {
        window.getContentView().findViewById(R.id.common_multi_picker_right_txt).performClick();
        // picked[0] is read right after the click. If the listener never fired, it is still null
        // and format fails with an exception rather than a mismatch.
        return new SimpleDateFormat("yyyy/MM/dd").format(picked[0]);
    }

    @Test
    public void okAfterShowGivesTheFirstDayShown() {
        DatePickerPopWindow window = new DatePickerPopWindow(Robolectric.setupActivity(Activity.class));
        Date[] picked = new Date[1];
        window.setDatePickerDismiss(date -> picked[0] = date);
        window.show();
        assertEquals("1950/01/01", pickOk(window, picked));
    }

    @Test
    public void appbaseWindowOkAfterShowGivesTheFirstDayShown() {
        com.qualerix.mobile.appbase.widget.popwindows.DatePickerPopWindow window =
                new com.qualerix.mobile.appbase.widget.popwindows.DatePickerPopWindow(Robolectric.setupActivity(Activity.class));
        Date[] picked = new Date[1];
        window.setDatePickerDismiss(date -> picked[0] = date);
        window.show();
        assertEquals("1950/01/01", pickOk(window, picked));
    }
}
