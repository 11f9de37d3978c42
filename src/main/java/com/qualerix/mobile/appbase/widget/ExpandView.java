/*
 * Inflates a fixed layout into a collapsible panel whose content layer is shown or hidden by
 * tapping a switch label. The constructors chain to the three-argument one, which first looks up
 * the child views and then attaches click handlers. The open flag, guarded by a lock, is the one
 * piece of state: updateState writes it and then reads it back to set the layer's visibility and
 * the switch label's text and color. Callers can set the body text, force a state and toggle the
 * top divider.
 */
package com.qualerix.mobile.appbase.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.lib.base.util.LogUtil;

/**
 * 带有展开功能的 view.
 *
 */

public class ExpandView extends LinearLayout {

    private TextView contentText;
    private TextView negativeText;
    private TextView positiveText;
    private TextView switchIcon;
    private LinearLayout contentLayer;
    private View topLine;
    /**
     * Starts false, so a new panel is collapsed until updateState(true) runs.
     */
    private boolean open = false;
    /**
     * Private monitor for every read and write of open through getOpen and setOpen.
     */
    private final Object lock = new Object();

    public ExpandView(Context context) {
        this(context, null);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run first because bindListeners attaches handlers to the views it looks
        // up.
        initViews();
        bindListeners();
    }


    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.common_expand_layout, this);
        topLine = rootView.findViewById(R.id.common_expend_top_line);
        contentText = (TextView) rootView.findViewById(R.id.common_expand_content_txt);
        negativeText = (TextView) rootView.findViewById(R.id.common_expand_negative_txt);
        positiveText = (TextView) rootView.findViewById(R.id.common_expand_positive_txt);
        switchIcon = (TextView) rootView.findViewById(R.id.common_expand_switch_icon);
        contentLayer = (LinearLayout) rootView.findViewById(R.id.common_expand_content_layer);
        // Applies the initial collapsed state once the views exist; calling it before the lookups
        // would dereference null fields.
        updateState(getOpen());
    }

    private void bindListeners() {
        switchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the negated current state, so repeated taps alternate between open and
                // closed.
                LogUtil.info("switch button is click state=" + open + " --->" + !open);
                updateState(!open);
            }
        });

        positiveText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info("position tv is click");
            }
        });

        negativeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info("negative tv is click");
            }
        });
    }


    public boolean getOpen() {
        synchronized (lock) {
            return open;
        }
    }

    private void setOpen(boolean open) {
        synchronized (lock) {
            this.open = open;
        }
    }

    public void setContentText(String contentText) {
        // Null and empty input both become "", so the text view is cleared rather than given null.
        if (TextUtils.isEmpty(contentText)) {
            contentText = "";
        }
        this.contentText.setText(contentText);
    }


    /**
     * Stores the flag first, then reads it back under the lock for three view updates: open shows
     * the content layer and uses the common_expend_off label with the offline color; closed hides
     * the layer with GONE so it takes no space, and uses the on label with the online color.
     */
    public void updateState(boolean open) {
        setOpen(open);
        this.contentLayer.setVisibility(getOpen() ? VISIBLE : GONE);
        this.switchIcon.setText(getOpen() ?
                getContext().getString(com.qualerix.mobile.appbase.R.string.common_expend_off) :
                getContext().getString(com.qualerix.mobile.appbase.R.string.common_expend_on));
        this.switchIcon.setTextColor(getOpen() ?
                ContextCompat.getColor(getContext(),
                        com.qualerix.mobile.appbase.R.color.switch_device_state_offline_color) :
                ContextCompat.getColor(getContext(),
                        com.qualerix.mobile.appbase.R.color.switch_device_state_point_online_color));
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden divider frees its height.
     */
    public void setTopLineVisibility(boolean isVisibility) {
        topLine.setVisibility(isVisibility ? VISIBLE : GONE);
    }
}
