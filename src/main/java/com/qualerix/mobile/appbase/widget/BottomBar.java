/*
 * A bottom bar with left, center and right slots and a thin top line, built from an inflated
 * layout and set up from XML attributes. Every constructor calls initView, which finds the child
 * views, reads the BottomBar styleable and applies style, top line and then each slot. The public
 * setters adjust the slot views later; each logs and returns when its slot is null and does
 * nothing when the slot isn't a TextView. The setXxxView methods swap a slot for any view, placed
 * by a RelativeLayout rule built in buildLayoutParams.
 */
package com.qualerix.mobile.appbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;

public class BottomBar extends RelativeLayout {

    /**
     * Style attribute value meaning dark, also the default when the attribute is absent;
     * isDarkStyle treats any other value as light.
     */
    private static final int STYLE_DARK = 1;
    /**
     * The slot fields start as the views found in the inflated layout, are null if the layout
     * lacks that id, and are replaced by the setXxxView methods.
     */
    private View leftView;
    /**
     * Changed only through setCenterImg; no method replaces this view.
     */
    private SimpleImageView centerImgView;
    private View centerIconView;
    private View rightView;
    /**
     * Read once by applyStyle; only the apply methods during initView consult it, so the public
     * setters ignore it.
     */
    private int style = STYLE_DARK;
    /**
     * Same object as this bar: View.inflate with a non-null root attaches the layout to that root
     * and returns it, so views added to container become children of the bar.
     */
    private RelativeLayout container;
    private View topLine;

    public BottomBar(Context context) {
        super(context);
        initView(null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(@Nullable AttributeSet attrs) {
        container = (RelativeLayout) View.inflate(getContext(), R.layout.common_layout_bottombar, this);
        topLine = container.findViewById(R.id.common_bottomBar_top_line);
        leftView = container.findViewById(R.id.common_bottomBar_left_icon);
        centerImgView = container.findViewById(R.id.common_bottom_center_img);
        centerIconView = container.findViewById(R.id.common_bottomBar_center_icon);
        rightView = container.findViewById(R.id.common_bottomBar_right_icon);

        // With null attrs from the one-argument constructor, each read below falls back to its
        // default.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BottomBar);
        // applyStyle must run first because it sets style, which applyTopLineColor and the three
        // icon methods use to choose dark or light colours.
        applyStyle(ta);
        applyTopLineColor();
        applyLeftIcon(ta);
        applyCenterIcon(ta);
        applyRightIcon(ta);
        // Recycled only after every read; the TypedArray can't be used past this point.
        ta.recycle();
    }

    private void applyStyle(TypedArray ta) {
        style = ta.getInt(R.styleable.BottomBar_style, STYLE_DARK);

        int defaultBkg = ContextCompat.getColor(getContext(),
                isDarkStyle() ? R.color.common_bottomBar_dark_bg : R.color.common_bottomBar_light_bg);
        // An android:background colour wins over the style default; the int overload called next
        // is View's own, not the String overload below.
        int color = ta.getColor(R.styleable.BottomBar_android_background, defaultBkg);
        setBackgroundColor(color);
    }

    private void applyTopLineColor() {
        int color = ContextCompat.getColor(getContext(),
                isDarkStyle() ? R.color.common_bottomBar_dark_top_line : R.color.common_bottomBar_light_top_line);
        topLine.setBackgroundColor(color);
    }

    private void applyLeftIcon(TypedArray ta) {
        String leftIcon = ta.getString(R.styleable.BottomBar_leftIcon);
        // An absent attribute becomes an empty string, so the slot's layout text is always
        // replaced.
        setLeftIcon(leftIcon == null ? "" : leftIcon);

        // Defaults are 17dp here and 15dp for the center and right icons; the pixel size is turned
        // back by px2sp because TextView.setTextSize takes sp.
        int defaultSize = DensityUtils.dp2px(17.0F);
        int size = ta.getDimensionPixelSize(R.styleable.BottomBar_leftIconSize, defaultSize);
        setLeftIconSize(DensityUtils.px2sp(size));

        int defaultColor = ContextCompat.getColor(getContext(),
                isDarkStyle() ? R.color.common_bottomBar_dark_content : R.color.common_bottomBar_light_content);
        int color = ta.getColor(R.styleable.BottomBar_leftIconColor, defaultColor);
        setLeftIconColorInt(color);
    }

    private void applyCenterIcon(TypedArray ta) {
        String centerIcon = ta.getString(R.styleable.BottomBar_centerIcon);
        setCenterIcon(centerIcon == null ? "" : centerIcon);

        int defaultSize = DensityUtils.dp2px(15.0F);
        int size = ta.getDimensionPixelSize(R.styleable.BottomBar_centerIconSize, defaultSize);
        setCenterIconSize(DensityUtils.px2sp(size));

        int defaultColor = ContextCompat.getColor(getContext(),
                isDarkStyle() ? R.color.common_bottomBar_dark_content : R.color.common_bottomBar_light_content);

        int color = ta.getColor(R.styleable.BottomBar_centerIconColor, defaultColor);
        setCenterIconColorInt(color);
    }

    private void applyRightIcon(TypedArray ta) {
        String rightIcon = ta.getString(R.styleable.BottomBar_rightIcon);
        setRightIcon(rightIcon == null ? "" : rightIcon);
        int defaultSize = DensityUtils.dp2px(15.0F);
        int size = ta.getDimensionPixelSize(R.styleable.BottomBar_rightIconSize, defaultSize);
        setRightIconSize(DensityUtils.px2sp(size));

        int defaultColor = ContextCompat.getColor(getContext(),
                isDarkStyle() ? R.color.common_bottomBar_dark_content : R.color.common_bottomBar_light_content);
        int color = ta.getColor(R.styleable.BottomBar_rightIconColor, defaultColor);
        setRightIconColorInt(color);
    }

    public void setBackgroundColor(String color) {
        // Because && binds tighter than ||, a string is accepted only when it starts with # and
        // has 7 or 9 characters: "#FF0000" passes, while "FF0000" and "#FFF" are logged and
        // ignored.
        if (!color.startsWith("#") ||
                color.length() != "#RRGGBB".length() &&
                        color.length() != "#AARRGGBB".length()) {
            LogUtil.e("The Color String is invalid.");
            return;
        }
        // Only the length and prefix are checked; Color.parseColor throws IllegalArgumentException
        // for a string like "#GGGGGG".
        super.setBackgroundColor(Color.parseColor(color));
    }

    public void setLeftIcon(@StringRes int resId) {
        if (leftView == null) {
            LogUtil.e("LeftView is empty!!!");
            return;
        }
        // After setLeftView installs a non-TextView, this and the other left text, colour and size
        // setters silently do nothing.
        if (leftView instanceof TextView) {
            LogUtil.debug("LeftView as a TextView.");
            ((TextView) leftView).setText(resId);
        }
    }

    public void setLeftIcon(CharSequence text) {
        if (leftView == null) {
            LogUtil.e("LeftView is empty!!!");
            return;
        }
        if (leftView instanceof TextView) {
            LogUtil.debug("LeftView as a TextView.");
            ((TextView) leftView).setText(text);
        }
    }

    /**
     * Takes a colour resource id resolved against the bar's context; setLeftIconColorInt takes the
     * colour value itself.
     */
    public void setLeftIconColor(@ColorRes int colorId) {
        if (leftView == null) {
            LogUtil.e("LeftView is empty!!!");
            return;
        }
        if (leftView instanceof TextView) {
            LogUtil.debug("LeftView as a TextView.");
            int color = ContextCompat.getColor(getContext(), colorId);
            ((TextView) leftView).setTextColor(color);
        }
    }

    /**
     * Applies the same # and length check as setBackgroundColor, then hands the parsed colour to
     * setLeftIconColorInt with its null and TextView rules.
     */
    public void setLeftIconColor(@NonNull String color) {
        if (!color.startsWith("#") ||
                color.length() != "#RRGGBB".length() &&
                        color.length() != "#AARRGGBB".length()) {
            LogUtil.e("The Color String is invalid.");
            return;
        }
        final int colorInt = Color.parseColor(color);
        setLeftIconColorInt(colorInt);
    }

    public void setLeftIconColorInt(@ColorInt int color) {
        if (leftView == null) {
            LogUtil.e("LeftView is empty!!!");
            return;
        }
        if (leftView instanceof TextView) {
            LogUtil.debug("LeftView as a TextView.");
            ((TextView) leftView).setTextColor(color);
        }
    }

    /**
     * The size is in sp, as TextView.setTextSize interprets it.
     */
    public void setLeftIconSize(@IntRange(from = 1) int size) {
        if (leftView == null) {
            LogUtil.e("LeftView is empty!!!");
            return;
        }
        if (leftView instanceof TextView) {
            LogUtil.debug("LeftView as a TextView.");
            ((TextView) leftView).setTextSize(size);
        }
    }

    public void setLeftView(@NonNull View view) {
        setLeftView(view, null);
    }

    /**
     * The old view is removed from its parent, so its text, colours and click listener don't carry
     * over to the new one; with a null slot nothing is removed.
     */
    public void setLeftView(@NonNull View view, RelativeLayout.LayoutParams lps) {
        if (this.leftView != null) {
            ((ViewGroup) this.leftView.getParent()).removeView(this.leftView);
        }

        this.leftView = view;
        // Pins the new view to the left edge; the center and right variants use CENTER_IN_PARENT
        // and ALIGN_PARENT_RIGHT.
        lps = buildLayoutParams(view, lps, ALIGN_PARENT_LEFT);
        container.addView(view, lps);
    }

    /**
     * The listener goes on the current view only; a later setLeftView drops it with the old view,
     * and null clears it.
     */
    public void setLeftOnClickListener(@Nullable OnClickListener listener) {
        if (leftView == null) {
            LogUtil.e("LeftView is empty!!!");
            return;
        }
        this.leftView.setOnClickListener(listener);
    }

    /**
     * Loads the url center-cropped into a circle, then sets the view VISIBLE after the load
     * starts.
     */
    public void setCenterImg(String url) {
        if (centerImgView == null) {
            LogUtil.e("CenterImgView is empty!!!");
        } else {
            if (centerImgView instanceof SimpleImageView) {
                LogUtil.debug("CenterImgView as a SimpleImageView.");
                ImageLoader.load(url).centerCrop().circle().into(centerImgView);
            }
            centerImgView.setVisibility(VISIBLE);
        }
    }

    public void setCenterIcon(CharSequence text) {
        if (centerIconView == null) {
            LogUtil.e("CenterIconView is empty!!!");
            return;
        }
        if (centerIconView instanceof TextView) {
            LogUtil.debug("CenterIconView as a TextView.");
            ((TextView) centerIconView).setText(text);
        }
    }

    public void setCenterIcon(@StringRes int resId) {
        if (centerIconView == null) {
            LogUtil.e("CenterIconView is empty!!!");
            return;
        }
        if (centerIconView instanceof TextView) {
            LogUtil.debug("CenterIconView as a TextView.");
            ((TextView) centerIconView).setText(resId);
        }
    }

    /**
     * Takes a float sp size, unlike the int sizes of the left and right setters.
     */
    public void setCenterIconSize(float size) {
        if (centerIconView == null) {
            LogUtil.e("CenterIconView is empty!!!");
            return;
        }
        if (centerIconView instanceof TextView) {
            LogUtil.debug("CenterIconView as a TextView.");
            ((TextView) centerIconView).setTextSize(size);
        }
    }

    public void setCenterIconColor(@ColorRes int colorId) {
        if (centerIconView == null) {
            LogUtil.e("CenterIconView is empty!!!");
            return;
        }
        if (centerIconView instanceof TextView) {
            LogUtil.debug("CenterIconView as a TextView.");
            final int textColor = ContextCompat.getColor(getContext(), colorId);
            ((TextView) centerIconView).setTextColor(textColor);
        }
    }

    public void setCenterIconColorInt(@ColorInt int color) {
        if (centerIconView == null) {
            LogUtil.e("CenterIconView is empty!!!");
            return;
        }
        if (centerIconView instanceof TextView) {
            LogUtil.debug("CenterIconView as a TextView.");
            ((TextView) centerIconView).setTextColor(color);
        }
    }

    public void setCenterIconView(@NonNull View view) {
        setCenterIconView(view, null);
    }

    public void setCenterIconView(@NonNull View view, RelativeLayout.LayoutParams lps) {
        if (centerIconView != null) {
            ((ViewGroup) centerIconView.getParent()).removeView(centerIconView);
        }
        this.centerIconView = view;
        lps = buildLayoutParams(view, lps, CENTER_IN_PARENT);
        container.addView(view, lps);
    }

    public void setCenterIconOnClickListener(@Nullable OnClickListener listener) {
        if (centerIconView == null) {
            LogUtil.e("CenterIconView is empty!!!");
            return;
        }
        centerIconView.setOnClickListener(listener);
    }

    public void setRightIcon(@StringRes int resId) {
        if (rightView == null) {
            LogUtil.e("RightIconView is empty!!!");
            return;
        }
        if (rightView instanceof TextView) {
            LogUtil.debug("RightIconView as a TextView.");
            ((TextView) rightView).setText(resId);
        }
    }

    public void setRightIcon(CharSequence text) {
        if (rightView == null) {
            LogUtil.e("RightIconView is empty!!!");
            return;
        }
        if (rightView instanceof TextView) {
            LogUtil.debug("RightIconView as a TextView.");
            ((TextView) rightView).setText(text);
        }
    }

    public void setRightIconColor(@ColorRes int colorId) {
        if (rightView == null) {
            LogUtil.e("RightIconView is empty!!!");
            return;
        }
        if (rightView instanceof TextView) {
            LogUtil.debug("RightIconView as a TextView.");
            final int textColor = ContextCompat.getColor(getContext(), colorId);
            ((TextView) rightView).setTextColor(textColor);
        }
    }

    public void setRightIconColorInt(@ColorInt int color) {
        if (rightView == null) {
            LogUtil.e("RightIconView is empty!!!");
            return;
        }
        if (rightView instanceof TextView) {
            LogUtil.debug("RightIconView as a TextView.");
            ((TextView) rightView).setTextColor(color);
        }
    }

    public void setRightIconSize(@IntRange(from = 1) int size) {
        if (rightView == null) {
            LogUtil.e("RightIconView is empty!!!");
            return;
        }
        if (rightView instanceof TextView) {
            LogUtil.debug("RightIconView as a TextView.");
            ((TextView) rightView).setTextSize(size);
        }
    }

    public void setRightView(@NonNull View view) {
        setRightView(view, null);
    }

    public void setRightView(@NonNull View view, RelativeLayout.LayoutParams lps) {
        if (this.rightView != null) {
            ((ViewGroup) this.rightView.getParent()).removeView(this.rightView);
        }
        this.rightView = view;
        lps = buildLayoutParams(view, lps, ALIGN_PARENT_RIGHT);
        container.addView(view, lps);
    }

    public void setRightOnClickListener(@Nullable OnClickListener listener) {
        if (rightView == null) {
            LogUtil.e("RightView is empty!!!");
            return;
        }
        this.rightView.setOnClickListener(listener);
    }

    /**
     * Params come from the argument, else from the view's own params, else a new object; width and
     * height are forced to WRAP_CONTENT by MATCH_PARENT either way.
     */
    private RelativeLayout.LayoutParams buildLayoutParams(@NonNull View view,
                                                          RelativeLayout.LayoutParams lps,
                                                          int rule) {
        if (lps == null) {
            // The view's existing params must be RelativeLayout.LayoutParams or this cast fails.
            lps = (RelativeLayout.LayoutParams) view.getLayoutParams();
        }
        if (lps == null) {
            lps = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        } else {
            lps.width = LayoutParams.WRAP_CONTENT;
            lps.height = LayoutParams.MATCH_PARENT;
        }
        // addRule keeps rules already present, so reused params carrying ALIGN_PARENT_RIGHT passed
        // to setLeftView end up with both rules.
        lps.addRule(rule);
        return lps;
    }

    private boolean isDarkStyle() {
        return style == STYLE_DARK;
    }
}
