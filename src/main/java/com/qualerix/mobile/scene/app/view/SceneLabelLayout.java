/*
 * Shows a row of text labels in an AdaptiveLabelGroup. setData inflates one clickable TextView per
 * string and passes the clicked label's own string to the callback. Each setData call appends
 * labels after any children already present.
 */
package com.qualerix.mobile.scene.app.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.scene.app.R;

import java.util.List;

import me.daemon.AdaptiveLabelGroup;

/**
 * <p>展示Label标签布局</p>
 */

public class SceneLabelLayout extends AdaptiveLabelGroup {

    public SceneLabelLayout(Context context) {
        super(context);
    }

    public SceneLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SceneLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Usable only on API 21 and above, as required by the four-argument View constructor it
     * forwards to.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SceneLabelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setData(List<String> data, ICallback callback) {
        // A null or empty list adds no labels.
        if (CollectionUtils.isEmpty(data)) return;
        for (String str : data) {
            // Inflating with the parent but attachToRoot false gives the label this group's layout
            // params, while addView below attaches it. The cast requires the layout's root to be a
            // TextView.
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.scene_label, this, false);
            textView.setText(str);
            // Each listener captures its own str, so every label reports its own text. With a null
            // callback, the labels do nothing when tapped.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onLabelClicked(str);
                    }
                }
            });
            addView(textView);
        }
    }

    public interface ICallback {
        void onLabelClicked(String data);
    }

}
