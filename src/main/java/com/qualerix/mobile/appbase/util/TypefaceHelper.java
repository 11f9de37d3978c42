package com.qualerix.mobile.appbase.util;

import android.content.Context;
import android.graphics.Typeface;

import com.qualerix.mobile.base.utils.AppUtils;

/**
 * Holds the icon font of the assets, loaded once for the whole app.
 */
public class TypefaceHelper {

    private static final String ICON_FONT = "iconfont.ttf";

    private static volatile TypefaceHelper instance;

    private Typeface iconFontTypeface;

    public static TypefaceHelper getInstance() {
        if (instance == null) {
            synchronized (TypefaceHelper.class) {
                if (instance == null) {
                    instance = new TypefaceHelper();
                }
            }
        }
        return instance;
    }

    public synchronized Typeface getIconFontTypeface() {
        if (iconFontTypeface == null) {
            Context context = AppUtils.getApplicationContext();
            iconFontTypeface = Typeface.createFromAsset(context.getAssets(), ICON_FONT);
        }
        return iconFontTypeface;
    }
}
