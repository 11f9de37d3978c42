/*
 * Shows a bottom popup with a paged grid of colours, four per page, and reports the colour the
 * user taps. initViews shows a loading view and requests the colour list from SceneManager. A null
 * result or a failure shows an error view, and tapping it retries the request. On success the list
 * is cut into SceneColorPage views held by a ViewPager with a dot indicator. A tap on any colour
 * calls the ISceneColor callback and then dismisses the popup.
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
import com.qualerix.mobile.scene.app.view.SceneColorPage;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.viewcomponent.mvp.QualerixStatusView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SceneEditColorPopupWindow extends BasePopupWindow {
    private ViewPager mPagerView;
    private QualerixStatusView mStatusView;
    /**
     * May be null; taps then only dismiss the popup.
     */
    private final ISceneColor mCallback;

    public SceneEditColorPopupWindow(@NonNull Context context, ISceneColor callback) {
        super(context);

        this.mCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_edit_color_popup;
    }

    @Override
    protected void setPopupWindowConfig() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is fixed in dp, so the pager area does not change with the number of colours.
        setHeight(SizeUtils.dp2px(204));
    }

    @Override
    protected void initViews() {
        mPagerView = mRootView.findViewById(R.id.scene_color_pages);

        mStatusView = QualerixStatusView.Companion.newBuilder()
                .with(getContext())
                .rootView((LinearLayout)mRootView)
                .isDarkStyle(false)
                .build();
        // Loading shows as soon as the views exist, because the request starts at the end of
        // initViews.
        mStatusView.showLoadingView();
        // A tap on the error view runs the same request again.
        mStatusView.setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getColorConfig();
            }
        });
        getColorConfig();
    }

    public void show() {
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    private void getColorConfig() {
        SceneManager.Companion.getInstance().getColorConfig(new RKCallback<List<String>>() {
            @Override
            public void onSucceed(@Nullable List<String> colors) {
                mStatusView.hideLoadingView();
                // A null list is treated as an error, while an empty list gives zero pages and a
                // hidden indicator.
                if (null == colors) {
                    mStatusView.showErrorView();
                } else {
                    List<SceneColorPage> pageList = new ArrayList<>();
                    int gridCount = 4;
                    // Rounds up, so a partial last page still gets a page; for 10 colours, (10 + 4
                    // - 1) / 4 = 3 pages.
                    int pageCount = (colors.size() + gridCount - 1) / gridCount;
                    int margin = SizeUtils.dp2px(13);
                    for (int iCount = 0; iCount < pageCount; iCount++) {
                        int startIndex = gridCount * iCount;
                        int endIndex = startIndex + gridCount;
                        // Clamps the last slice; for 10 colours the pages hold [0,4), [4,8) and
                        // [8,10).
                        if (endIndex > colors.size()) {
                            endIndex = colors.size();
                        }
                        // Copies the slice, so each page owns its list and does not keep a view of
                        // the whole result.
                        List<String> pageColors = new ArrayList<>(colors.subList(startIndex, endIndex));
                        SceneColorPage colorPage = new SceneColorPage(getContext());
                        colorPage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        colorPage.setCallback(new SceneColorPage.ICallback() {
                            @Override
                            public void onExecutionClicked(String color) {
                                if (mCallback != null) {
                                    mCallback.onChooseColor(color);
                                }

                                // Dismisses after the callback, so the popup closes whether or not
                                // a callback was given.
                                dismiss();
                            }
                        });
                        colorPage.setPaddingRelative(margin, 0, margin, 0);
                        colorPage.setData(pageColors);
                        pageList.add(colorPage);
                    }
                    mPagerView.setAdapter(new Adapter(pageList));
                    CirclePageIndicator pageIndicator = mRootView.findViewById(R.id.scene_color_indicator);
                    pageIndicator.setViewPager(mPagerView);
                    // The indicator shows only with two or more pages; INVISIBLE still keeps its
                    // space in the layout.
                    pageIndicator.setVisibility(pageList.size() > 1?View.VISIBLE:View.INVISIBLE);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                mStatusView.showErrorView();
            }
        });
    }

    /**
     * Serves a fixed list of prebuilt page views instead of creating them on demand.
     */
    private static class Adapter extends PagerAdapter {
        private final List<SceneColorPage> viewList;

        private Adapter(List<SceneColorPage> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return CollectionUtils.isEmpty(viewList)?0:viewList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = viewList.get(position);
            // The same view objects are returned each time, so a view still attached to an old
            // parent is detached first; adding a view that already has a parent throws.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(view);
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
            // POSITION_NONE makes the pager drop and re-add every page whenever the data set
            // changes.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    public interface ISceneColor {
        void onChooseColor(@NonNull String color);
    }
}
