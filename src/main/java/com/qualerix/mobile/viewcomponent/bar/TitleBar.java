/*
 * A title bar inflated from common_layout_titlebar, with left, title and right slots, a red dot
 * and a bottom line. Any slot can be swapped for a custom view. Setters for text, size or color
 * apply only while the slot holds a TextView and do nothing otherwise. Colors follow the hosting
 * BaseActivity's style through setStyle. The right side's enabled flag and color live in fields
 * and are reapplied whenever the right view or color changes, so a disabled state survives swaps.
 */
package com.qualerix.mobile.viewcomponent.bar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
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

import com.qualerix.mobile.base.logger.Logger;
import com.qualerix.mobile.viewcomponent.R;
import com.qualerix.mobile.viewcomponent.mvp.BaseActivity;

/**
 * <p><b>Package:</b> com.qualerix.mobile.viewcomponent.bar </p>
 * <p><b>Classname:</b> TitleBar </p>
 *
 * 顶部标题栏: 左边返回图标, 中间标题, 右边文字/图标, 底部分割线.
 */
public class TitleBar extends RelativeLayout {

    /**
     * 一：左边图标 (默认返回)
     */
    private View leftView;

    /**
     * 二：中间标题
     */
    private View titleView;

    /**
     * 三：右边文字/图标
     */
    private View rightView;

    /**
     * 默认的右边文字, removeRightView 之后放回去
     */
    private final TextView rightTextView;

    /**
     * 右边红点
     */
    private final View rightDot;

    /**
     * 底部线
     */
    private final View bottomLine;

    /**
     * 最后一次设置的左边图标颜色 (资源ID)
     */
    private int leftIconColor = R.color.common_text_black_color;

    /**
     * 右边文字可点击时的颜色
     */
    private int rightTextColor;

    /**
     * Carried across right-view swaps, style changes and color changes; starts enabled.
     */
    private boolean rightEnable = true;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as parent attaches the layout's children directly; every find below
        // depends on its ids.
        inflate(context, R.layout.common_layout_titlebar, this);
        leftView = findViewById(R.id.common_titleBar_left_icon);
        titleView = findViewById(R.id.common_titleBar_title);
        rightTextView = findViewById(R.id.common_titleBar_right_text);
        // The default right text starts as the right view, so removeRightView can put it back
        // later.
        rightView = rightTextView;
        rightDot = findViewById(R.id.common_titleBar_right_dot);
        bottomLine = findViewById(R.id.common_titleBar_bottom_line);

        // Seeded here; setStyle recomputes it from the page style right away.
        rightTextColor = ContextCompat.getColor(context, R.color.common_text_black_color);
        // Style is applied before the XML right text, so setRightText only has to set the text and
        // make it visible.
        setStyle();
        // 布局里给的右边文字 (app:rightText)
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        CharSequence rightText = a.getText(R.styleable.TitleBar_rightText);
        a.recycle();
        if (rightText != null) {
            setRightText(rightText);
        }
        // 默认左边返回: 关闭当前页面
        leftView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // Only a context that is itself an Activity is handled; with a wrapped context the
                // default click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    /**
     * 按所在页面的风格 (BaseActivity.style: dark / light) 设置背景和文字颜色
     */
    public void setStyle() {
        // Dark only when the context is a BaseActivity reporting "dark"; everything else gets the
        // light scheme.
        boolean isDark = getContext() instanceof BaseActivity
                && "dark".equals(((BaseActivity) getContext()).getStyle());
        Logger.debug("TitleBar style dark: " + isDark);
        setBackgroundColor(ContextCompat.getColor(getContext(),
                isDark ? R.color.common_text_black_color : R.color.common_white));
        int textColor = isDark ? R.color.common_white : R.color.common_text_black_color;
        // Overwrites any earlier custom left, title or right color.
        setLeftIconColor(textColor);
        setTitleColor(textColor);
        rightTextColor = ContextCompat.getColor(getContext(), textColor);
        // Reapplies the enabled state, so a disabled right side stays gray while the new color is
        // stored for later.
        setRightEnable(rightEnable);
    }

    /**
     * 高度没有指定时固定为标题栏高度 (44dp)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST (wrap_content) and UNSPECIFIED become an exact common_titlebar_height; exact
        // heights from the parent are kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getResources().getDimensionPixelSize(R.dimen.common_titlebar_height), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // ---------------------------------- Title ----------------------------------

    public void setTitle(CharSequence title) {
        // Does nothing while a custom non-TextView title is set.
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    public void setTitle(@StringRes int resId) {
        setTitle(getContext().getString(resId));
    }

    /**
     * 标题为自定义View时返回空字符串
     */
    public CharSequence getTitle() {
        return titleView instanceof TextView ? ((TextView) titleView).getText() : "";
    }

    public void setTitleColor(@ColorRes int resId) {
        if (titleView instanceof TextView) {
            ((TextView) titleView).setTextColor(ContextCompat.getColor(getContext(), resId));
        }
    }

    /**
     * @param size 字体大小, 单位 `sp`
     */
    public void setTitleSize(@IntRange(from = 1) int size) {
        if (titleView instanceof TextView) {
            ((TextView) titleView).setTextSize(size);
        }
    }

    public void setTitleView(@NonNull View view) {
        setTitleView(view, null);
    }

    /**
     * 自定义标题View, 居中显示
     */
    public void setTitleView(@NonNull View view, @Nullable LayoutParams layoutParams) {
        removeView(titleView);
        titleView = view;
        // The new view is centered both ways: CENTER_IN_PARENT plus the CENTER_VERTICAL that
        // getLayoutParams adds.
        addView(view, getLayoutParams(view, layoutParams, CENTER_IN_PARENT));
    }

    // ---------------------------------- Left ----------------------------------

    public void setLeftIcon(CharSequence text) {
        if (leftView instanceof TextView) {
            ((TextView) leftView).setText(text);
        }
    }

    public void setLeftIconSize(@IntRange(from = 1) int size) {
        if (leftView instanceof TextView) {
            ((TextView) leftView).setTextSize(size);
        }
    }

    public void setLeftIconColor(@ColorRes int resId) {
        // Stored even when the left view is not a TextView, so getLeftIconColor reports the last
        // request rather than the color actually shown.
        leftIconColor = resId;
        if (leftView instanceof TextView) {
            ((TextView) leftView).setTextColor(ContextCompat.getColor(getContext(), resId));
        }
    }

    /**
     * @return 最后一次设置的颜色资源ID
     */
    public int getLeftIconColor() {
        return leftIconColor;
    }

    public void setLeftIconVisibility(boolean visible) {
        leftView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 自定义左边View. 之前设置的点击事件留在旧View上.
     */
    public void setLeftView(@NonNull View view, @Nullable LayoutParams layoutParams) {
        // The replacement gets no back handling; call setLeftOnClickListener after swapping.
        removeView(leftView);
        leftView = view;
        addView(view, getLayoutParams(view, layoutParams, ALIGN_PARENT_LEFT));
    }

    public void setLeftOnClickListener(@Nullable OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    // ---------------------------------- Right ----------------------------------

    public void setRightText(CharSequence text) {
        if (rightView instanceof TextView) {
            ((TextView) rightView).setText(text);
            // Also shows default right text that removeRightView or setRightVisibility(false) had
            // hidden.
            rightView.setVisibility(VISIBLE);
        }
    }

    public void setRightText(@StringRes int resId) {
        setRightText(getContext().getString(resId));
    }

    public CharSequence getRightText() {
        return rightView instanceof TextView ? ((TextView) rightView).getText() : "";
    }

    public void setRightTextColor(@ColorRes int resId) {
        setRightTextColorInt(ContextCompat.getColor(getContext(), resId));
    }

    public void setRightTextColorInt(@ColorInt int color) {
        // Stored, but shown only while enabled; a disabled right side stays gray until
        // setRightEnable(true).
        rightTextColor = color;
        setRightEnable(rightEnable);
    }

    public void setRightTextSize(@IntRange(from = 1) int size) {
        if (rightView instanceof TextView) {
            ((TextView) rightView).setTextSize(size);
        }
    }

    /**
     * 右边不可点击时文字变灰
     */
    public void setRightEnable(boolean enable) {
        rightEnable = enable;
        // Disabling also blocks clicks, not only the text color.
        rightView.setEnabled(enable);
        if (rightView instanceof TextView) {
            ((TextView) rightView).setTextColor(enable ? rightTextColor
                    : ContextCompat.getColor(getContext(), R.color.common_gray_text));
        }
    }

    public boolean isRightEnable() {
        return rightEnable;
    }

    public void setRightVisibility(boolean visible) {
        rightView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightView(@NonNull View view) {
        setRightView(view, null);
    }

    public void setRightView(@NonNull View view, int width, int height) {
        setRightView(view, new LayoutParams(width, height));
    }

    /**
     * 自定义右边View, 靠右垂直居中. 之前设置的点击事件留在旧View上.
     */
    public void setRightView(@NonNull View view, @Nullable LayoutParams layoutParams) {
        removeView(rightView);
        rightView = view;
        addView(view, getLayoutParams(view, layoutParams, ALIGN_PARENT_RIGHT));
        // The new view inherits the current enabled flag; its colors are left untouched.
        rightView.setEnabled(rightEnable);
        // Moves the dot to the end of the child list, so it draws over the newly added view.
        rightDot.bringToFront();
    }

    public View getRightView() {
        return rightView;
    }

    /**
     * 移除右边的View, 放回默认 (隐藏的) 右边文字
     */
    public void removeRightView() {
        removeView(rightView);
        rightTextView.setText("");
        rightTextView.setVisibility(GONE);
        rightView = rightTextView;
        // Re-adding without params reuses the layout params the default text kept from inflation.
        addView(rightTextView);
        // Restores the stored enabled flag and right color on the default text.
        setRightEnable(rightEnable);
        rightDot.bringToFront();
    }

    public void setRightOnClickListener(@Nullable OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setRightDotVisibility(boolean visible) {
        rightDot.setVisibility(visible ? VISIBLE : GONE);
    }

    // ---------------------------------- Line ----------------------------------

    public void setLineVisibility(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isLineVisible() {
        // INVISIBLE counts as not visible.
        return bottomLine.getVisibility() == VISIBLE;
    }

    /**
     * 传入的布局属性保留宽高, 没有则用 wrap_content, 再加上位置规则和垂直居中.
     */
    private LayoutParams getLayoutParams(View view, @Nullable LayoutParams layoutParams, int verb) {
        LayoutParams params = layoutParams;
        // Order of preference: the passed params, then the view's own RelativeLayout params, then
        // wrap_content width by match_parent height.
        if (params == null && view.getLayoutParams() instanceof LayoutParams) {
            params = (LayoutParams) view.getLayoutParams();
        }
        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Rules are added to the chosen object itself, so params reused across calls keep earlier
        // rules too.
        params.addRule(verb);
        params.addRule(CENTER_VERTICAL);
        return params;
    }
}
