package com.qualerix.mobile.appbase.util;

import android.content.res.Resources;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.qualerix.mobile.lib.base.util.Logger;

import java.lang.reflect.Field;

/**
 * Text colours of a spinner-mode TimePicker, which has no setter for them.
 */
public class TimePickerUtil {

    /**
     * The hour, minute and AM/PM wheels: the selected value in selectedColor, the values above and
     * below it in wheelColor.
     */
    public static void set_timepicker_text_colour(TimePicker timePicker, int selectedColor, int wheelColor) {
        Resources system = Resources.getSystem();
        for (String name : new String[]{"hour", "minute", "amPm"}) {
            View picker = timePicker.findViewById(system.getIdentifier(name, "id", "android"));
            if (picker instanceof NumberPicker) {
                set_numberpicker_text_colour((NumberPicker) picker, selectedColor, wheelColor);
            }
        }
    }

    private static void set_numberpicker_text_colour(NumberPicker numberPicker, int selectedColor, int wheelColor) {
        for (int i = 0; i < numberPicker.getChildCount(); i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(selectedColor);
            }
        }
        try {
            Field paintField = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
            paintField.setAccessible(true);
            ((Paint) paintField.get(numberPicker)).setColor(wheelColor);
        } catch (Exception e) {
            Logger.e("set_numberpicker_text_colour failed: " + e.getMessage());
        }
        numberPicker.invalidate();
    }
}
