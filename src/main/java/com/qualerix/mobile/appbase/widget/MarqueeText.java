/*
 * TextView whose fade edge is set at construction, reporting itself focused at all times so
 * marquee scrolling runs without real focus.
 */
package com.qualerix.mobile.appbase.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView {


    public MarqueeText(Context context) {
        super(context);

        init();
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The length is in pixels, so the fade width does not scale with screen density.
        setFadingEdgeLength(30);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused,direction,previouslyFocusedRect);
    }

    @Override
    public boolean isFocused() {
        // always report focus so the marquee keeps scrolling
        return true;
    }
}
