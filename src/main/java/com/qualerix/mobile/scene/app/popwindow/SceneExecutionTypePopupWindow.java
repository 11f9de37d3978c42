/*
 * A bottom popup that fetches scene execution types from SceneManager and shows them as a
 * swipeable grid of pages. initViews attaches a status view, shows loading and calls getConfig,
 * and tapping the error view calls getConfig again. On success the list is filtered, cut into
 * pages of PAGE_ITEM_COUNT items, wrapped in SceneExecutionTypePage views and handed to a
 * ViewPager with a circle indicator. A tap on any page's item goes to the callback set through
 * setCallback, and then the popup dismisses itself.
 */
package com.qualerix.mobile.scene.app.popwindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.qualerix.mobile.appbase.widget.popwindows.BasePopupWindow;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.appbase.widget.banner.CirclePageIndicator;
import com.qualerix.mobile.scene.app.view.SceneExecutionTypePage;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.SceneExecutionTypeBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixStatusView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 场景执行项弹窗
 */

public class SceneExecutionTypePopupWindow extends BasePopupWindow {

    /**
     * Items per page, used both for the ceiling division of the page count and for slicing each
     * page's items.
     */
    private static final int PAGE_ITEM_COUNT = 6;

    private ViewPager mPagerView;
    private QualerixStatusView mStatusView;
    private SceneExecutionTypePage.ICallback mCallback;

    public SceneExecutionTypePopupWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_execution_type;
    }

    @Override
    protected void setPopupWindowConfig() {
        // 铺满
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is fixed at 336 dp, converted to pixels, while the width fills the parent.
        setHeight(SizeUtils.dp2px(336));
    }

    @Override
    protected void initViews() {
        mPagerView = mRootView.findViewById(R.id.scene_execution_pages);
        // The root view is cast to LinearLayout here, so the layout's root must be a LinearLayout
        // or this throws ClassCastException.
        mStatusView = QualerixStatusView.Companion.newBuilder()
                .with(getContext())
                .rootView((LinearLayout) mRootView)
                .isDarkStyle(false)
                .build();
        mStatusView.showLoadingView();
        mStatusView.setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getConfig();
            }
        });

        getConfig();
    }

    public void show() {
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    private void getConfig() {
        SceneManager.Companion.getInstance().getExecutionConfig(new RKCallback<List<SceneExecutionTypeBean>>() {
            @Override
            public void onSucceed(@Nullable List<SceneExecutionTypeBean> list) {
                mStatusView.hideLoadingView();

                // Entries are kept only when the bean and its type are non-null and isShow is
                // exactly true; a null isShow counts as hidden.
                List<SceneExecutionTypeBean> data = new ArrayList<>();
                if (list != null) {
                    for (SceneExecutionTypeBean bean : list) {
                        if (bean == null || bean.getType() == null) {
                            continue;
                        }
                        Boolean show = bean.isShow();
                        if (show == null || !show) {
                            continue;
                        }
                        data.add(bean);
                    }
                }

                // If nothing passes the filter, the error view is shown, so a tap on it refetches
                // the config.
                if (CollectionUtils.isEmpty(data)) {
                    mStatusView.showErrorView();
                    return;
                }

                // Ceiling division: 13 items give (13 + 5) / 6 = 3 pages, and 12 items give
                // exactly 2.
                int pageCount = (data.size() + PAGE_ITEM_COUNT - 1) / PAGE_ITEM_COUNT;
                List<SceneExecutionTypePage> pages = new ArrayList<>();
                for (int i = 0; i < pageCount; i++) {
                    int index = i * PAGE_ITEM_COUNT;
                    int count = PAGE_ITEM_COUNT;
                    // Only the last page can be short. With 13 items the third page starts at
                    // index 12, and its count drops from 6 to 13 - 12 = 1.
                    if ((index + count > data.size())) {
                        count = data.size() - index;
                    }
                    // The sublist is copied so that each page owns its own list instead of a view
                    // backed by data.
                    List<SceneExecutionTypeBean> pageData = new ArrayList<>(data.subList(index, index + count));
                    SceneExecutionTypePage page = new SceneExecutionTypePage(getContext());
                    page.setCallback(new SceneExecutionTypePage.ICallback() {
                        @Override
                        public void onExecutionClicked(SceneExecutionTypeBean bean) {
                            // mCallback is read at click time, so setCallback may be called after
                            // the popup is built or shown.
                            if (mCallback != null) {
                                mCallback.onExecutionClicked(bean);
                            }
                            dismiss();
                        }
                    });
                    page.setData(pageData);
                    pages.add(page);
                }

                mPagerView.setAdapter(new Adapter(pages));

                CirclePageIndicator indicator = mRootView.findViewById(R.id.scene_execution_type_indicator);
                indicator.setViewPager(mPagerView);
                // INVISIBLE rather than GONE hides the dots for a single page while keeping their
                // space in the layout.
                indicator.setVisibility(pages.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                mStatusView.showErrorView();
            }
        });
    }

    /**
     * Pages are built up front and kept in viewList, so the adapter reuses those same views rather
     * than inflating them.
     */
    private static class Adapter extends PagerAdapter {
        private final List<SceneExecutionTypePage> viewList;

        private Adapter(List<SceneExecutionTypePage> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return CollectionUtils.isEmpty(this.viewList) ? 0 : this.viewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = this.viewList.get(position);
            ViewParent parent = view.getParent();
            // A View can have only one parent, and addView would throw if the page were still
            // attached from an earlier instantiation, so it is detached first.
            if (parent != null) {
                ViewGroup vg = ((ViewGroup) parent);
                vg.removeView(view);
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager treat every item as changed and recreate it when
            // the data set changes.
            return PagerAdapter.POSITION_NONE;
        }
    }

    public void setCallback(SceneExecutionTypePage.ICallback callback) {
        mCallback = callback;
    }
}
