/*
 * Shows a media collection detail screen: a collapsing header with a blurred background, a cover
 * image, a title and one control button, above a paged RecyclerView of media index rows. The
 * presenter pushes data and states into it through setInfoData, setMediaListData,
 * showMediaListEmpty, networkChangeUI and the load-more wrappers. In return, the activity asks the
 * presenter for pages on load-more, on retry and on a sort-order change. An AppBarLayout offset
 * listener fades the title bar layer to white and switches the status bar, title and icon styles
 * as the header collapses. The itemStyle field picks the row class when rows are built, and
 * changeItemToPlayingState casts every row by that same style.
 */
package com.qualerix.mobile.media.app.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.qualerix.mobile.appbase.util.AlphaUtils;
import com.qualerix.mobile.appbase.util.NoDoubleClickUtils;
import com.qualerix.mobile.appbase.widget.SubscribeButton;
import com.qualerix.mobile.appbase.widget.component.CommonSearchNetworkError;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.core.channel.model.template.MediaHomeCopyrightTemplate;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;
import com.qualerix.mobile.media.app.adapter.decoration.DetailV3Decoration;
import com.qualerix.mobile.media.app.adapter.decoration.ListLastItemDecoration;
import com.qualerix.mobile.media.app.adapter.empty.MediaListV3Empty;
import com.qualerix.mobile.media.app.adapter.head.MediaDetailHead;
import com.qualerix.mobile.media.app.adapter.item.MediaDetailIndexBaseItem;
import com.qualerix.mobile.media.app.adapter.item.MediaDetailIndexDefaultItem;
import com.qualerix.mobile.media.app.adapter.item.MediaDetailIndexPlanAItem;
import com.qualerix.mobile.media.app.presenter.MediaDetailV3Presenter;
import com.qualerix.mobile.media.app.view.MediaMorePopupWindow;
import com.qualerix.mobile.skill.media.model.CommonEmptyBean;
import com.qualerix.mobile.skill.media.model.MediaAuthBean;
import com.qualerix.mobile.skill.media.model.MediaControlsBean;
import com.qualerix.mobile.skill.media.model.MediaDetailInfoBean;
import com.qualerix.mobile.skill.media.model.MediaDetailListBean;
import com.qualerix.mobile.skill.media.model.MediaDetailMoreBean;
import com.qualerix.mobile.skill.media.model.MediaResponse;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MediaDetailV3Activity extends MediaBaseActivity<MediaDetailV3Presenter> {

    @BindView(R2.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R2.id.info_bg_iv)
    SimpleImageView infoBgIv;
    @BindView(R2.id.info_iv)
    SimpleImageView infoIv;
    @BindView(R2.id.title_tv)
    TextView              titleTxt;
    @BindView(R2.id.subscibe_btn)
    SubscribeButton       subscibeButton;
    @BindView(R2.id.media_item_rv)
    RecyclerView          mediaItemRv;
    @BindView(R2.id.title_bar)
    TitleBar              titleBar;
    @BindView(R2.id.title_bar_layer)
    LinearLayout          titleBarLayer;
    @BindView(R2.id.info_layer)
    RelativeLayout        infoLayer;
    @BindView(R2.id.copyright_txt)
    TextView              copyrightTxt;
    @BindView(R2.id.title_bar_bottom)
    View                  mTitleBarBottom;
    /**
     * List background used while the header is not fully collapsed; at full collapse
     * changeTitleBarBottom swaps it for plain white.
     */
    @BindDrawable(R.drawable.common_guide_features_shape)
    Drawable              mDetailBg;

    private BaseRVAdapter<BaseItem>    mAdapter;
    /**
     * Created lazily by setLastItemDecoration, so the bottom spacing decoration is added to the
     * RecyclerView at most once.
     */
    private ListLastItemDecoration     mLastItemDecoration;
    /**
     * Kept in a field so onDestroy can remove exactly the instance that initListeners registered.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;
    /**
     * Popup last opened by showPopupWindow; setMoreControlPopData writes the queried controls into
     * this instance, so a popup must have been shown before that call.
     */
    private MediaMorePopupWindow       mPopupWindow;
    /**
     * Header title, taken from the info data or else from the presenter; the title bar shows it
     * only when the header is collapsed past the threshold.
     */
    private String                     mInfoTitle;
    /**
     * Style name from the latest list page; it decides both which row class buildIndexItemByStyle
     * creates and which class changeItemToPlayingState casts rows to.
     */
    private String                     itemStyle;
    /**
     * Row currently marked as playing; it is reset to default before another row is marked, so
     * this method leaves at most one playing row.
     */
    private BaseItem                   lastPlayingItem;

    @Override
    protected int getLayoutId() {
        return R.layout.media_v3_activity_detail;
    }

    @Override
    protected MediaDetailV3Presenter initPresenter() {
        return new MediaDetailV3Presenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        Logger.d("MediaDetailV3Activity url=" + getUri().toString());
        // Shows the loading view before any data arrives; mAdapter is also created here, and
        // initListeners dereferences it.
        showLoadingView();
        initStatusBar();
        initAdapter();
        initTitlebar();
    }

    @Override
    protected void initListeners() {
        // verticalOffset is 0 when the header is expanded and -totalScrollRange when it is fully
        // collapsed, so offsetPercent runs from 0 to 1.
        appBarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener = (appBarLayout, verticalOffset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // A zero range means the header cannot collapse, so the division is skipped and the
            // collapsed status bar look is applied directly.
            if (totalScrollRange == 0) {
                scroll2Top();
            } else {
                // Example: range 400 and offset -200 give 0.5, a half-opaque white layer with the
                // expanded styling; offset -380 gives 0.95, which passes 0.92 and switches to dark
                // icons and the visible title.
                float offsetPercent = Math.abs(verticalOffset) * 1.0f / (totalScrollRange);
                titleBarLayer.setBackgroundColor(AlphaUtils.changeAlpha(getResources().getColor(R.color.common_white), offsetPercent));
                if (offsetPercent >= 0.92) {
                    scroll2Top();
                    changeRightStyle(true);
                } else {
                    scroll2Bottom();
                    changeRightStyle(false);
                }

                // Only an exact full collapse, offset equal to -range, brings in the gray bottom
                // strip and the white list background.
                if (offsetPercent >= 1) {
                    changeTitleBarBottom(true);
                } else {
                    changeTitleBarBottom(false);
                }
            }

        });
        mAdapter.setOnLoadMoreListener(() -> {
            Logger.d("MediaDetailV3Presenter loadMore  -----------------");
            // Each load-more request asks the presenter for the next page; setMediaListData later
            // reports the page size back through updateIndex.
            getPresenter().getDetailData();
        });
        mAdapter.setOnItemViewClickListener((baseItem, sectionIndex, position) -> {
            // Only the default and planA index items are clickable
            if (baseItem.getViewType() != MediaAdapterConstants.ItemTypeV3.MEDIA_INDEX && baseItem.getViewType() != MediaAdapterConstants.ItemTypeV3.MEDIA_INDEX_PLANA) {
                return;
            }
            // The section's first head gives the title for the click event; only a
            // MEDIA_INDEX_HEAD head is a MediaDetailHead, so any other head leaves the title
            // empty.
            BaseHead baseHead = mAdapter.getHeadView(sectionIndex, 0);
            String headTitle = "";
            if (baseHead != null && MediaAdapterConstants.ItemTypeV3.MEDIA_INDEX_HEAD == baseHead.getViewType()) {
                MediaDetailHead mediaDetailHead = (MediaDetailHead) baseHead;
                headTitle = mediaDetailHead.getData().first;
            }
            // The view-type check above limits baseItem to the default and planA rows, and both
            // are MediaDetailIndexBaseItem subclasses.
            MediaDetailIndexBaseItem item = (MediaDetailIndexBaseItem) baseItem;
            // Passes the full item list and the clicked position, so the presenter gets the whole
            // list along with the start point.
            getPresenter().onMediaItemClick(getPresenter().getCurrentGroupId(), (MediaItem) item.getData(),position,getPresenter().getMediaItems());
            RKUTCenter.mediaV3DetailClick(getPresenter().getAppId(), getPresenter().getDataType(), String.valueOf(position), ((MediaItem) item.getData()).getTitle(), headTitle);
        });
    }

    /**
     * Collapsed look: from API 23 the light-status-bar flag gives dark status icons, while API
     * 21–22 lacks that flag, so the bar gets a solid color instead.
     */
    private void scroll2Top(){
        // Returns early when the bound title layer is absent.
        if (titleBarLayer == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getCompatColor(R.color.common_btn_unclickable));
        }
    }

    /**
     * Expanded look: restores the transparent, full-screen status bar from initStatusBar.
     */
    private void scroll2Bottom(){
        if (titleBarLayer == null) return;
        initStatusBar();
    }

    private void initAdapter(){
        mAdapter = new BaseRVAdapter<>();
        mediaItemRv.setLayoutManager(new LinearLayoutManager(this));
        mediaItemRv.setAdapter(mAdapter);
        // DetailV3Decoration is added only here, once per activity, so item spacing does not
        // stack.
        mediaItemRv.addItemDecoration(new DetailV3Decoration());
    }

    @Override
    public void onDestroy() {
        // Removes the listener so no offset callback reaches views of a destroyed activity.
        if (mOnOffsetChangedListener != null){
            appBarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
        super.onDestroy();
    }

    @Override
    public BaseRVAdapter getRvAdapter() {
        return mAdapter;
    }

    /**
     * These load-more wrappers check mAdapter, so a call made before initAdapter does nothing.
     */
    public void openLoadMore() {
        if (mAdapter != null){
            mAdapter.openLoadMore();
        }
    }

    public void hideLoadMore() {
        if (mAdapter != null){
            mAdapter.hideLoadMoreView();
        }
    }

    public void closeLoadMore() {
        if (mAdapter != null){
            mAdapter.closeLoadMore();
        }
    }

    public void endLoadMore() {
        Logger.e("endLoadMore -------------");
        if (mAdapter != null){
            // Called from setMediaListData once the last page has arrived.
            mAdapter.endLoadMore();
        }
    }

    public void clearAllItem() {
        if (mAdapter != null){
            mAdapter.clearAllItemView();
        }
    }

    public void clearHead() {
        if (mAdapter != null){
            mAdapter.clearAllSectionHeadView();
        }
    }

    @Override
    protected boolean ignoreStatusViewBg() {
        return true;
    }

    private void initStatusBar(){
        // Lets the layout extend under the status bar, so the header image draws behind the
        // transparent bar set just below.
        ViewCompat.setFitsSystemWindows(mRootView, false);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void startAnimation() {
        Logger.i("startAnimation is called ");
        // Fades the title bar layer from alpha 0 to 1 over 500 ms; fillAfter keeps it fully
        // visible once the fade ends.
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(500);
        fadeIn.setFillAfter(true);
        titleBarLayer.startAnimation(fadeIn);
    }

    public void setInfoData(MediaDetailInfoBean infoData) {
        // With no info, only the control button is hidden and disabled; the rest of the header
        // keeps what it already shows.
        if (infoData == null) {
            Logger.e(" MediaDetailV3Activity setInfoData infoData is null");
            subscibeButton.setEnabled(false);
            subscibeButton.setVisibility(View.GONE);
            return;
        }
        setCopyrightData(infoData.getCopyright());
        String imageUrl = infoData.getImageUrl();
        // An empty cover URL falls back to the presenter's image, and an empty background URL
        // falls back to the cover, so one URL can fill both images.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = getPresenter().getImageUrl();
        }
        String bgImageUrl = infoData.getBackgroundUrl();
        // The background is center-cropped and blurred with a level of 10.
        ImageLoad.load(TextUtils.isEmpty(bgImageUrl) ? imageUrl : bgImageUrl)
                .centerCrop()
                .resize()
                .fuzzy(10)
                .into(infoBgIv);
        // The cover gets 6-radius corners and a gray placeholder while it loads.
        ImageLoad.load(imageUrl)
            .placeholder(R.drawable.common_bg_square_gray_radius6)
            .centerCrop()
            .resize()
            .radius(6)
            .into(infoIv);

        mInfoTitle = infoData.getTitle();
        if (TextUtils.isEmpty(mInfoTitle)){
            mInfoTitle = getPresenter().getTitle();
        }
        titleTxt.setText(mInfoTitle);

        List<MediaControlsBean> controlsBeanList = infoData.getControls();
        // Only the first control is used; a null or empty list hides the button.
        if (CollectionUtils.isNotEmpty(controlsBeanList)) {
            setControlData(controlsBeanList.get(0));
        } else {
            subscibeButton.setEnabled(false);
            subscibeButton.setVisibility(View.GONE);
            Logger.e("MediaDetailV3Activity controls is empty");
        }
    }

    public void setControlData(MediaControlsBean controlsBean) {
        if (controlsBean == null){
            Logger.e("MediaDetailV3Activity setControlData controlsBean is null");
            subscibeButton.setVisibility(View.GONE);
            subscibeButton.setEnabled(false);
            return;
        }
        String type = controlsBean.getType();
        // An empty type hides and disables the button; any non-empty type shows it.
        if (TextUtils.isEmpty(type)){
            Logger.e("MediaDetailV3Activity setControlData controlsBean type is null");
            subscibeButton.setVisibility(View.GONE);
            subscibeButton.setEnabled(false);
        } else {
            subscibeButton.setVisibility(View.VISIBLE);
            subscibeButton.setEnabled(true);
            String icon = "";
            // Icons are picked by type and getState(); any type other than "like" and "xmlyBuy"
            // keeps the empty icon string.
            switch (type){
                case "like":
                    icon = getString(controlsBean.getState()? R.string.icon_detail_solidLike:R.string.icon_detail_hollowLike);
                    break;
                case "xmlyBuy":
                    icon = getString(controlsBean.getState()? R.string.icon_buy:R.string.icon_haveBought);
                    break;
            }

            // -1 as a ColorInt is 0xFFFFFFFF, opaque white.
            buildBtn(icon, -1, controlsBean.getTitle(), controlsBean);
        }
    }

    public void enableButton(){
        // Counterpart to the disable in buildBtn's click handler.
        if (subscibeButton != null){
            subscibeButton.setEnabled(true);
        }
    }

    public void setMediaListData(MediaDetailListBean mediaListBean) {
        Logger.d("MediaDetailV3Activity setMediaListData is called ");
        // Expects a non-null bean with a non-null item list, since the size is read directly.
        List<MediaItem> mediaItems = mediaListBean.getItems();
        // Passes the page size to the presenter's index, which the next getDetailData call works
        // from.
        getPresenter().updateIndex(mediaItems.size());
        String headTitle = mediaListBean.getTitle();
        // Adds the sort head only once: later pages find head 0 already set and skip it.
        if (!TextUtils.isEmpty(headTitle) && mAdapter.getHeadView(0) == null) {
            MediaDetailHead mediaDetailHead = new MediaDetailHead(Pair.create(headTitle,mediaListBean.getOrder()));
            // A new order restarts from the first page: rows are cleared, load-more is hidden, the
            // index is reset, the order is stored and data is fetched again; the head itself
            // stays.
            mediaDetailHead.setOrderButtonListener(order -> {
                clearAllItem();
                hideLoadMore();
                getPresenter().resetIndex();
                getPresenter().setOrder(order);
                showLoadingView();
                getPresenter().getDetailData();
            });
            mAdapter.addHeadView(mediaDetailHead);
        }

        itemStyle = mediaListBean.getItemStyle();
        List<BaseItem> items = decideItemStyle(mediaItems, itemStyle);
        // The first page replaces the item list and later pages append to it; decideItemStyle
        // returns null for an empty page.
        if (CollectionUtils.isEmpty(mAdapter.getItemList())) {
            mAdapter.setItemViewList(items);
        } else {
            mAdapter.addItemViewList(items);
        }

        // A page shorter than 50 items means there is nothing more to load
        if (mediaListBean.getPageEnd() || 50 > mediaItems.size()){
            Logger.d("MediaDetailV3Activity setMediaListData pageEnd close loadMore");
            endLoadMore();
        }
    }

    /**
     * Returns null for a null or empty list; otherwise it returns one row per non-null item, in
     * the same order.
     */
    private List<BaseItem> decideItemStyle(List<MediaItem> mediaItems,String itemStyleName) {
        if (CollectionUtils.isEmpty(mediaItems)) {
            return null;
        }
        List<BaseItem> items = new ArrayList<>();
        for (MediaItem mediaItem : mediaItems) {
            if (mediaItem == null) {
                continue;
            }
            MediaDetailIndexBaseItem baseItem = buildIndexItemByStyle(itemStyleName, mediaItem);
            if (baseItem != null) {
                items.add(baseItem);
            }
        }
        return items;
    }

    private MediaDetailIndexBaseItem buildIndexItemByStyle(String itemStyle, MediaItem mediaItem) {
        if (mediaItem == null) {
            return null;
        }
        MediaDetailMoreBean moreBean = getPresenter().getMediaDetailMoreBean();
        // Without a more-bean, rows are built with the more control hidden and no click listener
        // attached.
        boolean moreInVisibility = moreBean == null;
        // An empty style becomes "default", and any name other than "planA" also gets the default
        // row.
        switch (TextUtils.isEmpty(itemStyle)?"default":itemStyle) {
            case "planA":
                MediaDetailIndexPlanAItem planAItem = new MediaDetailIndexPlanAItem(mediaItem, moreInVisibility, getPresenter().getTotalCount(), getPresenter().getOrder());
                if (!moreInVisibility){
                    setMoreOnclickListener(planAItem);
                }
                return planAItem;
            default:
                MediaDetailIndexDefaultItem defaultItem  = new MediaDetailIndexDefaultItem(mediaItem, moreInVisibility,getPresenter().getTotalCount(),getPresenter().getOrder());
                if (!moreInVisibility){
                    setMoreOnclickListener(defaultItem);
                }
                return defaultItem;
        }
    }

    private void setMoreOnclickListener(MediaDetailIndexBaseItem defaultItem) {
        // Routes each row's more-click to showPopupWindow with that row's MediaItem.
        defaultItem.setMoreClickListener(this::showPopupWindow);
    }

    private void showPopupWindow(MediaItem data) {
        // Fast repeated taps are ignored. The popup is built and shown with the current more-bean,
        // then the presenter queries the controls for this item, which come back through
        // setMoreControlPopData.
        if (!NoDoubleClickUtils.isFastDoubleClick()) {
            mPopupWindow = MediaMorePopupWindow.newBuilder(getContext())
                    .mediaItem(data)
                    .afterQueryControls(getPresenter().getMediaDetailMoreBean())
                    .appId(getPresenter().getAppId())
                    .dataType(getPresenter().getDataType())
                    .configType(getPresenter().getConfigType())
                    .groupId(getPresenter().getCurrentGroupId())
                    .show()
                    .build();
            getPresenter().queryMoreControlPopData(data);
        }
    }

    public void setMoreControlPopData(MediaResponse mediaControlsData) {
        if (mediaControlsData == null){
            Logger.e("MediaDetailV3Activity setMoreControlPopData mediaControlsData is null");
            return;
        }
        // Updates the popup already on screen with the item-specific controls.
        mPopupWindow.afterQueryControls(mediaControlsData);
    }

    public void showMediaListEmpty(CommonEmptyBean emptyBean) {
        Logger.w("showMediaListEmpty view is called ");
        if (mAdapter == null) {
            Logger.w("showTrackEmpty mAdapter is null ");
            return;
        }
        // When rows already exist, an empty result means a later page came back empty, so only
        // load-more is closed and the list stays.
        if (CollectionUtils.isNotEmpty(mAdapter.getItemList())){
            Logger.d("MediaDetailV3Activity the list is not empty, so do nothing.");
            closeLoadMore();
            return;
        }
        if (emptyBean == null) {
            // A null bean becomes a default CommonEmptyBean, so the empty row always has data.
            emptyBean = new CommonEmptyBean();
        }
        MediaListV3Empty mediaListEmpty = new MediaListV3Empty(emptyBean);
        mAdapter.showEmptyView(mediaListEmpty);
    }

    public boolean isFirstLoad() {
        // True before the adapter exists or while it holds no rows.
        return mAdapter == null || CollectionUtils.isEmpty(mAdapter.getItemList());
    }

    public void networkChangeUI() {
        hideLoadingView();
        // INVISIBLE hides the button but keeps its layout space, so the header does not shift.
        subscibeButton.setVisibility(View.INVISIBLE);
        CommonSearchNetworkError networkError = new CommonSearchNetworkError();
        // Retry shows the loading view, removes the error row and requests data again.
        networkError.setErrorClickListener(v -> {
            showLoadingView();
            mAdapter.hideErrorView();
            getPresenter().getDetailData();
        });
        mAdapter.showErrorView(networkError);
    }

    public void setCopyrightData(MediaHomeCopyrightTemplate template) {
        if (template != null && !TextUtils.isEmpty(template.getSummary())){
            copyrightTxt.setText(template.getSummary());
        }
    }

    private void initTitlebar() {
        // The bar lies over the header picture: the layer behind it turns white as the header
        // collapses, so the bar itself stays clear.
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        // The right-side layer is built before the styles are applied; changeRightStyle(false)
        // gives the expanded look with white icons, an empty title and no divider line.
        buildTitlebarRightLayer(titleBar);
        setPlayingIconWhiteStyle();
        changeRightStyle(false);
        titleBar.setLineVisibility(false);
    }

    private void buildBtn(String icon, @ColorInt int iconColor, String title,MediaControlsBean controlsBean){
        subscibeButton.setData(icon, iconColor, title);
        subscibeButton.setOnClickListener(v -> {
            // The button is disabled as soon as it is tapped, so repeat taps are blocked until
            // enableButton runs; the click event always reports position "0".
            subscibeButton.setEnabled(false);
            getPresenter().doControlsByIntent();
            RKUTCenter.mediaV3DetailControlClick(getPresenter().getAppId(), getPresenter().getDataType(),
                    "0", title, controlsBean.getIntent());
        });
    }

    private void setLastItemDecoration() {
        if (mLastItemDecoration == null) {
            // Spacing of 25 after the last row.
            mLastItemDecoration = new ListLastItemDecoration(25);
            mediaItemRv.addItemDecoration(mLastItemDecoration);
        }
    }

    public void hideInfoView() {
        // With the info header gone, the list's negative top margin is also cleared.
        infoLayer.setVisibility(View.GONE);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mediaItemRv.getLayoutParams();
        lp.setMargins(0,0,0,0);
    }

    public void showInfoView() {
        infoLayer.setVisibility(View.VISIBLE);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mediaItemRv.getLayoutParams();
        // The -10dp top margin makes the list overlap the bottom 10dp of the header.
        lp.setMargins(0,-SizeUtils.dp2px(10),0,0);
    }

    @Override
    public void showAuth(MediaAuthBean bean) {
        // After the base handling, the title bar shows the presenter item's title, or the
        // presenter title when that is empty.
        super.showAuth(bean);
        String title = null;
        if (getPresenter().getItem() != null){
            title = getPresenter().getItem().getTitle();
        }
        if (TextUtils.isEmpty(title)){
            title = getPresenter().getTitle();
        }
        titleBar.setTitle(title);
    }

    public void changeItemToPlayingState(MediaItem item) {
        // Rows are matched by title equality, not identity; every row must be of the class that
        // itemStyle names, because each cast depends on it.
        if (mAdapter == null || CollectionUtils.isEmpty(mAdapter.getItemList())){return;}
        if (TextUtils.isEmpty(itemStyle)){
            itemStyle = "default";
        }
        if (lastPlayingItem != null) {
            // Resets the previously playing row before a new one is searched for.
            switch (itemStyle) {
                case "planA":
                    ((MediaDetailIndexPlanAItem)lastPlayingItem).changeItemStateToDefault();
                    break;
                default:
                    ((MediaDetailIndexDefaultItem)lastPlayingItem).changeItemStateToDefault();
                    break;

            }
        }

        // Stops at the first title match, so with duplicate titles only the first row is marked;
        // with no match, no row is marked and lastPlayingItem keeps the old row.
        for (BaseItem baseItem : mAdapter.getItemList()) {
            switch (itemStyle) {
                case "planA":
                    MediaDetailIndexPlanAItem planAItem = (MediaDetailIndexPlanAItem) baseItem;
                    if (planAItem.getData().getTitle().equals(item.getTitle())) {
                        planAItem.changeItemStateToPlaying();
                        lastPlayingItem = baseItem;
                        return;
                    }
                    break;
                default:
                    MediaDetailIndexDefaultItem defaultItem = (MediaDetailIndexDefaultItem) baseItem;
                    if (defaultItem.getData().getTitle().equals(item.getTitle())) {
                        defaultItem.changeItemStateToPlaying();
                        lastPlayingItem = baseItem;
                        return;
                    }
                    break;
            }
        }
    }

    private void changeRightStyle(boolean changBlack){
        // Each setter runs only when its value changes, because the offset listener calls this on
        // every scroll step.
        changeTitlebarRightStyle(changBlack);
        int color = changBlack? R.color.common_text_black_color:R.color.common_white;
        if (titleBar.getLeftIconColor() != color){
            titleBar.setLeftIconColor(color);
        }
        // The header title appears in the bar only in the collapsed style; the expanded style
        // shows an empty title.
        String title = changBlack?mInfoTitle:"";
        if (!titleBar.getTitle().equals(title)){
            titleBar.setTitle(title);
        }
        titleBar.setLineVisibility(changBlack);
    }

    private void changeTitleBarBottom(boolean change){
        // At full collapse the bottom strip turns gray and the list turns white; otherwise the
        // strip is transparent and the list uses mDetailBg.
        mTitleBarBottom.setBackgroundColor(change?getResources().getColor(R.color.common_btn_unclickable):getResources().getColor(R.color.common_transparent));
        if (change){
            mediaItemRv.setBackgroundResource(R.color.common_white);
        }else {
            mediaItemRv.setBackground(mDetailBg);
        }
    }

    public void setTitleAndImage(String title, String imageUrl) {
        // Only non-empty values are applied; a new title updates both the header text and the
        // title bar and is kept for the collapsed style.
        if (!TextUtils.isEmpty(title)){
            mInfoTitle = title;
            titleTxt.setText(mInfoTitle);
            titleBar.setTitle(title);
        }

        if (!TextUtils.isEmpty(imageUrl)){
            ImageLoad.load(imageUrl)
                .placeholder(R.drawable.common_bg_square_gray_radius6)
                .centerCrop()
                .resize()
                .radius(6)
                .into(infoIv);
        }
    }
}
