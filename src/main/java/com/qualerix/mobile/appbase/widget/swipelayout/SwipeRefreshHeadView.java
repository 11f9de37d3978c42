/*
 * Base type for a refresh header view: a RelativeLayout with the three standard view constructors,
 * which subclasses extend by implementing setStatus to react to an int state code.
 */
package com.qualerix.mobile.appbase.widget.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class SwipeRefreshHeadView extends RelativeLayout {

    public SwipeRefreshHeadView(Context context) {
        super(context);
    }

    public SwipeRefreshHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRefreshHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setStatus(int status);
}
