/*
 * Appends a space and an arrow to the text and gives only the arrow its own size. For "More" the
 * size span runs from 5 to 6, so the text and the space keep their size. Null text gives just the
 * space and arrow, with the span from 1 to 2.
 */
package com.qualerix.mobile.appbase.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * 在文字后面加一个“可点开”的箭头图标
 */
public class IconTextUtils {

    /** 向右的箭头 */
    private static final String ICON_LINK = "\u203A";

    private IconTextUtils() {
    }

    /**
     * @param text   文字
     * @param sizeSp 图标的字号（sp）
     */
    public static CharSequence appendIcon(CharSequence text, int sizeSp) {
        String head = text == null ? "" : text.toString();
        SpannableString span = new SpannableString(head + " " + ICON_LINK);
        span.setSpan(new AbsoluteSizeSpan(sizeSp, true), head.length() + 1, span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
