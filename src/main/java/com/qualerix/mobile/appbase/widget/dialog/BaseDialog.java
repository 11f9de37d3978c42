package com.qualerix.mobile.appbase.widget.dialog;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

/**
 * Dialog built from a layout: the constructor inflates the layout into mRootView and sets it as the
 * content, then runs initViews and
 * setDialogConfig, so a subclass's views can be filled before show().
 */
public abstract class BaseDialog extends AppCompatDialog {

    protected Context mContext;
    protected View mRootView;

    public BaseDialog(@NonNull Context context) {
        this(context, 0);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        mRootView = View.inflate(context, getLayoutId(), null);
        setContentView(mRootView);
        initViews();
        setDialogConfig();
    }

    public String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    public int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * @return the dialog's layout
     */
    public abstract int getLayoutId();

    /**
     * Finds the views and sets their listeners.
     */
    public abstract void initViews();

    /**
     * Sets the window: size, gravity, dim.
     */
    public abstract void setDialogConfig();
}
