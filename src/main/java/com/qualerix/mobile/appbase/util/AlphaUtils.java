package com.qualerix.mobile.appbase.util;

import android.graphics.Color;

/**
 * Colour with a changed alpha.
 */
public class AlphaUtils {

    /**
     * The colour with alpha = fraction (0..1, clamped) of opaque; its RGB is kept.
     */
    public static int changeAlpha(int color, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        return Color.argb((int) (255 * f), Color.red(color), Color.green(color), Color.blue(color));
    }
}
