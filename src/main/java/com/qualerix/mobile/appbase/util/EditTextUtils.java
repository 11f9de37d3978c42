package com.qualerix.mobile.appbase.util;

import android.text.TextUtils;

import com.qualerix.mobile.viewcomponent.edit.MultiEditText;

/**
 * Phone numbers typed into an edit box, shown as "138 0013 8000".
 */
public class EditTextUtils {

    /**
     * Removes every space.
     */
    public static String filterSpace(String text) {
        return text == null ? "" : text.replace(" ", "");
    }

    /**
     * A Chinese mobile number is 11 digits starting with 1; another region's is digits only.
     */
    public static boolean checkPhoneNumber(boolean isChina, String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) return false;
        return isChina ? phoneNum.matches("1\\d{10}") : phoneNum.matches("\\d+");
    }

    /**
     * Groups the digits 3-4-4 with spaces: "13800138000" gives "138 0013 8000".
     */
    public static String formatPhoneNum(String phoneNum) {
        String digits = filterSpace(phoneNum);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) sb.append(' ');
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /**
     * Called from onTextChanged: regroups the text after a change at start (before chars replaced)
     * and puts the cursor back after the changed char, stepping over a space put before it.
     */
    public static void phoneNumTextChange(CharSequence s, int start, int before, MultiEditText editText) {
        if (s == null || s.length() == 0) return;
        String text = s.toString();
        String formatted = formatPhoneNum(text);
        if (formatted.equals(text)) return;
        int index = start + 1;
        if (start < formatted.length() && formatted.charAt(start) == ' ') {
            index = before == 0 ? index + 1 : index - 1;
        } else if (before == 1) {
            index--;
        }
        editText.setText(formatted);
        editText.setSelection(Math.max(0, Math.min(index, formatted.length())));
    }
}
