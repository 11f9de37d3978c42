package com.qualerix.mobile.appbase.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView that draws icon glyphs (R.string.icon_xxx) with the icon font of the assets.
 */
public class IconTextView extends AppCompatTextView {

    private static final String ICON_FONT = "iconfont.ttf";

    /** Loaded once and shared by every IconTextView. */
    private static volatile Typeface iconFont;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getIconFont(context));
    }

    public void setIcon(CharSequence icon) {
        setText(icon);
    }

    public void setIcon(@StringRes int iconId) {
        setText(iconId);
    }

    private static Typeface getIconFont(Context context) {
        if (iconFont == null) {
            synchronized (IconTextView.class) {
                if (iconFont == null) {
                    iconFont = Typeface.createFromAsset(context.getAssets(), ICON_FONT);
                }
            }
        }
        return iconFont;
    }
}
