/*
 * Compound button that inflates a fixed layout into itself and exposes an icon glyph view and a
 * label, which setData fills in one call. All three constructors lead into the three-argument one,
 * so the child views are looked up once per instance.
 */
package com.qualerix.mobile.appbase.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.mobile.R;

public class SubscibeButton extends LinearLayout {

    IconTextView iconView;
    TextView textView;

    public SubscibeButton(Context context) {
        this(context, null);
    }

    public SubscibeButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscibeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the parent attaches the layout's children to the button, so the returned
        // view is the button itself.
        View layout = View.inflate(getContext(), R.layout.common_subscibe_btn_layout, this);
        iconView = ((IconTextView) layout.findViewById(R.id.common_subscibe_btn_icon));
        textView = ((TextView) layout.findViewById(R.id.common_subscibe_btn_txt));
    }

    /**
     * 设置SubscibeButton数据
     */
    public void setData(String subscribeIcon, @ColorInt int color, String text) {
        textView.setText(text);
        // The icon is drawn as a text glyph, so the color is applied as text color.
        iconView.setTextColor(color);
        iconView.setText(subscribeIcon);
    }
}
