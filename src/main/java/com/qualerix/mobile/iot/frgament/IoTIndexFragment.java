/*
 * Hosts the home page of the web app in an RKWebView and acts as the page's activity delegate.
 * Through that delegate the page can show or hide loading, replace the title bar's right-side
 * buttons, toggle whether they are enabled and report scrolls. The page URL is the homebase H5
 * base URL plus INDEX_PATH; it is loaded once the activity exists and again after the error view
 * is tapped. Scroll reports drive titleBarMove, which moves the title bar's top margin between 0
 * and FIRST_MOVE and shrinks the left title and the buttons in homebaseButtonList in step.
 * Delegate callbacks that touch views are posted to the UI thread first.
 */
package com.qualerix.mobile.iot.frgament;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.HomebaseButton;
import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragment;
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragmentPresenter;
import com.qualerix.mobile.webview.model.TitleBarButton;
import com.qualerix.mobile.webview.model.TitleBarButtonEnable;
import com.qualerix.mobile.webview.ui.webkit.RKWebView;
import com.qualerix.mobile.webview.ui.webkit.RKWebViewActivityDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 首页的Fragment, 加载Home/index页面
 */

public class IoTIndexFragment extends QualerixFragment implements RKWebViewActivityDelegate {

    @BindView(R.id.homebase_fragment_index_webView)
    RKWebView webview;

    @BindView(R.id.homebase_fragment_index_titlebar)
    TitleBar titleBar;

    /**
     * Appended to APPEnv's homebase H5 URL in both load paths, so the first load and the error
     * retry open the same page.
     */
    private static final String INDEX_PATH = "/index.html#/homes/index";

    /**
     * Resting top margin of the title bar in pixels, converted from 44dp; titleBarMove keeps the
     * margin within [0, FIRST_MOVE], where FIRST_MOVE means fully expanded (progress 0) and 0
     * means fully collapsed (progress 1).
     */
    private int FIRST_MOVE = SizeUtils.dp2px(44.0F);

    private TextView leftTitleTxt;

    /**
     * Buttons currently shown on the right of the title bar; the list is rebuilt on each
     * setTitleBarRights call and read by buttonMove, and it stays null until the first build.
     */
    private List<HomebaseButton> homebaseButtonList;


    @Override
    public String getUriSite() {
        Logger.d("UriSite: qualerix://homebase/index");
        return "qualerix://homebase/index";
    }

    @Override
    protected void initVariables(View view, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The delegate is set before the page loads in onActivityCreated so that bridge callbacks
        // reach this fragment; the loading view stays up until something hides it, such as
        // hideBridgeLoading.
        webview.setActivityDelegate(this);
        initTitleBar();
        showLoadingView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homebase_fragment_index;
    }

    @Override
    protected void initListeners() {
        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("errorView click");
                // Swaps the error view for the loading view before retrying, so the user sees
                // progress instead of the old error.
                hideErrorView();
                showLoadingView();
                // 当出现错误View时，重新加载首页数据
                webview.loadUrl(APPEnv.Companion.getHomebaseH5Url() + INDEX_PATH);
            }
        });
    }

    @Override
    protected QualerixFragmentPresenter initPresenter() {
        // Returns null, so this fragment runs without a presenter.
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d("IoTIndexFragment load HomeBaseIndexUrl, url = " + APPEnv.Companion.getHomebaseH5Url() + INDEX_PATH);
        webview.loadUrl(APPEnv.Companion.getHomebaseH5Url() + INDEX_PATH);
    }

    private void initTitleBar() {
        initTitleBarLeftLayer();
    }

    private void initTitleBarLeftLayer() {
        // Built in code and kept in a field because titleBarMove scales and shifts it as the page
        // scrolls.
        leftTitleTxt = new TextView(getActivity());
        leftTitleTxt.setText("家庭");
        leftTitleTxt.setTextSize(30);
        leftTitleTxt.setTextColor(getCompatColor(com.qualerix.mobile.iot.R.color.common_text_black_color));
        leftTitleTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        leftTitleTxt.setGravity(4);
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height, so the title fills the bar's
        // height; its 24dp start margin is the point the scroll translation moves left from.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-2, -1);
        relativeParams.setMarginStart(SizeUtils.dp2px(24.0F));
        titleBar.setLeftView(leftTitleTxt, relativeParams);
    }

    @Override
    public QualerixActivity getQualerixActivity() {
        // This returns null when the host is not a QualerixActivity, so callers must handle null.
        return getActivity() instanceof QualerixActivity ? (QualerixActivity) getActivity() : null;
    }

    @Override
    public void setTitleBarRights(final TitleBarButton[] buttons) {
        // Null or empty input leaves the current right view in place rather than clearing it.
        if (buttons == null || buttons.length == 0) {
            Logger.w("IoTIndexFragment right buttons empty");
            return;
        }

        Logger.d("setTitleBarRight ssss");

        // Views must be built on the UI thread, so the build is posted through ThreadPoolHelper.
        ThreadPoolHelper.INSTANCE.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buildTitleBarRightLayer(buttons);
            }
        });
    }

    @Override
    public void setTitleBarRightEnable(boolean enable) {
        Logger.d("IoTIndexFragment setTitleBarRightEnable: " + enable);
        final boolean enableFinal = enable;
        ThreadPoolHelper.INSTANCE.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The right view may be a single IconTextView or the LinearLayout built by
                // buildTitleBarRightLayer; for the layout only its first child is toggled, and any
                // other view type is left alone.
                View view = titleBar.getRightView();
                if (view instanceof IconTextView) {
                    view.setEnabled(enableFinal);
                } else if (view instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    if (linearLayout.getChildCount() > 0) {
                        linearLayout.getChildAt(0).setEnabled(enableFinal);
                    }
                }
            }
        });
    }

    @Override
    public void setTitleBarRightEnables(final TitleBarButtonEnable[] enables) {
        if (enables == null || enables.length == 0) {
            Logger.w("IoTIndexFragment right enable array is null or empty");
            return;
        }
        final TitleBarButtonEnable[] enableFinal = enables;
        Logger.d("IoTIndexFragment setTitleBarRightEnables");
        ThreadPoolHelper.INSTANCE.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = titleBar.getRightView();
                // Indexes refer to children of the layout built by buildTitleBarRightLayer, whose
                // order matches the button array; with any other right view there is nothing to
                // index.
                if (!(view instanceof LinearLayout)) {
                    Logger.w("IoTIndexFragment setTitleBarRightEnables right view not LinearLayout");
                    return;
                }

                LinearLayout linearLayout = (LinearLayout) view;
                int childCount = linearLayout.getChildCount();
                // Each entry is applied on its own, so a null entry or one whose index is too
                // large skips only that entry; for example, index 3 with 3 children is skipped
                // while the rest still apply.
                for (TitleBarButtonEnable enable : enableFinal) {
                    // 校验index的合法性，防止越界导致应用闪退
                    if (enable == null || enable.getIndex() >= childCount) {
                        Logger.w("IoTIndexFragment setTitleBarRightEnables enable is null or out of bounds: " + enable);
                        continue;
                    }
                    linearLayout.getChildAt(enable.getIndex()).setEnabled(enable.getValue());
                }
            }
        });
    }

    private void buildTitleBarRightLayer(final TitleBarButton[] buttons) {
        LinearLayout rightLayout = new LinearLayout(getActivity());
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Clearing the shared list keeps buttonMove animating only the buttons of the newest
        // layout.
        if (homebaseButtonList == null) {
            homebaseButtonList = new ArrayList<>();
        }
        homebaseButtonList.clear();


        // 最多构造3个按钮
        for (int index = 0; index < buttons.length && index <= 2; index++) {
            final TitleBarButton button = buttons[index];
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMarginEnd(SizeUtils.dp2px(10));
            HomebaseButton homebaseButton = new HomebaseButton(getContext());
            homebaseButton.setDotView(button.getDotState());
            homebaseButton.setIconUrl(button.getIcon());
            homebaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click listener captures its own entry, so each HomebaseButton routes to
                    // that entry's target URL.
                    Router(button.getTargetUrl()).start();
                }
            });
            homebaseButton.setEnabled(button.getEnable());
            rightLayout.addView(homebaseButton, layoutParams);
            homebaseButtonList.add(homebaseButton);
        }

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-2, -2);
        // Aligned to the end of the title bar, and each button keeps a 10dp end margin.
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        // 删除原有的rightView, 添加新的右侧布局view
        titleBar.removeRightView();
        titleBar.setRightView(rightLayout, relativeParams);
    }

    @Override
    public void showBridgeLoading() {
        Logger.d("Show the Bridge Loading view.");
        // Bridge loading reuses the fragment's own loading view.
        super.showLoadingView();
    }

    @Override
    public void hideBridgeLoading() {
        Logger.d("Hide the Bridge Loading view.");
        super.hideLoadingView();
    }

    @Override
    public void scroll(float deltaX, final float distanceY) {
        // Only distanceY drives the title bar; the work is posted to the UI thread because it
        // changes layout params and view transforms.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleBarMove(distanceY);
            }
        });
    }

    private void titleBarMove(float distanceY) {
        // The cast expects the title bar to sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        // Twice the scroll distance is taken off the resting margin; for example, if dp2px(44)
        // gives 132 and distanceY is 30, the target margin is 132 - 60 = 72.
        int moveDistanceY = (int) (FIRST_MOVE - 2 * distanceY);

        // When the margin would not change, the method returns early and skips the relayout and
        // animation work.
        if (moveDistanceY == layoutParams.topMargin) {
            return;
        }

        // 当topMargin为0时，该值不再变化，用户停止滑动
        if (layoutParams.topMargin == 0 && moveDistanceY < 0) {
            return;
        }
        // 当topMargin为FIRST_MOVE时，该值不再变化，用户停止滑动
        if (layoutParams.topMargin == FIRST_MOVE && moveDistanceY > FIRST_MOVE) {
            return;
        }

        // moveDistance (-∞,+∞),限制距离范围为[0, FIRST_MOVE]
        moveDistanceY = moveDistanceY < 0 ? 0 : moveDistanceY;
        moveDistanceY = moveDistanceY > FIRST_MOVE ? FIRST_MOVE : moveDistanceY;

        layoutParams.topMargin = moveDistanceY;
        titleBar.setLayoutParams(layoutParams);
        float scrollProgress = 1 - (float) (moveDistanceY) / (float) FIRST_MOVE;

        // progress范围(-∞,+∞)，限制到[0,1]
        scrollProgress = scrollProgress < 0 ? 0 : scrollProgress;
        scrollProgress = scrollProgress > 1 ? 1 : scrollProgress;
        Logger.d("progress=" + scrollProgress);

        // Continuing the example, a margin of 72 gives progress = 1 - 72/132 ≈ 0.455 and scale = 1
        // - 0.367 × 0.455 ≈ 0.833; the title then shifts left by about 0.455 of 11dp, and at full
        // progress it shrinks to 0.633.
        float scale = 1 - 0.367f * scrollProgress;

        leftTitleTxt.setScaleX(scale);
        leftTitleTxt.setScaleY(scale);
        leftTitleTxt.setTranslationX(-SizeUtils.dp2px(11) * scrollProgress);

        // 右侧homebaseButton动画
        buttonMove(scrollProgress);

        // The divider line is hidden on every move and shown again only when progress is exactly
        // 1, which means the top margin has reached 0.
        if (titleBar.isLineVisible()) {
            titleBar.setLineVisibility(false);
        }

        if (scrollProgress == 1) {
            titleBar.setLineVisibility(true);
        }
    }

    /**
     * 右侧按钮动画
     * 1.按钮背景渐变消失；
     * 2.icon内容缩小；
     * 3.icon偏移；
     */
    private void buttonMove(float scrollProgress) {
        // There is nothing to animate until right buttons have been built.
        if (CollectionUtils.isEmpty(homebaseButtonList))
            return;
        for (int index = homebaseButtonList.size() - 1; index >= 0; index--) {
            HomebaseButton button = homebaseButtonList.get(index);
            // The background is fully opaque at progress 0 and transparent at 1; icon scaling and
            // offset are left to HomebaseButton.
            button.setBackgroundAlpha(1 - scrollProgress);
            button.scaleIcon(scrollProgress);
            button.moveIcon(scrollProgress);
        }
    }

    @Override
    protected boolean ignoreStatusViewBg() {
        return true;
    }
}
