package com.qualerix.mobile.appbase.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.base.utils.AppUtils;

/**
 * Coloured texts for tips.
 */
public class SpanUtil {

    /**
     * The whole text in the colour (ARGB). A null text gives an empty builder.
     */
    public static SpannableStringBuilder colorize(String text, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * The text between the icon-font quote marks, the marks in the colour (ARGB). It is meant for
     * an IconTextView, which draws the marks.
     */
    public static SpannableStringBuilder genStringWithQuote(String text, int color) {
        Context context = AppUtils.getApplicationContext();
        String open = context.getString(R.string.icon_backquote);
        String close = context.getString(R.string.icon_closequote);
        SpannableStringBuilder builder = new SpannableStringBuilder(open + (text == null ? "" : text) + close);
        builder.setSpan(new ForegroundColorSpan(color), 0, open.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), builder.length() - close.length(), builder.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }
}
