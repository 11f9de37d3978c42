package com.qualerix.mobile.appbase.widget.popwindows;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.ReflectUtils;
import com.qualerix.mobile.router.Router;
import com.qualerix.mobile.viewcomponent.toast.CenterToast;

/**
 * Full-screen popup base. It dims the host activity window while shown and restores it on dismiss.
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected View mRootView;
    protected String style = "light";
    private float bgAlpha = 0.7f;

    /**
     * Instantiates a new base popup window.
     */
    public BasePopupWindow(@NonNull Context context) {
        // The subclass hooks run inside this constructor, before the subclass's own field
        // initializers, so they must not depend on those fields.
        if (getLayoutId() > 0) {
            mRootView = View.inflate(context, getLayoutId(), null);
            initBasePopupWindow();
            initViews();
            initListener();
        } else {
            // A layout id of zero or less makes construction fail.
            throw new PopupWindowException("The Layout id is invalid.");
        }
    }

    private void initBasePopupWindow() {
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        // Subclass config runs last, so it can override the defaults set above.
        setPopupWindowConfig();

    }

    /**
     * 显示popwindow
     */
    public void showAtLocation(int gravity, int x, int y) {
        Context context = getContext();
        // Only an Activity context can show the popup. A finishing or destroyed activity is
        // skipped without any log.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Window window = activity.getWindow();
                View rootView = window.peekDecorView();
                // Lowers the host window's alpha to bgAlpha (0.7 by default) before showing.
                // dismiss sets it back to 1.
                setBackgroundAlpha(bgAlpha,window);
                super.showAtLocation(
                        rootView,
                        gravity,
                        x,
                        y);
            }
        } else {
            Logger.e("Context is invalid.");
        }
    }

    public void hide() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // With a null window, super.dismiss is never reached, so the popup stays up. A
        // non-Activity context has no host window to restore, and the popup is simply dismissed.
        Context context = getContext();
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (null == window) {
                return;
            }

            setBackgroundAlpha(1f,window);
            // Also clears FLAG_DIM_BEHIND on the host window.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            Logger.w("Context is invalid.");
        }
        super.dismiss();
    }

    protected Context getContext() {
        // PopupWindow has no public getter for its context, so this reads the private mContext
        // field by reflection. It depends on that field name.
        Object context = ReflectUtils.INSTANCE.getField(this,"mContext");
        return (Context) context;
    }

    /**
     * 获取路由.
     *
     * @param path 路由路径
     * @return 路由对象 router
     */
    public Router.Builder Router(@NonNull String path) {
        // The builder comes with the app-wide router action already set.
        return new Router.Builder(getContext(), path)
                .setAction(AppCenter.Companion.getRouterInfo().getRouterAction());
    }

    /**
     * Show toast short.
     *
     * @param resId the res id
     */
    public void showToastShort(@StringRes int resId) {
        showToastShort(getString(resId));
    }

    /**
     * Show toast long.
     *
     * @param resId the res id
     */
    public void showToastLong(@StringRes int resId) {
        showToastLong(getString(resId));
    }

    /**
     * Show toast short.
     *
     * @param resId      the res id
     * @param formatArgs the format args
     */
    public void showToastShort(@StringRes int resId, Object... formatArgs) {
        showToastShort(getString(resId, formatArgs));
    }

    /**
     * Show toast long.
     *
     * @param resId      the res id
     * @param formatArgs the format args
     */
    public void showToastLong(@StringRes int resId, Object... formatArgs) {
        showToastLong(getString(resId, formatArgs));
    }

    /**
     * Show toast short.
     *
     * @param text the text
     */
    public void showToastShort(final CharSequence text) {
        Logger.i(getClass().getSimpleName() + " The toast context: " + text);
        // Toasts need an Activity context. They are posted to the UI thread, so callers may be on
        // any thread, and they are built from the Application context.
        if (getContext() != null && getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CenterToast.Companion.make(((Activity) getContext()).getApplication())
                            .setText(text)
                            .setDuration(Toast.LENGTH_SHORT)
                            .build().show();
                }
            });
        } else {
            Logger.w("The context is invalid.");
        }
    }

    /**
     * Show toast long.
     *
     * @param text the text
     */
    public void showToastLong(final CharSequence text) {
        Logger.i(getClass().getSimpleName() + " The toast context: " + text);
        if (getContext() != null && getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CenterToast.Companion.make(((Activity) getContext()).getApplication())
                            .setText(text)
                            .setDuration(Toast.LENGTH_LONG)
                            .build().show();
                }
            });
        } else {
            Logger.w("The context is invalid.");
        }
    }

    /**
     * Gets string.
     *
     * @param resId the res id
     * @return the string
     */
    @NonNull
    protected String getString(@StringRes int resId) {
        // When no context is available, these helpers fall back to "", null or Color.WHITE instead
        // of throwing.
        return getContext() != null ? getContext().getString(resId) : "";
    }

    /**
     * Gets string.
     *
     * @param resId      the res id
     * @param formatArgs the format args
     * @return the string
     */
    @NonNull
    protected String getString(@StringRes int resId, Object... formatArgs) {
        return getContext() != null ? getContext().getString(resId, formatArgs) : "";
    }

    /**
     * Get string array from resources
     *
     * @param resId array resource id
     * @return string in array , null if failed
     */
    protected String[] getStringArray(@ArrayRes int resId) {
        return getContext() != null ? getContext().getResources().getStringArray(resId) : null;
    }

    /**
     * Gets icon.
     *
     * @param resId the res id
     * @return the icon
     */
    @NonNull
    protected String getIcon(@StringRes int resId) {
        return getContext() != null ? getContext().getString(resId) : "";
    }

    /**
     * Gets color.
     *
     * @param resId the res id
     * @return the color
     */
    protected int getColor(@ColorRes int resId) {
        return getContext() != null ? ContextCompat.getColor(getContext(), resId) : Color.WHITE;
    }


    /**
     * Gets drawable.
     *
     * @param resId the res id
     * @return the drawable
     */
    protected Drawable getDrawable(@DrawableRes int resId) {
        return getContext() != null ? ContextCompat.getDrawable(getContext(), resId) : null;
    }

    /**
     * Gets resources.
     *
     * @return the resources
     */
    protected Resources getResources() {
        return getContext() != null ? getContext().getResources() : null;
    }

    /**
     * Is dark style boolean.
     *
     * @return the boolean
     */
    protected boolean isDarkStyle() {
        // Only "dark" counts as dark. Any other value, null included, means the light style.
        synchronized (this) {
            return "dark".equals(style);
        }
    }

    /**
     * Gets view style.
     *
     * @return the view style
     * @see #setStyle(String)
     */
    public String getStyle() {
        return style;
    }

    /**
     * Sets view style.
     *
     * @param style the style
     * @see #getStyle()
     */
    public void setStyle(String style) {
        synchronized (this) {
            this.style = style;
        }
    }

    /**
     * Views layout id.
     *
     * @return the layout id
     */
    protected abstract int getLayoutId();

    /**
     * Initializes views.
     * Executed in the constructor.
     */
    protected abstract void initViews();

    /**
     * Initializes listener.
     * Execute after initViews().
     * Default, it is empty method.
     */
    protected void initListener() {}

    /**
     * 设置自定义属性
     */
    protected abstract void setPopupWindowConfig();

    /**
     * Changes the alpha of the whole host window, not a separate dim layer. A value of 1f restores
     * full opacity.
     */
    private void setBackgroundAlpha(float alpha, Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    /**
     * Takes effect only at the next showAtLocation. A popup already on screen keeps its current
     * alpha.
     */
    public void setBackgroundAlpha(float alpha){
        this.bgAlpha = alpha;
    }

}
