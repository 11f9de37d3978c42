/*
 * Shows one filter tab as a text title followed by an icon-font arrow, both inflated from a
 * layout. update sets title, colors, weight and arrow in a single call. Colors and arrow glyphs
 * are read once in init, which all three constructors run.
 */
package com.qualerix.mobile.scene.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

/**
 * <p>IoT Device filter tab</p>
 * <p>One tab view, include title and indicator</p>
 */

public class SceneIoTDeviceFilterTab extends LinearLayout {

    private TextView nameView;
    private IconTextView indicatorView;

    /**
     * The same pair colors both the title and the arrow, so the two always match.
     */
    private int colorSelected;
    private int colorNormal;

    /**
     * These strings are glyphs that the IconTextView's icon font renders as up and down arrows.
     */
    private String iconSelected;
    private String iconNormal;

    public SceneIoTDeviceFilterTab(Context context) {
        super(context);
        init();
    }

    public SceneIoTDeviceFilterTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SceneIoTDeviceFilterTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        inflate(getContext(), R.layout.scene_layout_iot_device_filter_tab, this);
        nameView = findViewById(R.id.scene_filter_tab_name);
        indicatorView = findViewById(R.id.scene_filter_tab_indicator);
        colorSelected = getResources().getColor(R.color.qualerix_main_color);
        colorNormal = getResources().getColor(R.color.common_text_black_color);
        iconSelected = getResources().getString(R.string.icon_arrow_up_1);
        iconNormal = getResources().getString(R.string.icon_arrow_down_1);
    }

    /**
     * select controls color and bold, and arrowUp controls only the arrow. SceneIoTDeviceFilter
     * passes arrowUp true just while this tab's list is open, so a tab with a chosen value shows
     * highlighted with a down arrow.
     */
    public void update(boolean select, boolean arrowUp, String title) {
        nameView.setText(title);
        nameView.setTextColor(select ? colorSelected : colorNormal);
        nameView.setTypeface(Typeface.defaultFromStyle(select ? Typeface.BOLD : Typeface.NORMAL));
        indicatorView.setTextColor(select ? colorSelected : colorNormal);
        indicatorView.setText(arrowUp ? iconSelected : iconNormal);
    }
}
