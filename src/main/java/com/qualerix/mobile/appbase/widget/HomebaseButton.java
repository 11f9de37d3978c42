/*
 * Composite button that inflates a layout holding a background image, an icon loaded from a URL
 * and a dot indicator, then adjusts them from values the caller passes in. The three view fields
 * are set once in the constructor, and every setter checks them for null in case the inflated
 * layout lacks an id. The scale and move methods take a fraction, where 0 gives the resting look
 * and 1 the fully shifted one.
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
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.Logger;

public class HomebaseButton extends RelativeLayout {
    private ImageView iconBg;
    private SimpleImageView icon;
    private ImageView dotView;

    public HomebaseButton(Context context) {
        this(context, null);
    }

    public HomebaseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomebaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children directly under this
        // RelativeLayout, so the lookups below search that subtree.
        View view = View.inflate(context, R.layout.common_homebase_button, this);
        iconBg = view.findViewById(R.id.common_homebase_button_bg);
        icon = view.findViewById(R.id.common_homebase_button_icon);
        dotView = view.findViewById(R.id.common_homebase_dot);
    }

    /**
     * visible must not be null, because unboxing it would throw. true shows the dot; false removes it
     * from layout.
     */
    public void setDotView(Boolean visible){
        if(dotView==null){
            Logger.d("The dotView is null.");
            return;
        }
        dotView.setVisibility(visible?VISIBLE:GONE);
    }

    public void setIconUrl(String iconUrl) {
        if (null != icon) {
            // The image is center-cropped to fill the icon view.
            ImageLoad.load(iconUrl).centerCrop().into(icon);
        }
    }

    public void setBackgroundAlpha(float alpha) {
        if (null != iconBg) {
            iconBg.setAlpha(alpha);
        }
    }

    public void scaleIcon(float scale) {
        // Maps the fraction linearly to a scale factor: 0 gives 1.0, 0.5 gives 1.08 and 1 gives
        // 1.16.
        float s = (float) (1 + 0.16 * scale);
        if (null != icon) {
            icon.setScaleX(s);
            icon.setScaleY(s);
        }
    }

    public void moveIcon(float scale) {
        // The cast requires the parent to be a LinearLayout and the view to already have layout
        // params; otherwise this throws.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        // The right margin shrinks from 10dp at 0 to 4dp at 1; the result is truncated to whole
        // pixels.
        layoutParams.rightMargin = (int) (SizeUtils.dp2px(10) - scale * SizeUtils.dp2px(6));
        setLayoutParams(layoutParams);
    }
}
