package com.qualerix.mobile.appbase.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.qualerix.mobile.appbase.R;

/**
 * The title bar of the app's screens: {@link com.qualerix.mobile.viewcomponent.bar.TitleBar} with
 * the style given by name and the right view hidden on demand.
 */
public class TitleBar extends com.qualerix.mobile.viewcomponent.bar.TitleBar {

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * "dark": black bar with white texts; any other style: white bar with black texts.
     */
    public void setStyle(String style) {
        boolean isDark = "dark".equals(style);
        setBackgroundColor(ContextCompat.getColor(getContext(),
                isDark ? R.color.common_text_black_color : R.color.common_white));
        int textColor = isDark ? R.color.common_white : R.color.common_text_black_color;
        setLeftIconColor(textColor);
        setTitleColor(textColor);
        setRightTextColor(textColor);
    }

    public void setTitleSize(float size) {
        setTitleSize(Math.round(size));
    }

    public void hideRightView() {
        setRightVisibility(false);
    }
}
