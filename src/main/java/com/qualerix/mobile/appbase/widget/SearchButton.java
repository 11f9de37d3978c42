/*
 * Search button: a background image plus an icon-font glyph, inflated from a layout into this
 * RelativeLayout. moveIconAndScale maps a scale value to a larger icon and a smaller right margin,
 * and setBackgroundAlpha fades the background image.
 */
package com.qualerix.mobile.appbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SearchButton extends RelativeLayout {
    private ImageView searchBg;
    private IconTextView searchIcon;

    public SearchButton(Context context) {
        this(context, null);
    }

    public SearchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.initView(context);
    }


    private void initView(Context context) {
        View view = inflate(context, R.layout.common_search_button, this);
        this.searchBg = view.findViewById(R.id.common_search_button_bg);
        this.searchIcon = view.findViewById(R.id.common_search_button_icon);
        this.searchIcon.setText(R.string.icon_search_small);
    }

    public void setBackgroundAlpha(float alpha) {
        if (this.searchBg != null) {
            this.searchBg.setAlpha(alpha);
        }
    }

    /**
     * Font size is 18 + 3*scale, so scale 0 gives 18 and scale 1 gives 21. Only exactly 21
     * switches to the regular search glyph; every other value shows the small glyph, which is
     * reset on each call.
     */
    public void moveIconAndScale(float scale) {
        float fontSize = 18 + 3.0f * scale;
        if (this.searchIcon != null) {
            this.searchIcon.setTextSize(fontSize);
            this.searchIcon.setText(R.string.icon_search_small);
            if (fontSize == 21.0f) {
                this.searchIcon.setText(R.string.icon_search);
            }
        }
        // The cast requires the parent to be a LinearLayout. The right margin shrinks from 20dp in
        // pixels at scale 0 to 20dp minus 9dp in pixels at scale 1.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();
        lp.rightMargin = (int) (SizeUtils.dp2px(20) - SizeUtils.dp2px(9) * scale);
        this.setLayoutParams(lp);
    }
}
