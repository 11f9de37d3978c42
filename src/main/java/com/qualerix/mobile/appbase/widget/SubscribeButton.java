/*
 * Icon-plus-label button that inflates its layout into this LinearLayout during construction, then
 * lets callers set the icon glyph, the icon colour and the label text in one call.
 */
package com.qualerix.mobile.appbase.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SubscribeButton extends LinearLayout {

    private IconTextView icon;
    private TextView txt;

    public SubscribeButton(Context context) {
        this(context, null);
    }

    public SubscribeButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscribeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }


    private void initView() {
        View view = View.inflate(this.getContext(), R.layout.common_subscibe_btn_layout, this);
        this.icon = view.findViewById(R.id.common_subscribe_btn_icon);
        this.txt = view.findViewById(R.id.common_subscribe_btn_txt);
    }

    /**
     * Relies on initView having found both views in the inflated layout; iconTxt is shown through
     * the icon-font view, so it is expected to be a glyph string.
     */
    public void setData(String iconTxt, @ColorInt int iconColor, String txt) {
        this.txt.setText(txt);
        this.icon.setTextColor(iconColor);
        this.icon.setText(iconTxt);
    }
}
