/*
 * Narrows each tab of a TabLayout to the width of its text so the indicator spans only the words.
 * setIndicator posts its work to the layout, then walks the tab strip (the layout's first child).
 * For each tab, findText finds the text view, and the tab is resized to that text's width with
 * equal side margins.
 */
package com.qualerix.mobile.appbase.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Narrows the indicator of a TabLayout to the width of each tab's text.
 */
public class TabLayoutUtil {

    public static void setIndicator(final TabLayout tabLayout) {
        if (tabLayout == null) return;
        // Posting runs the resize after layout, when the tabs and texts have real widths; read
        // earlier, they are 0.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tabView = strip.getChildAt(i);
                    TextView text = findText(tabView);
                    if (text == null) continue;
                    int width = text.getWidth();
                    if (width == 0) {
                        // Measuring with 0 (UNSPECIFIED) specs gives the text's natural width when
                        // it has not been laid out yet.
                        text.measure(0, 0);
                        width = text.getMeasuredWidth();
                    }
                    // a tab with no words (an icon tab) keeps its own width
                    if (width == 0) continue;
                    // The space the tab gives up is split into two margins, so the strip keeps its
                    // width: a 200 px tab with 80 px of text becomes 80 px wide with 60 px on each
                    // side. A text wider than its tab gives 0, not a negative margin.
                    int margin = Math.max(0, (tabView.getWidth() - width) / 2);
                    tabView.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    /**
     * Searches depth first and returns the first visible TextView, skipping GONE views and their
     * children.
     */
    private static TextView findText(View view) {
        // a tab with a custom view keeps its own text view, hidden
        if (view.getVisibility() == View.GONE) return null;
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }
}
