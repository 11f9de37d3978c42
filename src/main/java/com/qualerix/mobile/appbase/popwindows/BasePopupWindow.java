/*
 * Full-screen, focusable popup base that inflates a subclass layout and dims the host activity
 * while shown. The constructor calls getLayoutId, initWindow, bindViews and onSetup in that order,
 * before any subclass constructor body or field initializer runs. Subclass fields assigned in
 * those hooks must therefore have no initializers, or the initializers would overwrite them.
 * showDimmed lowers the activity window alpha and dismiss restores it, and both need the context
 * to be an Activity.
 */
package com.qualerix.mobile.appbase.popwindows;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.qualerix.mobile.appbase.exception.AppException;
import com.qualerix.mobile.appbase.router.UrlRouter;
import com.qualerix.mobile.lib.base.util.LogUtil;

public abstract class BasePopupWindow extends PopupWindow {

    private Context context;

    protected View contentView;

    protected String theme = "light";

    public BasePopupWindow(@NonNull Context context) {
        this.context = context;
        // A non-positive id cannot name a layout resource, so construction fails with AppException
        // before anything is inflated.
        if (getLayoutId() <= 0) {
            throw new AppException("The Layout id is invalid.");
        }
        contentView = View.inflate(this.context, getLayoutId(), null);
        initPopup();
        bindViews();
        onSetup();
    }

    private void initPopup() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 让 PopupWindow 独占
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置获得焦点
        setFocusable(true);
        // initWindow runs after these defaults so a subclass can override them, for example by
        // replacing the full height with a fixed one.
        setOutsideTouchable(false);
        // 为 PopupWindow 配置动画
        initWindow();
    }

    protected abstract int getLayoutId();

    protected abstract void initWindow();

    protected void onSetup() {
    }

    protected abstract void bindViews();

    public void showDimmed(int gravity, int x, int y) {
        LogUtil.debug("This Context is " + context.toString());
        // Shows nothing unless the context is an Activity that is not finishing, since that
        // activity's decor view is the anchor.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                LogUtil.error("The context is invalid.");
                return;
            }
            View view = ((Activity) context).getWindow().peekDecorView();
            // 0.5 dims the activity window while the popup is up; dismiss sets it back to 1.0.
            setBackgroundAlpha(0.5f);
            super.showAtLocation(view, gravity, x, y);
        } else {
            LogUtil.error("The context is invalid.");
        }
    }

    public void close() {
        dismiss();
    }


    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1.0f);
    }

    protected Context getContext() {
        return context;
    }

    public UrlRouter.RouterBuilder routeTo(@NonNull String url) {
        return new UrlRouter.RouterBuilder(getContext(), url).setAction("com.qualerix.action.ROUTER");
    }

    /**
     * Set dim the background
     *
     * @param bgAlpha 1.0 means normal ,0.5 means dim
     */
    protected void setBackgroundAlpha(float bgAlpha) {
        // Casts the context to Activity, so callers must pass one; the alpha applies to the whole
        // activity window.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);
    }

    protected @NonNull
    String getString(@StringRes int resId) {
        // Falls back to an empty string when no context is held.
        return getContext() == null ? "" : getContext().getString(resId);
    }
}
