/*
 * Created only through Builder, which stores the activity, content root and theme flags and then
 * builds the QualerixStatusView from them, so activity() and contentRoot() must come before
 * build(). Loading, error and dialog calls go straight to that status view. Tag pages are
 * LinearLayouts that this class creates and caches by tag, then adds to the content root one at a
 * time, tracking the shown page and the last one shown.
 */
package com.qualerix.mobile.appbase.mvp;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.viewcomponent.R;
import com.qualerix.mobile.viewcomponent.mvp.QualerixStatusView;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧版页面的状态页：加载、错误（可重试）和加载弹窗由 {@link QualerixStatusView} 显示；
 * 按 tag 区分的图文状态页（如空数据页）盖在内容根布局上。
 */
public class StatusViewManager {

    private Activity activity;
    private ViewGroup contentRoot;
    private boolean statusBarOverlay;
    private boolean darkTheme;
    private QualerixStatusView statusView;

    /** tag -> 图文状态页 */
    private final Map<String, View> tagViews = new HashMap<>();
    /**
     * The tag page now attached to contentRoot, or null.
     */
    private View shownTagView;
    /**
     * Kept after hiding so that showEmptyStatus can bring the same page back.
     */
    private View lastTagView;

    private StatusViewManager() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public void showLoading() {
        statusView.showLoadingView();
    }

    public void hideLoading() {
        statusView.hideLoadingView();
    }

    /**
     * 显示 tag 对应的状态页（图片 + 描述），同一 tag 只创建一次
     */
    public void showStatusView(String tag, @DrawableRes int imageResId, @StringRes int messageResId) {
        // A later call with the same tag reuses the cached view and ignores the new image and
        // message ids.
        View view = tagViews.get(tag);
        if (view == null) {
            view = createTagView(imageResId, messageResId);
            tagViews.put(tag, view);
        }
        showTagView(view);
    }

    /**
     * 再次显示最近一次的图文状态页
     */
    public void showEmptyStatus() {
        if (lastTagView == null) {
            LogUtil.warn("No status view has been shown yet.");
            return;
        }
        showTagView(lastTagView);
    }

    public void hideEmptyStatus() {
        // Only detaches the page; it stays cached in tagViews and in lastTagView.
        if (shownTagView != null) {
            contentRoot.removeView(shownTagView);
            shownTagView = null;
        }
    }

    public void showErrorStatus() {
        statusView.showErrorView();
    }

    public void showNetworkError() {
        // Shows the same error view as showErrorStatus.
        statusView.showErrorView();
    }

    public void setRetryListener(@NonNull View.OnClickListener listener) {
        statusView.setOnErrorViewClick(listener);
    }

    /**
     * 回到内容：收起加载、错误和图文状态页
     */
    public void showContentStatus() {
        statusView.hideLoadingView();
        statusView.hideErrorView();
        hideEmptyStatus();
    }

    /**
     * 加载弹窗：delayMillis 后自动收起（0 为不收起），cancelable 为可否取消，message 为文字
     */
    public void showStatus(long delayMillis, boolean cancelable, @NonNull String message) {
        statusView.showLoadingDialog(delayMillis, cancelable, message);
    }

    public void hideStatus() {
        statusView.hideLoadingDialog();
    }

    public void destroy() {
        // Detaches the shown page before the cache is emptied and the status view is released.
        hideEmptyStatus();
        tagViews.clear();
        statusView.release();
    }

    private void showTagView(View view) {
        // Showing the page that is already attached does nothing; otherwise hideEmptyStatus would
        // remove it and add it again.
        if (shownTagView == view) {
            return;
        }
        // Keeps at most one tag page attached: the previous page is removed first.
        hideEmptyStatus();
        // Added as the last child, so it draws over the root's other children.
        contentRoot.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shownTagView = view;
        lastTagView = view;
    }

    private View createTagView(@DrawableRes int imageResId, @StringRes int messageResId) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(ContextCompat.getColor(activity,
                darkTheme ? R.color.common_text_black_color : R.color.common_white));
        // 内容延伸到状态栏下时，状态页从状态栏下方开始
        if (statusBarOverlay) {
            // Asks the platform for its status bar height dimension. If it is not found, id is 0
            // and no top padding is added.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            layout.setPadding(0, id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0, 0, 0);
        }
        // 盖住下面的内容，点击不穿透
        layout.setClickable(true);
        ImageView image = new ImageView(activity);
        // A 0 id leaves the image or the text empty, but the view is still added.
        if (imageResId != 0) {
            image.setImageResource(imageResId);
        }
        layout.addView(image);
        TextView message = new TextView(activity);
        if (messageResId != 0) {
            message.setText(messageResId);
        }
        layout.addView(message);
        return layout;
    }

    public static class Builder {

        /**
         * Each Builder fills one manager instance, so calling build() twice returns the same
         * manager with a new status view.
         */
        private final StatusViewManager manager = new StatusViewManager();

        public Builder activity(@NonNull Activity activity) {
            manager.activity = activity;
            return this;
        }

        public Builder contentRoot(@NonNull ViewGroup contentRoot) {
            manager.contentRoot = contentRoot;
            return this;
        }

        public Builder statusBarOverlay(boolean statusBarOverlay) {
            manager.statusBarOverlay = statusBarOverlay;
            return this;
        }

        public Builder darkTheme(boolean darkTheme) {
            manager.darkTheme = darkTheme;
            return this;
        }

        public StatusViewManager build() {
            // Reads the activity, root and theme set so far. Setters called after build() change
            // the fields used by tag pages, but not this status view.
            manager.statusView = QualerixStatusView.Companion.newBuilder()
                    .with(manager.activity)
                    .rootView(manager.contentRoot)
                    .isDarkStyle(manager.darkTheme)
                    .build();
            return manager;
        }
    }
}
