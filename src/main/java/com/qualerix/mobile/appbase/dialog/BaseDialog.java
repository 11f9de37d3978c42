/*
 * Abstract base for dialogs that build their content during construction. The constructor inflates
 * the layout from getLayoutId, installs it as content, and then calls initViews followed by
 * initData. Subclasses therefore supply only those three hooks.
 */
package com.qualerix.mobile.appbase.dialog;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

import com.qualerix.mobile.lib.base.util.LogUtil;

public abstract class BaseDialog extends AppCompatDialog {

    protected Context context;
    protected View contentView;

    public BaseDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * The hooks run inside this constructor, before any subclass constructor body or field
     * initializer runs. Subclass fields read there still hold default values, and an initializer
     * on a field that initViews assigns would overwrite that assignment afterwards.
     */
    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // 加载布局
        contentView = View.inflate(context, getLayoutId(), null);
        setContentView(contentView);
        initViews();
        initData();
    }

    /**
     * 设置 Dialog 窗体的背景颜色
     * @param color 颜色值
     */
    public void setWindowBackgroundColor(int color) {
        // With no window or decor view, the call logs a warning instead of failing.
        if (getWindow() != null && getWindow().getDecorView() != null) {
            getWindow().getDecorView().setBackgroundColor(color);
        } else {
            LogUtil.warn("This window is Empty, so do nothing.");
        }
    }

    protected String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    protected int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * 获得布局 ID
     * @return 布局 ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化页面控件
     */
    public abstract void initViews();

    /**
     * 初始化窗口属性
     */
    public abstract void initData();
}
