/*
 * A screen that shows a scrolling list of media items under a custom title bar and a device switch
 * view, with MediaAllInFragmentPresenter supplying the data. initVariables builds the title bar
 * views and the adapter. The presenter then pushes rows through setItemList or clears them with
 * clearAllItem. While the list scrolls, the listener in initListeners slides the switch view and
 * the title bar up within fixed limits, and fades or scales the title and icons by the move value.
 * The search button opens the search page only when the presenter holds search data with app
 * infos.
 */
package com.qualerix.mobile.media.app.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.util.TitleBarMoveListener;
import com.qualerix.mobile.appbase.widget.BetterRecyclerView;
import com.qualerix.mobile.appbase.widget.MediaPlayAlbum;
import com.qualerix.mobile.appbase.widget.SearchButton;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.widget.switchview.SwitchDeviceView;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;
import com.qualerix.mobile.media.app.adapter.decoration.DetailV3Decoration;
import com.qualerix.mobile.media.app.presenter.MediaAllInFragmentPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MediaAllInFragment extends MediaBaseFragment<MediaAllInFragmentPresenter> {

    @BindView(R2.id.media_activity_allin_rv)
    BetterRecyclerView rv;

    @BindView(R2.id.media_activity_allin_titlebar)
    TitleBar titleBar;

    @BindView(R2.id.media_activity_allin_switchDevice)
    SwitchDeviceView switchDeviceView;

    private BaseRVAdapter<BaseItem> mAdapter;
    private TextView leftTitleTxt;
    private MediaPlayAlbum playingIcon;
    private SearchButton searchIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.media_activity_allin;
    }

    @Override
    protected MediaAllInFragmentPresenter initPresenter() {
        return new MediaAllInFragmentPresenter(this);
    }

    @NotNull
    @Override
    public String getUriSite() {
        String allInUrl = "qualerix://media/allin";
        Logger.d("UriSite: " + allInUrl);
        return allInUrl;
    }

    @Override
    protected void initVariables(@NotNull View view, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The scroll listener uses leftTitleTxt, playingIcon and searchIcon, so they must be
        // created here before any scroll event arrives.
        initTitleBar();
        initAdapter();
    }

    @Override
    protected void initListeners() {
        // Tapping the error view shows the loading view and asks the presenter to load the home
        // data again.
        setOnErrorViewClick(view -> {
            showLoadingView();
            getPresenter().getHomeData();
        });

        rv.addOnScrollListener(new TitleBarMoveListener() {
            @Override
            public void onViewMove(int dy, float move) {
                // Subtracting dy means a positive dy moves the view up; for example, translation
                // -10 and dy 30 give -40 before clamping.
                float goY = switchDeviceView.getTranslationY() - dy;
                // The divider line is hidden on every move and shown again only while the switch
                // view is held at its upper limit.
                if (titleBar.isLineVisible()) {
                    titleBar.setLineVisibility(false);
                }
                // Keeps the view from moving below its laid-out position.
                if (goY > 0) {
                    goY = 0;
                }

                // TOTAL_MOVE is the farthest the switch view may travel up, and reaching it shows
                // the title bar line.
                if (goY < -TOTAL_MOVE) {
                    goY = -TOTAL_MOVE;
                    if (!titleBar.isLineVisible()) {
                        titleBar.setLineVisibility(true);
                    }
                }

                Logger.d("onSwitchDeviceMove goY=" + goY);
                switchDeviceView.setTranslationY(goY);
                // The title bar follows the same dy but stops at its own limit, FIRST_MOVE.
                float goTilte = titleBar.getTranslationY() - dy;
                if (goTilte > 0) {
                    goTilte = 0;
                }

                if (goTilte < -FIRST_MOVE) {
                    goTilte = -FIRST_MOVE;
                }
                // The int cast drops the fraction, so -12.7 becomes -12.
                titleBar.setTranslationY((int) goTilte);

                // With move at 0 the title is fully opaque; at 1 it is fully transparent.
                leftTitleTxt.setAlpha(1 - move);
                playingIcon.setBackgroundAlpha(1 - move);
                playingIcon.setScale(move);
                searchIcon.setBackgroundAlpha(1 - move);
                searchIcon.moveIconAndScale(move);
            }
        });
    }

    @Override
    protected boolean ignoreStatusViewBg() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // playingIcon exists only after initTitleBarRightLayer has run, hence the null check.
        if (playingIcon != null) {
            playingIcon.detach();
        }
    }

    public void setItemList(List<BaseItem> list) {
        // A null or empty list returns early and leaves the current rows in place.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // The adapter update is posted to the main thread, so callers on other threads can use
        // this method.
        getActivity().runOnUiThread(() -> {
            mAdapter.setItemViewList(list);
        });
    }

    private void initTitleBar() {
        initTitleBarLeftLayer();
        initTitleBarRightLayer();
    }

    private void initTitleBarLeftLayer() {
        leftTitleTxt = new TextView(getActivity());
        leftTitleTxt.setText(getString(R.string.media_allin_title));
        leftTitleTxt.setTextSize(30f);
        leftTitleTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        leftTitleTxt.setTextColor(getCompatColor(R.color.common_text_black_color));
        leftTitleTxt.setGravity(4);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Starts the title 24 dp from the bar's start edge.
        params.setMarginStart(SizeUtils.dp2px(24));
        titleBar.setLeftView(leftTitleTxt, params);
    }

    private void initTitleBarRightLayer() {
        LinearLayout rightLayerLayout = new LinearLayout(getActivity());
        rightLayerLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayerLayout.setGravity(Gravity.CENTER_VERTICAL);
        searchIcon = new SearchButton(getActivity());
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        searchParams.setMarginEnd(SizeUtils.dp2px(20));
        searchIcon.setOnClickListener(view -> {
            // Search needs presenter data with at least one app info; otherwise the tap is only
            // logged.
            if (getPresenter().getSearchData() == null || CollectionUtils.isEmpty(getPresenter().getSearchData().getAppInfos())) {
                Logger.e("MediaAllInFragment searchData is null");
                return;
            }
            // Both tracking calls pass this page's uri site, and the cloud call also gets three
            // empty strings.
            RKUTCenter.mediaAllInSearch(getUriSite());
            RKUTCenter.cloudMediaSearch(getUriSite(), "", "", "");
            // The presenter's search data goes to the search page as the hotSearchData extra.
            Router("qualerix://media/v3/allsearch").putExtra("hotSearchData", getPresenter().getSearchData()).start();
        });
        rightLayerLayout.addView(searchIcon, searchParams);
        playingIcon = new MediaPlayAlbum(getActivity());
        playingIcon.setStyle(1);
        // This listener only records tracking events for the playing icon.
        playingIcon.setOnClickListener(() -> {
            RKUTCenter.mediaPlayIcon(getUriSite());
            RKUTCenter.cloudMediaPlayerIcon(getUriSite());
        });
        LinearLayout.LayoutParams playingParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        playingParams.setMarginEnd(SizeUtils.dp2px(10));
        rightLayerLayout.addView(playingIcon, playingParams);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right group is pinned to the title bar's end edge: the search button first, then the
        // playing icon.
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        titleBar.setRightView(rightLayerLayout, rightParams);
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(mAdapter);
        // The head row shows a fixed placeholder layout and binds no data, so both callbacks are
        // empty.
        mAdapter.addHeadView(new BaseHead<String>("") {
            @Override
            public int getLayoutId(int position) {
                return R.layout.media_head_all_in_placeholder;
            }

            @Override
            public void onReleaseViews(BaseViewHolder holder, int position, int extra) {

            }

            @Override
            public void onSetViewsData(BaseViewHolder holder, int position, int extra) {

            }
        });
        rv.addItemDecoration(new DetailV3Decoration());
    }

    public void clearAllItem() {
        // Does nothing if called before initAdapter has created the adapter.
        if (mAdapter == null) {
            return;
        }
        mAdapter.clearAllItemView();
    }

}
