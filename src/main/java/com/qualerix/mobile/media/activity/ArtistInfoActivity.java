/*
 * Shows one artist's page: a collapsing header with cover, name and category, an optional
 * introduction header, and a paged track list in a RecyclerView. ArtistInfoPresenter supplies the
 * data by calling setArtistInfo, addSingerInfoHead, setTrackList, showTrackEmpty and
 * showErrorStatus. User actions flow back to it through loadMoreTracks, onTrackClick and
 * loadArtistData. The adapter is shared state, created in initData and needed by initListeners.
 * Track rows live in adapter section 1013, the key used when adding them, checking for them and
 * routing their clicks.
 */
package com.qualerix.mobile.media.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.base.logger.Logger;
import com.qualerix.mobile.lib.entity.bean.media.cloud.MediaEmptyBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;
import com.qualerix.mobile.media.adapter.bean.MediandexBean;
import com.qualerix.mobile.media.adapter.decoration.ArtistInfoDecoration;
import com.qualerix.mobile.media.adapter.empty.MediaListEmpty;
import com.qualerix.mobile.media.adapter.head.MediaSingerInfoHead;
import com.qualerix.mobile.media.adapter.item.MediaArtistInfoTrackItem;
import com.qualerix.mobile.media.presenter.ArtistInfoPresenter;

import java.util.ArrayList;
import java.util.List;

public class ArtistInfoActivity extends PlayBarBaseActivity {

    /**
     * Created in setupRecyclerView; every method that adds, checks or clears list rows goes
     * through this single adapter.
     */
    private BaseRVAdapter<RecyclerItem> adapter;

    @BindView(R.id.media_singerinfo_back_icon)
    IconTextView backIcon;
    @BindView(R.id.media_singerInfo_category_text)
    TextView categoryText;
    @BindView(R.id.media_artistInfo_artist_text)
    TextView artistText;
    @BindView(R.id.media_activity_artistInfo_rv)
    RecyclerView songRv;
    @BindView(R.id.media_activity_artistCover_img)
    SimpleImageView coverImg;
    @BindView(R.id.media_artistinfo_app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.media_artistinfo_toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.media_activity_artistinfo_titleBar)
    TitleBar titleBar;
    @BindView(R.id.media_artistinfo_titlebar_layer)
    LinearLayout titleBarLayer;

    @Override
    protected ActivityPresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can supply a different presenter by overriding
        // that protected method.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_activity_artistinfo;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Logger.info("ArtistInfoActivity uri =" + getIntentUri());
        showLoading();
        // The adapter is created here, and it must exist before initListeners attaches its
        // load-more and click listeners.
        setupRecyclerView();

        setupStatusBar();
        initTitleBar();
    }

    private void initTitleBar() {
        this.addSwitchDeviceView(titleBar);
    }

    private void setupStatusBar() {
        // Lets the header draw under the status bar: on API 21 and up, the layout flags extend
        // content into that area and the bar turns transparent, so the header content shows
        // through.
        ViewCompat.setFitsSystemWindows(contentRoot, false);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    protected ArtistInfoPresenter newPresenter() {
        return new ArtistInfoPresenter(this);
    }

    private void setupRecyclerView() {
        adapter = new BaseRVAdapter<>();
        songRv.setLayoutManager(new LinearLayoutManager(this));
        songRv.setAdapter(adapter);
        songRv.addItemDecoration(new ArtistInfoDecoration());
        // Enables the adapter's load-more trigger, which calls the OnLoadMoreListener set in
        // initListeners.
        adapter.enableLoadMore();
    }

    @Override
    protected void initListeners() {

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //监听滑动事件
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Both operands are ints, so this is integer division: present is 1 only when the
                // offset equals the full scroll range, meaning fully collapsed, and 0 for any
                // partial scroll. For example, offset -300 with range 300 gives 1, while offset
                // -150 gives 0.
                int maxScroll = appBarLayout.getTotalScrollRange();
                float present = Math.abs(i) / maxScroll;
                if ((present == 1)) {
                    //完全展示状态栏分割条
                    if (titleBarLayer.getVisibility() != View.VISIBLE) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            // On API 23 and up, the light-status-bar flag switches to dark status
                            // bar icons over the now visible layer; API 21 and 22 lack that flag,
                            // so the status bar is painted gray instead.
                            ArtistInfoActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
                            ArtistInfoActivity.this.getWindow().setStatusBarColor(ArtistInfoActivity.this.getResColor(R.color.common_gray));
                        }
                        titleBarLayer.setVisibility(View.VISIBLE);
                        startTitleBarAnimation();
                    }
                } else {
                    if (titleBarLayer.getVisibility() != View.GONE) {
                        // Expanding again restores the transparent status bar, clears the fade
                        // animation so its kept final state no longer applies, and hides the
                        // layer.
                        setupStatusBar();
                        titleBarLayer.clearAnimation();
                        titleBarLayer.setVisibility(View.GONE);
                    }
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseRVAdapter.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                ((ArtistInfoPresenter) getPresenter()).loadMoreTracks();
            }
        });

        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {

            @Override
            public void onItemClick(RecyclerItem item, int type, int position) {
                // Only rows from the track section reach the presenter, with the position the
                // adapter reports.
                if ((1013 == type)) {
                    ((ArtistInfoPresenter) getPresenter()).onTrackClick(position);
                }
            }
        });

        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error page's retry shows the loading view and asks the presenter for the
                // artist data again, from the first page.
                showLoading();
                ((ArtistInfoPresenter) getPresenter()).loadArtistData();
            }
        });

    }


    /**
     * Fades the title bar layer from fully transparent to opaque over 500 ms, each time the header
     * fully collapses.
     */
    private void startTitleBarAnimation() {
        Logger.debug("startAnimation is called ");
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);     //true:结束后停留在动画结束的位置  false:返回初始位置
        titleBarLayer.startAnimation(animation);
    }


    public void setArtistInfo(String singer, String locInfo, String coverUrl) {
        Logger.info("setArtistInfo is called artist=" + singer + " category=" + locInfo);
        artistText.setText(singer);
        categoryText.setText(locInfo);
        titleBar.setTitle(singer);

        // With no cover URL, the image view is left as it is and no placeholder is loaded.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.load(coverUrl).centerCrop().placeholder(R.drawable.media_artist_default_bg).into(coverImg);
        }
    }


    public void addSingerInfoHead(String singerInfo) {
        RecyclerItem headItem = new MediaSingerInfoHead(singerInfo);
        // The introduction heads the list, above the track rows of section 1013.
        adapter.addHeader(headItem);
    }

    /**
     * Builds one row per track with a 1-based display index, so the third track gets "3"; the
     * index comes from indexOf, i.e. the first equal element's position. An empty list leaves the
     * adapter untouched. When the adapter holds nothing yet, the rows are added as section 1013;
     * otherwise setSectionItems puts this list into that section.
     */
    public void setTrackList(List<TrackBean> trackList) {
        if (CollectionUtils.isEmpty(trackList)) {
            Logger.error("songlist is empty ");
            return;
        }

        List<RecyclerItem> list = new ArrayList<>();
        for (TrackBean item : trackList) {
            MediandexBean data = new MediandexBean();
            data.setIndex(String.valueOf(trackList.indexOf(item) + 1));
            data.setSongBean(item);
            MediaArtistInfoTrackItem artistInfoTrackItem = new MediaArtistInfoTrackItem(data);
            list.add(artistInfoTrackItem);
        }

        if (CollectionUtils.isEmpty(adapter.getAllItems())) {
            adapter.addItems(1013, list);
        } else {
            adapter.setSectionItems(1013, list);
        }
    }


    public void showTrackEmpty() {
        Logger.warn("showTrackEmpty view is called ");
        if (adapter == null) {
            Logger.warn("showTrackEmpty mAdapter is null ");
            return;
        }

        // If track rows already exist, the empty view is hidden and nothing is added, so an empty
        // row never appears under existing tracks.
        if (CollectionUtils.isNotEmpty(adapter.getItems(1013))) {
            Logger.warn("showTrackEmpty items not empty do nothing");
            adapter.hideEmptyView();
            return;
        }

        MediaListEmpty emptyItem = new MediaListEmpty(new MediaEmptyBean());
        adapter.addItem(emptyItem);
    }


    @Override
    public void showErrorStatus() {
        // The full error view covers the screen only while no track rows exist; once tracks are
        // shown, an error leaves them visible.
        if (CollectionUtils.isEmpty(adapter.getItems(1013))) {
            Logger.info("The item list is empty, so show the error view.");
            super.showErrorStatus();
        }
    }

    /**
     * Exposes the same adapter instance the activity fills.
     */
    public BaseRVAdapter getAdapter() {
        return adapter;
    }

}
