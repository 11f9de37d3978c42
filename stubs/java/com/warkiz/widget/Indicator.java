// Stand-in for com.warkiz.widget.Indicator (IndicatorSeekBar library, not served by any registry): the
// bubble over the thumb, whose content view IndicatorSeekBar measures and draws above the track.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class Indicator {
    private final View mContentView;
    private final TextView mProgressText;

    /** A content view inflated from a layout the seek bar was given. */
    Indicator(View contentView) {
        mContentView = contentView;
        mProgressText = null;
    }

    /** The default content: a rounded bubble showing the progress. */
    Indicator(Context context, int color, int textColor) {
        TextView text = new TextView(context);
        int pad = SizeUtils.dp2px(context, 6);
        text.setPadding(pad * 2, pad, pad * 2, pad);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(textColor);
        text.setTextSize(12);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(SizeUtils.dp2px(context, 12));
        text.setBackground(bg);
        mContentView = text;
        mProgressText = text;
    }

    public View getContentView() {
        return mContentView;
    }

    /** Updates the default bubble's text; a custom content view is left to its owner. */
    void setProgressText(String text) {
        if (mProgressText != null) mProgressText.setText(text);
    }

    static int defaultTextColor() {
        return Color.WHITE;
    }
}
