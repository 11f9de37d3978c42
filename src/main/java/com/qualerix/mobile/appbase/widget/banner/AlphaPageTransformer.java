package com.qualerix.mobile.appbase.widget.banner;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class AlphaPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1) {
            // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(MIN_ALPHA);

        } else if (position <= 1) {
            // [-1,1]
            // Fade the page between MIN_ALPHA and fully opaque
            if (position < 0) {
                // Left side: position -1 gives 0.5 and 0 gives 1.0, so alpha rises linearly.
                final float factor = MIN_ALPHA + (1 + position) * (1 - MIN_ALPHA);
                page.setAlpha(factor);
            } else {
                // Mirror of the left side: 0.5 gives 0.75 and 1 gives 0.5, so both edges meet at
                // MIN_ALPHA.
                final float factor = MIN_ALPHA + (1 - position) * (-MIN_ALPHA + 1);
                page.setAlpha(factor);
            }

        } else {
            // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(MIN_ALPHA);

        }

    }
}
