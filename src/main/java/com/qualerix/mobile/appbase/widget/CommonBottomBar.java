/*
 * Bottom bar built from an inflated layout with a top divider, a left view, a center view, a
 * center image and a right view, each looked up once by id in initView. The constructors read
 * BottomBar attributes into a TypedArray and pass it to the init helpers. Those helpers apply
 * text, color and size through the same public setters callers use later, so attribute defaults
 * and runtime calls follow one path. Text, color and size setters act only while a slot holds a
 * TextView. The setXxxView methods swap a slot's view and place it with getLayoutParams, and click
 * listeners attach to whatever view a slot holds at that moment.
 */
package com.qualerix.mobile.appbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

/**
 * 底部虚拟控件 BottomBar
 * <p>
 * 实现：通过attr设置 centerView 的显示内容和样式
 */
public class CommonBottomBar extends RelativeLayout {

    // 顶部的分隔线
    private View topLine;
    // 左边的按钮
    private View leftView;
    // 中间的按钮
    private View centerView;
    // 中间视图 - 图片类
    private SimpleImageView centerImgView;
    // 中间容器
    private ViewGroup centerViewGroup;
    // 右边的按钮
    private View rightView;
    /**
     * Parent that replacement views are added to. Because View.inflate is given this as root, it
     * returns this bar itself, so rootView and this are the same object.
     */
    private RelativeLayout rootView;

    public CommonBottomBar(Context context) {
        super(context);
        initView(null);
    }

    public CommonBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CommonBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * Shared by every constructor. attrs is null for the code-only constructor, and then each
     * lookup in the styled array falls back to its default, so every default below applies.
     */
    private void initView(@Nullable AttributeSet attrs){
        // Inflation must come first: every findViewById and init helper below relies on the
        // children it adds.
        rootView = (RelativeLayout)View.inflate(getContext(), R.layout.common_layout_bottom_bar, this);

        topLine = rootView.findViewById(R.id.common_bottomBar_top_line);
        leftView = rootView.findViewById(R.id.common_bottomBar_left_icon);
        centerImgView = rootView.findViewById(R.id.common_bottom_center_img);
        centerViewGroup = rootView.findViewById(R.id.common_bottom_center_view);
        centerView = rootView.findViewById(R.id.common_bottomBar_center_icon);
        rightView = rootView.findViewById(R.id.common_bottomBar_right_icon);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BottomBar);

        // The helpers only read from the array, so it has to stay open until the last of them
        // returns. It is recycled once afterwards and must not be read after that.
        initBottomBar(a);
        initTopLine();
        initLeftView(a);
        initCenterView(a);
        initRightView(a);

        a.recycle();
    }

    /**
     * 默认背景
     * @param a
     */
    private void initBottomBar(TypedArray a){
        // Without a background attribute the bar falls back to the common bottom background
        // drawable.
        Drawable bgDrawable = a.getDrawable(R.styleable.BottomBar_background);
        setBackground(null == bgDrawable ? ContextCompat.getDrawable(getContext(), R.drawable.common_bg_bottom_backgound) : bgDrawable);
    }

    /**
     * 顶部分割线
     */
    private void initTopLine(){
        // The divider color is fixed here and has no attribute.
        topLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_btn_unclickable));
    }

    /**
     * 左边默认显示文本
     * @param a
     */
    private void initLeftView(TypedArray a){
        // A missing attribute yields null, which is mapped to an empty string before it reaches
        // setLeftIcon.
        String text = a.getString(R.styleable.BottomBar_leftIcon);
        this.setLeftIcon(null == text ? "" : text);

        // The color falls back to the common black text color when the attribute is absent.
        int color = a.getColor(R.styleable.BottomBar_leftIconColor, ContextCompat.getColor(getContext(), R.color.common_text_black_color));
        this.setLeftIconColorInt(color);

        // The size attribute is read in pixels, with SizeUtils.sp2px(17) as fallback, and
        // converted back with px2sp because the setter passes its value to TextView.setTextSize,
        // which takes scaled pixels. The left default is 17, while center and right default to 15.
        int size = a.getDimensionPixelSize(R.styleable.BottomBar_leftIconSize, SizeUtils.sp2px(17));
        this.setLeftIconSize(SizeUtils.px2sp(size));
    }

    /**
     * 中间默认显示图标
     * @param a
     */
    private void initCenterView(TypedArray a){
        // The centerIcon string goes to the center text view, not to centerImgView, which only
        // setCenterImg fills.
        String icon = a.getString(R.styleable.BottomBar_centerIcon);
        this.setCenterIcon(null == icon ? "" : icon);

        int color = a.getColor(R.styleable.BottomBar_centerIconColor, ContextCompat.getColor(getContext(), R.color.common_text_black_color));
        this.setCenterIconColorInt(color);

        int size = a.getDimensionPixelSize(R.styleable.BottomBar_centerIconSize, SizeUtils.sp2px(15));
        this.setCenterIconSize(SizeUtils.px2sp(size));
    }

    /**
     * 右边默认显示文本
     * @param a
     */
    private void initRightView(TypedArray a){
        String text = a.getString(R.styleable.BottomBar_rightIcon);
        this.setRightIcon(null == text ? "" : text);

        int color = a.getColor(R.styleable.BottomBar_rightIconColor, ContextCompat.getColor(getContext(), R.color.common_text_black_color));
        this.setRightIconColorInt(color);

        int size = a.getDimensionPixelSize(R.styleable.BottomBar_rightIconSize, SizeUtils.sp2px(15));
        this.setRightIconSize(SizeUtils.px2sp(size));
    }

    //----------------------------------------------- Background

    /**
     * 设置背景色
     *
     * @param color
     */
    public void setBackgroundColor(String color) {
        // Only the leading '#' and a length of 7 or 9 are checked, so '#FF0000' and '#80FF0000'
        // pass while '#F00' is logged and ignored. The hex digits themselves are left to
        // Color.parseColor.
        if (color.startsWith("#") && (color.length() == "#RRGGBB".length() || color.length() == "#AARRGGBB".length())) {
            super.setBackgroundColor(Color.parseColor(color));
        } else {
            Logger.e("The Color String is invalid.");
        }
    }

    //-----------------------------------------------  LeftView

    public void setLeftIcon(@StringRes int icon) {
        // A missing slot view is logged and the call is ignored; the same guard opens each left,
        // center and right setter.
        if (leftView == null) {
            Logger.e("LeftView is empty!!!");
            return;
        }

        // Text, color and size apply only to a TextView. After setLeftView installs any other view
        // type, this call does nothing.
        if (leftView instanceof TextView) {
            Logger.d("LeftView as a TextView.");
            ((TextView) leftView).setText(icon);
        }
    }

    public void setLeftIcon(CharSequence icon) {
        if (leftView == null) {
            Logger.e("LeftView is empty!!!");
            return;
        }

        if (leftView instanceof TextView) {
            Logger.d("LeftView as a TextView.");
            ((TextView) leftView).setText(icon);
        }
    }

    /**
     * Takes a color resource id and resolves it with ContextCompat, whereas setLeftIconColorInt
     * expects an already resolved ARGB value.
     */
    public void setLeftIconColor(@ColorRes int color) {
        if (leftView == null) {
            Logger.e("LeftView is empty!!!");
            return;
        }

        if (leftView instanceof TextView) {
            Logger.d("LeftView as a TextView.");
            ((TextView) leftView).setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    /**
     * Uses the same format check as setBackgroundColor; a valid string is parsed and handed to
     * setLeftIconColorInt.
     */
    public void setLeftIconColor(@NonNull String color) {
        if (color.startsWith("#") && (color.length() == "#RRGGBB".length() || color.length() == "#AARRGGBB".length())) {
            setLeftIconColorInt(Color.parseColor(color));
        } else {
            Logger.e("The Color String is invalid.");
        }
    }

    public void setLeftIconColorInt(@ColorInt int color){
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
     * The size is in scaled pixels, the unit TextView.setTextSize uses for a bare number.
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

    public void setLeftView(@NonNull View leftView) {
        setLeftView(leftView, null);
    }

    /**
     * The old view is detached from its parent before the new one is stored, so the slot field
     * names the view on screen. Text, color and listeners set on the old view are not carried
     * over.
     */
    public void setLeftView(@NonNull View leftView, LayoutParams lp) {
        if (this.leftView != null) {
            ViewGroup vg = ((ViewGroup) this.leftView.getParent());
            vg.removeView(this.leftView);
        }
        this.leftView = leftView;

        // Placed against the bar's left edge; getLayoutParams decides which params object is used
        // and which fields it overrides.
        rootView.addView(leftView, getLayoutParams(leftView, lp, ALIGN_PARENT_LEFT));
    }

    /**
     * The listener goes to the view in the slot now. A later setLeftView replaces that view, and
     * the listener must then be set again.
     */
    public void setLeftOnClickListener(@Nullable OnClickListener clickListener) {
        if (leftView == null) {
            Logger.e("LeftView is empty!!!");
            return;
        }

        this.leftView.setOnClickListener(clickListener);
    }

    //-----------------------------------------------  CenterView

    /**
     * 以圆形加载并显示中间图片
     * @param url
     */
    public void setCenterImg(String url){
        if (centerImgView == null) {
            Logger.e("CenterImgView is empty!!!");
            return;
        }
        if (centerImgView instanceof SimpleImageView) {
            Logger.d("CenterImgView as a SimpleImageView.");

            // Requests a center-cropped, circular load of url into the image view. The view is
            // made visible right after the request is issued.
            ImageLoad.load(url)
                     .centerCrop()
                     .circle()
                     .into(centerImgView);
        }

        centerImgView.setVisibility(VISIBLE);
    }

    public void setCenterIcon(CharSequence icon) {
        if (centerView == null) {
            Logger.e("CenterIconView is empty!!!");
            return;
        }

        if (centerView instanceof TextView) {
            Logger.d("CenterIconView as a TextView.");
            ((TextView) centerView).setText(icon);
        }
    }

    public void setCenterIcon(@StringRes int icon) {
        if (centerView == null) {
            Logger.e("CenterIconView is empty!!!");
            return;
        }

        if (centerView instanceof TextView) {
            Logger.d("CenterIconView as a TextView.");
            ((TextView) centerView).setText(icon);
        }
    }

    /**
     * Takes a float, unlike the int left and right size setters, so the int from initCenterView
     * widens to float here.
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

    public void setCenterIconColor(@ColorRes int color){
        if (centerView == null) {
            Logger.e("CenterIconView is empty!!!");
            return;
        }

        if (centerView instanceof TextView) {
            Logger.d("CenterIconView as a TextView.");
            ((TextView) centerView).setTextColor(ContextCompat.getColor(getContext(), color));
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

    /**
     * Sets the drawable as this bar's own background, the same target initBottomBar uses.
     */
    public void setCenterIconBg(Drawable drawable){
        this.setBackground(drawable);
    }

    public void setCenterIconView(@NonNull View centerView) {
        setCenterIconView(centerView, null);
    }

    /**
     * Works like setLeftView but centers the new view; the new view is added directly to the bar,
     * not to centerViewGroup.
     */
    public void setCenterIconView(@NonNull View centerView, LayoutParams lp) {
        if (this.centerView != null) {
            ViewGroup vg = ((ViewGroup) this.centerView.getParent());
            vg.removeView(this.centerView);
        }

        this.centerView = centerView;

        rootView.addView(centerView, getLayoutParams(centerView, lp, CENTER_IN_PARENT));
    }

    public void setCenterIconOnClickListener(@Nullable OnClickListener clickListener) {
        if (centerView == null) {
            Logger.e("CenterIconView is empty!!!");
            return;
        }

        this.centerView.setOnClickListener(clickListener);
    }

    //-----------------------------------------------  RightView

    public void setRightIcon(@StringRes int icon) {
        if (rightView == null) {
            Logger.e("RightIconView is empty!!!");
            return;
        }

        if (rightView instanceof TextView) {
            Logger.d("RightIconView as a TextView.");
            ((TextView) rightView).setText(icon);
        }
    }

    public void setRightIcon(CharSequence icon) {
        if (rightView == null) {
            Logger.e("RightIconView is empty!!!");
            return;
        }

        if (rightView instanceof TextView) {
            Logger.d("RightIconView as a TextView.");
            ((TextView) rightView).setText(icon);
        }
    }

    public void setRightIconColor(@ColorRes int color) {
        if (rightView == null) {
            Logger.e("RightIconView is empty!!!");
            return;
        }

        if (rightView instanceof TextView) {
            Logger.d("RightIconView as a TextView.");
            ((TextView) rightView).setTextColor(ContextCompat.getColor(getContext(), color));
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

    public void setRightView(@NonNull View rightView) {
        setRightView(rightView, null);
    }

    /**
     * Mirrors setLeftView, with the view pinned to the right edge.
     */
    public void setRightView(@NonNull View rightView, LayoutParams lp) {
        if (this.rightView != null) {
            ViewGroup vg = ((ViewGroup) this.rightView.getParent());
            vg.removeView(this.rightView);
        }
        this.rightView = rightView;

        rootView.addView(rightView, getLayoutParams(rightView, lp, ALIGN_PARENT_RIGHT));
    }

    public void setRightOnClickListener(@Nullable OnClickListener clickListener) {
        if (rightView == null) {
            Logger.e("RightView is empty!!!");
            return;
        }

        this.rightView.setOnClickListener(clickListener);
    }

    /**
     * Uses the first non-null of the caller's lp and the view's current params, and creates new
     * params only if both are null. Width and height are then always forced to WRAP_CONTENT and
     * MATCH_PARENT, so sizes from the caller are overwritten. For example, lp with width 100
     * passed to setRightView ends up with WRAP_CONTENT width plus ALIGN_PARENT_RIGHT.
     */
    private LayoutParams getLayoutParams(@NonNull View targetView, LayoutParams lp, int relativeRule) {
        LayoutParams rlLp = lp;

        if (null == rlLp) {
            rlLp = (LayoutParams) targetView.getLayoutParams();
        }

        if (null == rlLp) {
            rlLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        } else {
            rlLp.width = LayoutParams.WRAP_CONTENT;
            rlLp.height = LayoutParams.MATCH_PARENT;
        }

        // The rule is added to any rules already present. The params object is changed in place,
        // so a reused lp keeps rules from earlier calls.
        rlLp.addRule(relativeRule);

        return rlLp;
    }
}
