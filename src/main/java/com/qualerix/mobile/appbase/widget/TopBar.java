/*
 * Builds a horizontal title bar on RelativeLayout: it inflates a fixed layout holding a divider
 * line, left, center and right slots and a center image, then applies the styled attributes of the
 * BottomBar styleable through the same public setters callers use. The text, color and size
 * setters change a slot only while it is a TextView and otherwise do nothing, and the click
 * setters work on any view. Replacing a slot removes its old view and adds the new one anchored
 * left, centered or right, with wrap-content width and match-parent height. The fields stay null
 * until initView runs, so it must come before any setter.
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
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.Logger;

public class TopBar extends RelativeLayout {

    /**
     * View.inflate with a non-null root attaches the layout and returns that root, so this holds
     * the TopBar itself, and views added to it become direct children of this bar.
     */
    private RelativeLayout rootView;
    private View topLine;

    /**
     * Holds whichever view currently fills the left slot, either the inflated one or one passed to
     * setLeftView. The other setters look it up again on each call.
     */
    private View leftView;
    private SimpleImageView centerImgView;
    private View centerView;
    private View rightView;

    public TopBar(Context context) {
        super(context);
        initView(null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * The slot fields must be found before the init steps run, because each step calls setters
     * that read them. With attrs null, as from the one-argument constructor, every lookup below
     * falls back to its default.
     */
    private void initView(@Nullable AttributeSet attrs) {
        // 加载布局
        rootView = (RelativeLayout) inflate(getContext(), R.layout.common_layout_topbar, this);
        topLine = rootView.findViewById(R.id.common_bottomBar_top_line);
        leftView = rootView.findViewById(R.id.common_bottomBar_left_icon);
        centerImgView = rootView.findViewById(R.id.common_bottom_center_img);
        centerView = rootView.findViewById(R.id.common_bottomBar_center_icon);
        rightView = rootView.findViewById(R.id.common_bottomBar_right_icon);


        // 提取属性
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.BottomBar);
        // All attribute ids come from the BottomBar styleable, not from one named after this
        // class.
        initBottomBar(attributes);
        initTopLine(attributes);
        initLeftView(attributes);
        initCenterView(attributes);
        initRightView(attributes);
        // Recycled only after every init step has read from it, since a recycled TypedArray must
        // not be read again.
        attributes.recycle();
    }

    private void initBottomBar(TypedArray attributes) {
        // Resolves to View.setBackgroundColor(int), not the String overload below, and defaults to
        // the common_white color resource.
        setBackgroundColor(attributes.getColor(R.styleable.BottomBar_android_background, ContextCompat.getColor(getContext(), R.color.common_white)));
    }

    private void initTopLine(TypedArray attributes) {
        // Defaults to true, so the divider is hidden unless the layout sets hideLine to false.
        boolean hideLine = attributes.getBoolean(R.styleable.BottomBar_hideLine, true);
        if (hideLine) {
            topLine.setVisibility(GONE);
        } else {
            topLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_btn_unclickable));
        }
    }

    private void initLeftView(TypedArray attributes) {
        String leftIcon = attributes.getString(R.styleable.BottomBar_leftIcon);
        // A missing attribute becomes an empty string, so the slot's inflated text is cleared
        // rather than kept.
        setLeftIcon(leftIcon == null ? "" : leftIcon);
        setLeftIconColorInt(attributes.getColor(R.styleable.BottomBar_leftIconColor, ContextCompat.getColor(getContext(), R.color.common_text_black_color)));
        // The default is 17 converted to pixels, and px2sp turns the pixel value back to sp,
        // because TextView.setTextSize reads its argument as sp. The center and right slots do the
        // same with 15.
        setLeftIconSize(SizeUtils.px2sp(attributes.getDimensionPixelSize(R.styleable.BottomBar_leftIconSize, SizeUtils.sp2px(17))));
    }

    private void initCenterView(TypedArray attributes) {
        String centerIcon = attributes.getString(R.styleable.BottomBar_centerIcon);
        setCenterIcon(centerIcon == null ? "" : centerIcon);
        setCenterIconColorInt(attributes.getColor(R.styleable.BottomBar_centerIconColor, ContextCompat.getColor(getContext(), R.color.common_text_black_color)));
        setCenterIconSize(SizeUtils.px2sp(attributes.getDimensionPixelSize(R.styleable.BottomBar_centerIconSize, SizeUtils.sp2px(15))));
    }

    private void initRightView(TypedArray attributes) {
        String rightIcon = attributes.getString(R.styleable.BottomBar_rightIcon);
        setRightIcon(rightIcon == null ? "" : rightIcon);
        setRightIconColorInt(attributes.getColor(R.styleable.BottomBar_rightIconColor, ContextCompat.getColor(getContext(), R.color.common_text_black_color)));
        setRightIconSize(SizeUtils.px2sp(attributes.getDimensionPixelSize(R.styleable.BottomBar_rightIconSize, SizeUtils.sp2px(15))));
    }

    /**
     * Accepts only "#RRGGBB" (7 chars) or "#AARRGGBB" (9 chars): "#FF0000" is applied, "red" is
     * only logged. A string of the right length with non-hex digits still reaches
     * Color.parseColor, which throws IllegalArgumentException.
     */
    public void setBackgroundColor(String color) {
        if (color.startsWith("#") && (color.length() == 7 || color.length() == 9)) {
            super.setBackgroundColor(Color.parseColor(color));
        } else {
            Logger.e("The Color String is invalid.");
        }
    }

    public void setLeftIcon(@StringRes int resource) {
        if (leftView == null) {
            Logger.e("LeftView is empty!!!");
            return;
        }

        // After setLeftView installs a non-TextView, this and the other text setters for the slot
        // change nothing and log nothing.
        if (leftView instanceof TextView) {
            Logger.d("LeftView as a TextView.");
            ((TextView) leftView).setText(resource);
        }
    }

    public void setLeftIcon(CharSequence text) {
        if (leftView == null) {
            Logger.e("LeftView is empty!!!");
            return;
        }

        if (leftView instanceof TextView) {
            Logger.d("LeftView as a TextView.");
            ((TextView) leftView).setText(text);
        }
    }

    public void setLeftIconColor(@ColorRes int colorRes) {
        if (leftView == null) {
            Logger.e("LeftView is empty!!!");
            return;
        }

        if (leftView instanceof TextView) {
            Logger.d("LeftView as a TextView.");
            ((TextView) leftView).setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    /**
     * Uses the same length check as setBackgroundColor(String), then passes the parsed int on, so
     * the TextView check happens in setLeftIconColorInt.
     */
    public void setLeftIconColor(@NonNull String color) {
        if (color.startsWith("#") && (color.length() == 7 || color.length() == 9)) {
            setLeftIconColorInt(Color.parseColor(color));
        } else {
            Logger.e("The Color String is invalid.");
        }
    }

    public void setLeftIconColorInt(@ColorInt int color) {
        if (leftView == null) {
            Logger.e("LeftView is empty!!!");
            return;
        }

        if (leftView instanceof TextView) {
            Logger.d("LeftView as a TextView.");
            ((TextView) leftView).setTextColor(color);
        }
    }

    /**
     * The int is widened to float for TextView.setTextSize, which reads it in sp.
     */
    public void setLeftIconSize(@IntRange(from = 1) int size) {
        if (leftView == null) {
            Logger.e("LeftView is empty!!!");
            return;
        }

        if (leftView instanceof TextView) {
            Logger.d("LeftView as a TextView.");
            ((TextView) leftView).setTextSize(size);
        }
    }

    public void setLeftView(@NonNull View view) {
        setLeftView(view, null);
    }

    /**
     * Explicit params win over the view's own params. See getLayoutParams for how width, height
     * and the rule are set.
     */
    public void setLeftView(@NonNull View view, LayoutParams params) {
        // Removing the old view first keeps one view per slot. The removed view keeps its click
        // listener, which does not move to the new view.
        if (this.leftView != null) {
            ((ViewGroup) this.leftView.getParent()).removeView(this.leftView);
        }
        this.leftView = view;
        // Added to this bar with ALIGN_PARENT_LEFT, placed after the existing children.
        rootView.addView(leftView, getLayoutParams(view, params, ALIGN_PARENT_LEFT));
    }

    public void setLeftOnClickListener(@Nullable View.OnClickListener listener) {
        if (leftView == null) {
            Logger.e("LeftView is empty!!!");
            return;
        }

        // Binds to the view in the slot at call time, so call this after setLeftView or the
        // listener stays on the discarded view.
        leftView.setOnClickListener(listener);
    }

    /**
     * Loads the url center-cropped and clipped to a circle, then shows the image view whatever the
     * load outcome.
     */
    public void setCenterImg(String url) {
        if (centerImgView == null) {
            Logger.e("CenterImgView is empty!!!");
            return;
        }

        if (centerImgView instanceof SimpleImageView) {
            Logger.d("CenterImgView as a SimpleImageView.");
            ImageLoad.load(url)
                    .centerCrop()
                    .circle()
                    .into(centerImgView);
        }
        centerImgView.setVisibility(VISIBLE);
    }

    public void setCenterIcon(CharSequence text) {
        if (centerView == null) {
            Logger.e("CenterIconView is empty!!!");
            return;
        }

        if (centerView instanceof TextView) {
            Logger.d("CenterIconView as a TextView.");
            ((TextView) centerView).setText(text);
        }
    }

    public void setCenterIcon(@StringRes int resource) {
        if (centerView == null) {
            Logger.e("CenterIconView is empty!!!");
            return;
        }

        if (centerView instanceof TextView) {
            Logger.d("CenterIconView as a TextView.");
            ((TextView) centerView).setText(resource);
        }
    }

    /**
     * Takes a float, unlike the int left and right size setters, so initCenterView's sp value
     * passes straight through.
     */
    public void setCenterIconSize(float size) {
        if (centerView == null) {
            Logger.e("CenterIconView is empty!!!");
            return;
        }

        if (centerView instanceof TextView) {
            Logger.d("CenterIconView as a TextView.");
            ((TextView) centerView).setTextSize(size);
        }
    }

    public void setCenterIconColor(@ColorRes int colorRes) {
        if (centerView == null) {
            Logger.e("CenterIconView is empty!!!");
            return;
        }

        if (centerView instanceof TextView) {
            Logger.d("CenterIconView as a TextView.");
            ((TextView) centerView).setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    public void setCenterIconColorInt(@ColorInt int color) {
        if (centerView == null) {
            Logger.e("CenterIconView is empty!!!");
            return;
        }

        if (centerView instanceof TextView) {
            Logger.d("CenterIconView as a TextView.");
            ((TextView) centerView).setTextColor(color);
        }
    }

    public void setCenterIconView(@NonNull View view) {
        setCenterIconView(view, null);
    }

    /**
     * Uses CENTER_IN_PARENT, so the new view sits centered over the bar whatever the left and
     * right slots hold.
     */
    public void setCenterIconView(@NonNull View view, LayoutParams params) {
        if (this.centerView != null) {
            ((ViewGroup) this.centerView.getParent()).removeView(this.centerView);
        }
        this.centerView = view;
        rootView.addView(centerView, getLayoutParams(view, params, CENTER_IN_PARENT));
    }

    public void setCenterIconOnClickListener(@Nullable View.OnClickListener listener) {
        if (centerView == null) {
            Logger.e("CenterIconView is empty!!!");
            return;
        }
        centerView.setOnClickListener(listener);
    }

    public void setRightIcon(@StringRes int resource) {
        if (rightView == null) {
            Logger.e("RightIconView is empty!!!");
            return;
        }

        if (rightView instanceof TextView) {
            Logger.d("RightIconView as a TextView.");
            ((TextView) rightView).setText(resource);
        }
    }

    public void setRightIcon(CharSequence text) {
        if (rightView == null) {
            Logger.e("RightIconView is empty!!!");
            return;
        }

        if (rightView instanceof TextView) {
            Logger.d("RightIconView as a TextView.");
            ((TextView) rightView).setText(text);
        }
    }

    public void setRightIconColor(@ColorRes int colorRes) {
        if (rightView == null) {
            Logger.e("RightIconView is empty!!!");
            return;
        }

        if (rightView instanceof TextView) {
            Logger.d("RightIconView as a TextView.");
            ((TextView) rightView).setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    public void setRightIconColorInt(@ColorInt int color) {
        if (rightView == null) {
            Logger.e("RightIconView is empty!!!");
            return;
        }

        if (rightView instanceof TextView) {
            Logger.d("RightIconView as a TextView.");
            ((TextView) rightView).setTextColor(color);
        }
    }

    public void setRightIconSize(@IntRange(from = 1) int size) {
        if (rightView == null) {
            Logger.e("RightIconView is empty!!!");
            return;
        }

        if (rightView instanceof TextView) {
            Logger.d("RightIconView as a TextView.");
            ((TextView) rightView).setTextSize(size);
        }
    }

    public void setRightView(@NonNull View view) {
        setRightView(view, null);
    }

    /**
     * Uses ALIGN_PARENT_RIGHT. Otherwise it works like setLeftView: the old view is removed and
     * its listener stays behind.
     */
    public void setRightView(@NonNull View view, LayoutParams params) {
        if (this.rightView != null) {
            ((ViewGroup) this.rightView.getParent()).removeView(this.rightView);
        }
        this.rightView = view;
        rootView.addView(rightView, getLayoutParams(view, params, ALIGN_PARENT_RIGHT));
    }

    public void setRightOnClickListener(@Nullable View.OnClickListener listener) {
        if (rightView == null) {
            Logger.e("RightView is empty!!!");
            return;
        }
        rightView.setOnClickListener(listener);
    }

    /**
     * LayoutParams here is RelativeLayout.LayoutParams. Order: caller params, then the view's
     * existing params, then new ones. Width and height are always forced to WRAP_CONTENT and
     * MATCH_PARENT, even on params the caller passed, which are changed in place. Example: a bare
     * view with align ALIGN_PARENT_RIGHT gets new wrap by match params with that one rule.
     */
    private LayoutParams getLayoutParams(@NonNull View view, LayoutParams params, int align) {
        // 首先处理LayoutParams
        if (params == null) {
            // The cast assumes any params already on the view are RelativeLayout params.
            params = (LayoutParams) view.getLayoutParams();
        }

        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        } else {
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.MATCH_PARENT;
        }

        // addRule adds this rule to any rules already in the reused params.
        params.addRule(align);
        return params;
    }

}
