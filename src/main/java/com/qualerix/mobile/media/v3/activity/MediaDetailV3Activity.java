package com.qualerix.mobile.media.v3.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.BaseRVItem;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.util.ClickUtil;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.SubscribeButton;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.MediaEmptyBean2;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaControlsBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaDetailInfoBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaDetailListBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaItem;
import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaControlsData;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaHomeCopyrightTemplate;
import com.qualerix.mobile.lib.xbase.track.EventTracker;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;
import com.qualerix.mobile.media.activity.MediaBaseActivity;
import com.qualerix.mobile.media.v3.presenter.MediaDetailPresenter;
import com.qualerix.mobile.media.v3.adapter.decoration.DetailV3Decoration;
import com.qualerix.mobile.media.v3.adapter.decoration.ListLastItemDecoration;
import com.qualerix.mobile.media.v3.adapter.empty.MediaListV3Empty;
import com.qualerix.mobile.media.v3.adapter.error.MediaNetworkError;
import com.qualerix.mobile.media.v3.adapter.head.MediaDetailHead;
import com.qualerix.mobile.media.v3.adapter.item.MediaDetailIndexDefaultItem;
import com.qualerix.mobile.media.v3.adapter.item.MediaDetailIndexPlanAItem;
import com.qualerix.mobile.media.v3.adapter.item.MediaIndexItem2;
import com.qualerix.mobile.media.view.MediaMorePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MediaDetailV3Activity extends MediaBaseActivity {

    @BindView(R2.id.media_v3_activity_detail_backIcon)
    IconTextView backIcon;

    @BindView(R2.id.media_v3_activity_detail_titlebar_layer)
    LinearLayout titleBarLayer;

    @BindView(R2.id.media_v3_activity_detail_titleBar)
    TitleBar titleBar;

    @BindView(R2.id.media_v3_activity_detail_appbar)
    AppBarLayout appBarLayout;

    @BindView(R2.id.media_v3_activity_detail_rv)
    RecyclerView mediaItemRv;

    @BindView(R2.id.media_v3_activity_detail_info_bgIv)
    SimpleImageView infoBgIv;

    @BindView(R2.id.media_v3_activity_detail_info_iv)
    SimpleImageView infoIv;

    @BindView(R2.id.media_v3_activity_detail_info_titleTxt)
    TextView titleTxt;

    @BindView(R2.id.media_v3_activity_detail_control_layer)
    SubscribeButton subscibeButton;

    @BindView(R2.id.media_v3_activity_detail_copyright_txt)
    TextView copyrightTxt;

    /**
     * Created on the first end-of-list and reused afterwards, so the bottom decoration is attached
     * to the RecyclerView at most once.
     */
    private ListLastItemDecoration lastItemDecoration;

    private BaseRVAdapter<RecyclerItem> adapter;

    /**
     * Holds the popup most recently opened by showMorePopup; setMoreControlPopData writes into it
     * when the presenter's controls arrive.
     */
    private MediaMorePopupWindow morePopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.media_v3_activity_detail;
    }

    /**
     * Returns the concrete presenter type; every other method still casts getPresenter() back to
     * MediaDetailPresenter.
     */
    protected MediaDetailPresenter buildPresenter() {
        return new MediaDetailPresenter(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        LogUtil.debug("MediaDetailV3Activity url=" + getIntentUri().toString());
        // Loading is shown before the list exists; showNetworkError2 hides it and the order-change
        // and retry paths show it again.
        showLoading();
        // Starts with a transparent status bar to match isStatusBarOverlay returning true, so the
        // header image draws behind it.
        setStatusBarTransparent();
        initRecyclerView();
        initTitleBar();
    }

    @Override
    protected boolean isStatusBarOverlay() {
        return true;
    }

    @Override
    protected void initListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置滚动监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Integer division makes scale 1 only at full collapse: with a range of 300, an
                // offset of -300 gives 1 while -299 gives 0.
                int scaleRange = appBarLayout.getTotalScrollRange();
                int curRange = Math.abs(verticalOffset);
                int scale = curRange / scaleRange;
                if (1 == scale) {
                    // The visibility checks make the flag changes and the fade run once per
                    // transition rather than on every offset callback.
                    if (titleBarLayer.getVisibility() != View.VISIBLE) {
                        // 完全折叠，显示标题栏
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // From API 23 the light-status-bar flag gives dark status icons over
                            // the shown title bar.
                            getWindow().getDecorView()
                                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                        // API 21 and 22 cannot request dark icons, so the status bar is tinted
                        // common_gray instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            getWindow().setStatusBarColor(getResColor(R.color.common_gray));
                        }
                        titleBarLayer.setVisibility(View.VISIBLE);
                        startTitleBarAnimation();
                    }
                } else {
                    if (titleBarLayer.getVisibility() != View.GONE) {
                        // 未完全折叠，隐藏标题栏
                        setStatusBarTransparent();
                        // Clearing the animation stops a fade still in progress before the layer
                        // is hidden.
                        titleBarLayer.clearAnimation();
                        titleBarLayer.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Each load-more asks the presenter for the next page, which comes back through
        // setMediaListData.
        adapter.setOnLoadMoreListener(new BaseRVAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((MediaDetailPresenter) getPresenter()).requestMediaList();
            }
        });

        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {
            @Override
            public void onItemClick(RecyclerItem recyclerItem, int position, int id) {
                // Only items with view type 127 or 133 are handled, and they are cast to
                // MediaIndexItem2 below.
                if (recyclerItem.getViewType() == 127
                        || recyclerItem.getViewType() == 133) {
                    // The first item of the clicked item's section supplies the tracking label
                    // when it is a view type 131 head; its Pair's first element is the list title
                    // set in setMediaListData, otherwise the label stays empty.
                    BaseRVItem headItem = adapter.getSectionItem(position, 0);
                    String headTitle = "";
                    if (headItem != null && 131 == headItem.getViewType()) {
                        headTitle = (String) ((Pair) ((MediaDetailHead) headItem).getData()).first;
                    }
                    // Playback gets the presenter's play info and extras plus the item's MediaItem
                    // and the click id, and the same id and title then go into the click event.
                    MediaIndexItem2 indexItem = (MediaIndexItem2) recyclerItem;
                    ((MediaDetailPresenter) getPresenter()).playMedia(((MediaDetailPresenter) getPresenter()).getPlayInfo(),
                            (MediaItem) indexItem.getData(),
                            id,
                            ((MediaDetailPresenter) getPresenter()).getPlayExtra());
                    EventTracker.trackItemClick(
                            ((MediaDetailPresenter) getPresenter()).getTrackPageId(),
                            ((MediaDetailPresenter) getPresenter()).getTrackPageName(),
                            String.valueOf(id),
                            ((MediaItem) indexItem.getData()).getTitle(),
                            headTitle);
                }

            }
        });
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The adapter exists only after this runs, which is why the public adapter helpers below
        // check it for null.
        adapter = new BaseRVAdapter<>();
        mediaItemRv.setLayoutManager(new LinearLayoutManager(this));
        mediaItemRv.setAdapter(adapter);
        mediaItemRv.addItemDecoration(new DetailV3Decoration());
    }

    /**
     * These helpers let the presenter drive the adapter and do nothing if it has not been created
     * yet.
     */
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyAllChanged();
        }
    }

    public void clearAdapterItems() {
        if (adapter != null) {
            adapter.clearAllItems();
        }
    }

    public void removeLoadMore() {
        if (adapter != null) {
            adapter.removeLoadMore();
        }
    }

    public void resetAdapterFooter() {
        if (adapter != null) {
            adapter.resetFooter();
        }
    }

    public void refreshAdapterHeader() {
        if (adapter != null) {
            adapter.refreshHeader();
        }
    }


    /**
     * 设置状态栏为透明
     */
    private void setStatusBarTransparent() {
        // Turning off fitsSystemWindows together with LAYOUT_FULLSCREEN and LAYOUT_STABLE lets
        // content lay out under the transparent status bar; the collapse listener calls this again
        // when the bar expands.
        ViewCompat.setFitsSystemWindows(contentRoot, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void startTitleBarAnimation() {
        LogUtil.info("startAnimation is called ");
        // Fades from alpha 0 to 1 over 500 ms, and fillAfter keeps the layer fully opaque once the
        // fade ends.
        AlphaAnimation mAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAnimation.setDuration(500);
        mAnimation.setFillAfter(true);
        titleBarLayer.startAnimation(mAnimation);
    }

    public void setInfoData(MediaDetailInfoBean infoBean) {
        // Without info only the control button is hidden and disabled; the other header views are
        // left untouched.
        if (infoBean == null) {
            LogUtil.error(" MediaDetailV3Activity setInfoData infoData is null");
            subscibeButton.setEnabled(false);
            subscibeButton.setVisibility(View.GONE);
            return;
        }
        setCopyright(infoBean.getCopyright());
        String bgUrl = infoBean.getBackgroundUrl();
        // An empty background URL falls back to the cover image URL, which is then blurred with
        // radius 10 as the header backdrop.
        if (TextUtils.isEmpty(bgUrl)) {
            bgUrl = infoBean.getImageUrl();
        }
        ImageLoader.load(bgUrl)
                .centerCrop()
                .dontAnimate()
                .blur(10)
                .into(infoBgIv);

        infoBean.getImageType();
        // The cover uses a gray rounded placeholder and 6-pixel corner radius.
        ImageLoader.load(infoBean.getImageUrl())
                .placeholder(R.drawable.common_bg_square_gray_radius6)
                .centerCrop()
                .dontAnimate()
                .radius(6.0f)
                .into(infoIv);

        titleTxt.setText(infoBean.getTitle());
        // The title goes to both the expanded header and the collapsed title bar, so it shows in
        // either state.
        titleBar.setTitle(infoBean.getTitle());

        List<MediaControlsBean> controlsBeans = infoBean.getControls();
        // Only the first control is used; an empty list hides and disables the button.
        if (CollectionUtils.isNotEmpty(controlsBeans)) {
            setControlData(controlsBeans.get(0));
        } else {
            subscibeButton.setEnabled(false);
            subscibeButton.setVisibility(View.GONE);
            LogUtil.error("MediaDetailV3Activity controls is empty");
        }
    }

    public void setControlData(MediaControlsBean controlsBean) {
        if (controlsBean == null) {
            LogUtil.error("MediaDetailV3Activity setControlData controlsBean is null");
            subscibeButton.setVisibility(View.GONE);
            subscibeButton.setEnabled(false);
            return;
        }
        String type = controlsBean.getType();
        // A null or empty type hides the button the same way a null control does.
        if (TextUtils.isEmpty(type)) {
            LogUtil.error("MediaDetailV3Activity setControlData controlsBean type is null");
            subscibeButton.setVisibility(View.GONE);
            subscibeButton.setEnabled(false);
            return;
        }
        // The button is shown and enabled before the type is checked, so an unrecognised type
        // keeps an empty icon but still binds the title and click handler.
        subscibeButton.setVisibility(View.VISIBLE);
        subscibeButton.setEnabled(true);
        String subscribeIcon = "";
        int subscribeTextColor = -1;

        // For each recognised type, the control's state picks one of two icon strings.
        switch (type) {
            case "like":
                if (controlsBean.isState()) {
                    subscribeIcon = getString(R.string.icon_solidLike);
                } else {
                    subscribeIcon = getString(R.string.icon_hollowLike);
                }
                break;
            case "xmlyBuy":
                if (controlsBean.isState()) {
                    subscribeIcon = getString(R.string.icon_buy);
                } else {
                    subscribeIcon = getString(R.string.icon_haveBought);
                }
                break;
            default:
                break;
        }
        bindSubscribeButton(subscribeIcon, subscribeTextColor, controlsBean.getTitle(), controlsBean);
    }

    /**
     * Re-enables the button that the click handler in bindSubscribeButton disables before
     * toggling.
     */
    public void enableSubscribeButton() {
        if (subscibeButton != null) {
            subscibeButton.setEnabled(true);
        }
    }

    /**
     * 设置媒资列表数据
     */
    public void setMediaListData(MediaDetailListBean listBean) {
        LogUtil.debug("MediaDetailV3Activity setMediaListData is called ");
        List<MediaItem> items = listBean.getItems();
        ((MediaDetailPresenter) getPresenter()).updateItemCount(items.size());
        String headTitle = listBean.getTitle();
        // The head is added only for a non-empty title and only when no head exists yet, so later
        // pages and order changes reuse the first one.
        if (!TextUtils.isEmpty(headTitle) && adapter.getHeadItem(0) == null) {
            // The Pair carries the title and the current order; the item click handler reads its
            // first element back.
            MediaDetailHead detailHead = new MediaDetailHead(Pair.create(headTitle, listBean.getOrder()));
            detailHead.setListener(new MediaDetailHead.OrderChangeListener() {
                @Override
                public void onOrderChanged(String order) {
                    // An order change resets the footer and the presenter's item index, stores the
                    // new order and then requests the list again.
                    resetAdapterFooter();
                    //重置presenter记录的列表中媒资的索引
                    ((MediaDetailPresenter) getPresenter()).resetMediaIndex();
                    ((MediaDetailPresenter) getPresenter()).setOrder(order);
                    showLoading();
                    ((MediaDetailPresenter) getPresenter()).requestMediaList();
                }
            });
            adapter.addHeadItem(detailHead);
        }
        List<RecyclerItem> recyclerItems = convertToItems(items, listBean.getItemStyle());
        // The first page replaces the item list and later pages are appended to it.
        if (CollectionUtils.isEmpty(adapter.getItemList())) {
            adapter.setItemList(recyclerItems);
        } else {
            adapter.appendItemList(recyclerItems);
        }
        // 当前页为结束页，或是当前返回数据少于当前预请求的数据。则认为数据结束，关闭loadmore功能
        if (listBean.isPageEnd() || 50 > items.size()) {
            LogUtil.debug("MediaDetailV3Activity setMediaListData pageEnd close loadMore");
            adapter.removeLoadMore();
            addLastItemDecoration();
        }
    }

    private List<RecyclerItem> convertToItems(List<MediaItem> mediaDetailItemList, String itemStyle) {
        // Returns null for a null or empty input, otherwise a list with null entries and null
        // items skipped.
        List<RecyclerItem> items = null;
        if (!CollectionUtils.isEmpty(mediaDetailItemList)) {
            items = new ArrayList<>();
            ((MediaDetailPresenter) getPresenter()).getBeforeList();
            ((MediaDetailPresenter) getPresenter()).getBackList();

            for (MediaItem item : mediaDetailItemList) {
                if (item != null) {
                    MediaIndexItem2 mediaItem = createItem(itemStyle, item);
                    if (mediaItem != null) {
                        items.add(mediaItem);
                    }
                }
            }
        }
        return items;
    }


    private MediaIndexItem2 createItem(String itemStyle, MediaItem mediaItem) {
        MediaIndexItem2 item;
        if (mediaItem == null) {
            item = null;
        } else {
            boolean hasReport;
            // hasReport is true when the presenter has no more-control; items get a more-button
            // listener only when it is false.
            hasReport = ((MediaDetailPresenter) getPresenter()).getMoreControl() == null;
            // An empty style becomes "default", and any unknown style also falls through to the
            // default item.
            if (TextUtils.isEmpty(itemStyle)) {
                itemStyle = "default";
            }
            switch (itemStyle) {
                case "planA":
                    item = new MediaDetailIndexPlanAItem(mediaItem, hasReport,
                            ((MediaDetailPresenter) getPresenter()).getBeforeList(),
                            ((MediaDetailPresenter) getPresenter()).getBackList());
                    break;
                case "default":
                default:
                    item = new MediaDetailIndexDefaultItem(mediaItem, hasReport,
                            ((MediaDetailPresenter) getPresenter()).getBeforeList(),
                            ((MediaDetailPresenter) getPresenter()).getBackList());
                    break;
            }
            if (!hasReport) {
                bindItemClick(item);
            }
        }
        return item;
    }

    /**
     * 设置Item更多按钮的点击回调
     */
    private void bindItemClick(MediaIndexItem2 item) {
        item.setMoreListener(new MediaIndexItem2.MediaIndexItemListener() {
            @Override
            public void onMoreClick(MediaItem mediaItem) {
                showMorePopup(mediaItem);
            }
        });
    }

    /**
     * 展示更多操作
     */
    private void showMorePopup(MediaItem mediaItem) {
        // Rapid repeat taps are dropped so only one popup opens.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // The popup opens at once with the presenter's current data; requestMoreControls then
        // loads its action buttons, which arrive through setMoreControlPopData.
        morePopupWindow = MediaMorePopupWindow.builder(getActivityContext())
                .setMediaItem(mediaItem)
                .setMoreControl(((MediaDetailPresenter) getPresenter()).getMoreControl())
                .setPopupSource(((MediaDetailPresenter) getPresenter()).getPopupSource())
                .setPlayInfo(((MediaDetailPresenter) getPresenter()).getPlayInfo())
                .build()
                .show();
        // 弹出后请求更多操作数据
        ((MediaDetailPresenter) getPresenter()).requestMoreControls(mediaItem);
    }

    /**
     * 设置更多操作窗口中的acitionButtons
     */
    public void setMoreControlPopData(MediaControlsData mediaControlsData) {
        // Null data leaves the open popup as it is; non-null data relies on showMorePopup having
        // created morePopupWindow first.
        if (mediaControlsData == null) {
            LogUtil.error("MediaDetailV3Activity setMoreControlPopData mediaControlsData is null");
            return;
        }
        morePopupWindow.setControlsData(mediaControlsData);
    }

    /**
     * 显示空视图
     */
    public void showEmptyView(MediaEmptyBean2 emptyBean) {
        LogUtil.warn("showMediaListEmpty view is called ");
        if (adapter == null) {
            LogUtil.warn("showTrackEmpty mAdapter is null ");
            return;
        }
        // Once items are listed, an empty response only ends paging instead of replacing the list
        // with an empty view.
        if (CollectionUtils.isNotEmpty(adapter.getItemList())) {
            LogUtil.debug("MediaDetailV3Activity the list is not empty, so do nothing.");
            adapter.removeLoadMore();
            return;
        }
        if (emptyBean == null) {
            // A null bean is replaced with a default one so an empty item is always shown.
            emptyBean = new MediaEmptyBean2();
        }
        MediaListV3Empty mediaDetailEmpty = new MediaListV3Empty(emptyBean);
        adapter.setEmptyItem(mediaDetailEmpty);
    }

    public boolean isListEmpty() {
        // Also reports empty before the adapter has been created.
        return adapter == null || CollectionUtils.isEmpty(adapter.getItemList());
    }

    /*
    网络等条件不满足
     */
    public void showNetworkError2() {
        hideLoading();
        // INVISIBLE hides the button but keeps its layout space, unlike the GONE used elsewhere.
        subscibeButton.setVisibility(View.INVISIBLE);
        MediaNetworkError mediaNetworkError = new MediaNetworkError();
        // Retrying shows loading and requests the list again; the error item is set as the
        // adapter's empty item.
        mediaNetworkError.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                ((MediaDetailPresenter) getPresenter()).requestMediaList();
            }
        });
        adapter.setEmptyItem(mediaNetworkError);
    }

    private void initTitleBar() {
        addSwitchDeviceView(titleBar);
    }

    /**
     * title receives the icon string chosen in setControlData and content the control's title,
     * which is also the tracked label.
     */
    private void bindSubscribeButton(String title, @ColorInt int color, final String content, final MediaControlsBean controlsBean) {
        subscibeButton.setData(title, color, content);
        subscibeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first blocks repeated toggles until enableSubscribeButton is called;
                // the event is tracked with position "0" and the control's intent.
                subscibeButton.setEnabled(false);
                ((MediaDetailPresenter) getPresenter()).toggleSubscribe();
                EventTracker.trackControlClick(
                        ((MediaDetailPresenter) getPresenter()).getTrackPageId(),
                        ((MediaDetailPresenter) getPresenter()).getTrackPageName(),
                        "0",
                        content,
                        controlsBean.getIntent());
            }
        });
    }

    private void addLastItemDecoration() {
        // The null check keeps the decoration from stacking when the list reaches its end again,
        // for example after an order change.
        if (lastItemDecoration == null) {
            lastItemDecoration = new ListLastItemDecoration(25);
            mediaItemRv.addItemDecoration(lastItemDecoration);
        }
    }

    public void setCopyright(MediaHomeCopyrightTemplate mediaHomeCopyright) {
        if (mediaHomeCopyright == null || TextUtils.isEmpty(mediaHomeCopyright.getSummary())) {
            return;
        }
        copyrightTxt.setText(mediaHomeCopyright.getSummary());
    }
}
