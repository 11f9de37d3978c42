/*
 * Extends IndicatorSeekBar, tinting its floating indicator circle with the main color and letting
 * callers set the indicator's text. setIndicatorMode writes the library's private fields
 * mShowIndicatorType and mIndicator by reflection, turning the indicator off and back on. The
 * indicator removed in mode 0 is held here so a later non-zero mode can put it back.
 */
package com.qualerix.mobile.scene.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.SimpleColorFilter;
import com.qualerix.mobile.lib.base.util.ReflectUtils;
import com.qualerix.mobile.scene.app.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Slider view
 */

public class SceneIoTSlider extends IndicatorSeekBar {

    /**
     * Holds the indicator removed by mode 0; it is null whenever nothing is stashed.
     */
    private Object indicatorTemp = null;
    private TextView textView;

    public SceneIoTSlider(Context context) {
        super(context);
        init();
    }

    public SceneIoTSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // init relies on getIndicator() being non-null at construction, since both views are
        // looked up in its content view.
        ImageView image = getIndicator().getContentView().findViewById(R.id.scene_iot_indicator_circle);
        image.setColorFilter(new SimpleColorFilter(getResources().getColor(R.color.qualerix_main_color)));
        textView = getIndicator().getContentView().findViewById(R.id.scene_iot_indicator_tv);
    }

    public void setIndicatorMode(int mode) {
        // The field names must match the library's private fields exactly for the reflective
        // writes to take effect.
        ReflectUtils.INSTANCE.setField(this, "mShowIndicatorType", mode);
        // mode 0: stash the indicator and clear it; otherwise restore the stashed one
        if (mode == 0) {
            // The guard stops repeated mode 0 calls from losing the stash. Example: the first call
            // stashes the indicator and clears mIndicator; on the second, getIndicator() is null,
            // so the stash is kept.
            if (getIndicator() != null) {
                indicatorTemp = getIndicator();
            }
            ReflectUtils.INSTANCE.setField(this, "mIndicator", null);
        } else if (indicatorTemp != null) {
            // After a restore the stash is cleared, so a further non-zero call leaves mIndicator
            // untouched.
            ReflectUtils.INSTANCE.setField(this, "mIndicator", indicatorTemp);
            indicatorTemp = null;
        }
    }

    public void setIndicatorText(String text) {
        // textView belongs to the original indicator's content view, so text set while the
        // indicator is stashed shows once it is restored.
        textView.setText(text);
    }
}
