/*
 * Tests the phone-number helpers in EditTextUtils under Robolectric, which the MultiEditText view
 * needs. Typing into the field regroups the digits with spaces and moves the cursor past an
 * inserted space. formatPhoneNum splits eleven digits into groups of 3, 4 and 4. checkPhoneNumber
 * with true wants eleven digits starting with 1; with false, 852123 passes and an empty string
 * fails.
 */
package com.qualerix.mobile.appbase.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qualerix.mobile.viewcomponent.edit.MultiEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditTextUtilsTest {

    @Test
    public void typedNumberIsGroupedAndTheCursorStepsOverTheSpace() {
        MultiEditText edit = new MultiEditText(RuntimeEnvironment.getApplication());
        // "138" typed, now "0" at index 3
        EditTextUtils.phoneNumTextChange("1380", 3, 0, edit);
        assertEquals("138 0", edit.getTextString());
        // Four typed characters became five, so the cursor lands at 5, after both the added space
        // and the 0, not at 4.
        assertEquals(5, edit.getEditText().getSelectionStart());

        assertEquals("138 0013 8000", EditTextUtils.formatPhoneNum("13800138000"));
    }

    @Test
    public void chinaNeedsElevenDigitsFromOne() {
        assertTrue(EditTextUtils.checkPhoneNumber(true, "13800138000"));
        assertFalse(EditTextUtils.checkPhoneNumber(true, "23800138000"));
        assertFalse(EditTextUtils.checkPhoneNumber(true, "1380013800"));
        assertTrue(EditTextUtils.checkPhoneNumber(false, "852123"));
        assertFalse(EditTextUtils.checkPhoneNumber(false, ""));
    }
}
