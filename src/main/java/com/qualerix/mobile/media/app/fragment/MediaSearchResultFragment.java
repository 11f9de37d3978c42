/*
 * Shows the search results for one media app as grouped sections, one head row plus item rows per
 * result group. mediaAppBean comes from the "appBean" argument in onCreate, and the presenter
 * feeds results back through setGroupData for each section, showEmptyResultTips, showErrorResult
 * and showAuthView. setSearchKey stores a new key and clears the list, then either searches at
 * once or leaves isSearchKeyChanged set so a caller can search later. A click on a media row saves
 * a history entry in the hosting MediaAllSearchV3Activity, hides the keyboard and hands the
 * presenter the clicked section's items to play.
 */
package com.qualerix.mobile.media.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qualerix.mobile.appbase.util.SoftKeyBoardUtil;
import com.qualerix.mobile.appbase.widget.component.CommonSearchEmptyComponent;
import com.qualerix.mobile.appbase.widget.component.CommonSearchNetworkError;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.activity.MediaAllSearchV3Activity;
import com.qualerix.mobile.media.app.adapter.decoration.ListLastItemDecoration;
import com.qualerix.mobile.media.app.adapter.decoration.SearchV3Decoration;
import com.qualerix.mobile.media.app.adapter.head.MediaSearchResultHead;
import com.qualerix.mobile.media.app.adapter.item.AuthBindItem;
import com.qualerix.mobile.media.app.adapter.item.MediaDetailIndexBaseItem;
import com.qualerix.mobile.media.app.adapter.item.MediaInfoCircleItem;
import com.qualerix.mobile.media.app.adapter.item.MediaInfoCommonItem;
import com.qualerix.mobile.media.app.adapter.item.MediaInfoPlanBItem;
import com.qualerix.mobile.media.app.presenter.MediaSearchResultFragmentPresenter;
import com.qualerix.mobile.skill.media.model.CommonEmptyBean;
import com.qualerix.mobile.skill.media.model.MediaAuthBean;
import com.qualerix.mobile.skill.media.model.MediaResponse;
import com.qualerix.mobile.skill.media.model.allin.HotWordsBean;
import com.qualerix.mobile.skill.media.model.allin.MediaAppInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MediaSearchResultFragment extends MediaBaseFragment<MediaSearchResultFragmentPresenter> {


    @BindView(R.id.media_v3_fragment_search_result_rv)
    RecyclerView resultRv;

    private BaseRVAdapter<BaseItem> mAdapter;
    private ListLastItemDecoration mLastItemDecoration;
    private MediaAppInfoBean mediaAppBean;
    private AuthBindItem authBindItem;
    /**
     * True when a key has been stored but no search has run for it yet; setSearchKey resets it
     * just before searching.
     */
    private boolean isSearchKeyChanged = false;
    private String searchKey = "";

    @Override
    protected int getLayoutId() {
        return R.layout.media_v3_fragment_search_result;
    }

    @Override
    protected MediaSearchResultFragmentPresenter initPresenter() {
        return new MediaSearchResultFragmentPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Read in onCreate so onResume, setGroupData and the click handler have it before the
            // views are used.
            mediaAppBean = getArguments().getParcelable("appBean");
        }
    }

    @Override
    protected void initVariables(@NotNull View view, ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        initAdapter();
    }

    @Override
    public void onUserVisible() {
        Logger.d("onUserVisible is called ");
        super.onUserVisible();
    }

    @Override
    public void onResume() {
        Logger.d("onResume is called " + mediaAppBean.getTitle());
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        Logger.d("onDestroyView is called ");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logger.d("onDestroy is called ");
        super.onDestroy();
        // Rows, empty view and error view are cleared after the base class has finished
        // destroying.
        clearAllItem();
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemViewClickListener((baseItem, section, position) -> {
            // Only the four media info view types react to clicks; any other row is logged and
            // ignored.
            if (MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_COMMON == baseItem.getViewType() ||
                    MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_PLANA == baseItem.getViewType() ||
                    MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_PLANB == baseItem.getViewType() ||
                    MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_CIRCLE == baseItem.getViewType()) {

                // The cast relies on rows of those four view types being MediaDetailIndexBaseItem
                // instances.
                MediaDetailIndexBaseItem onclickItem = (MediaDetailIndexBaseItem) baseItem;
                MediaItem mediaItem = (MediaItem) onclickItem.getData();

                if (mediaItem == null) {
                    Logger.e("MediaSearchResultFragment mediaItem  is null");
                    return;
                }

                // The history entry uses the clicked title with this app's id and config type, and
                // the same bean supplies the analytics call below.
                HotWordsBean bean = new HotWordsBean();
                bean.setTitle(mediaItem.getTitle());
                bean.setAppId(mediaAppBean.getAppId());
                bean.setConfigType(mediaAppBean.getConfigType());
                ((MediaAllSearchV3Activity) getActivity()).saveSearchHistory(bean);
                //主动隐藏软键盘
                SoftKeyBoardUtil.hideSoftKeyboard(getContext(), resultRv);
                // The play list comes from getMediaList(section), which keeps only view type 200 rows of
                // that section.
                getPresenter().onMediaItemClick(mediaAppBean.getAppId(), null, getPresenter().getNativeEvent(), "", mediaItem, position, getMediaList(section));
                // The clicked position is sent to analytics as a string, for example 3 becomes
                // "3".
                RKUTCenter.mediaAllSearchResult(bean.getAppId(), bean.getTitle(), String.valueOf(position));

            } else {
                Logger.i("MediaSearchResultFragment Item is not media Item so click do nothing");
            }

        });

        // Returning false leaves the touch unconsumed, so scrolling and row clicks still work
        // after the keyboard is hidden.
        resultRv.setOnTouchListener((v, event) -> {
            //主动隐藏软键盘
            SoftKeyBoardUtil.hideSoftKeyboard(getContext(), resultRv);
            return false;
        });
    }

    /**
     * The key "appBean" must match the one onCreate reads.
     */
    public static MediaSearchResultFragment newInstance(MediaAppInfoBean mediaAppBean) {
        MediaSearchResultFragment fragment = new MediaSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("appBean", mediaAppBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public MediaAppInfoBean getMediaAppBean() {
        return mediaAppBean;
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        resultRv.setLayoutManager(new LinearLayoutManager(getContext()));
        resultRv.setAdapter(mAdapter);
        resultRv.addItemDecoration(new SearchV3Decoration());
    }

    public void clearAllItem() {
        if (mAdapter != null) {
            mAdapter.clearAllSectionViews();
            mAdapter.hideEmptyView();
            mAdapter.hideErrorView();
        }
    }

    /**
     * A null bean is replaced with the default empty-search title and subtitle from string
     * resources.
     */
    public void showEmptyResultTips(CommonEmptyBean emptyErrorBean) {
        Logger.i("showEmptyResultTips is called ");
        if (emptyErrorBean == null) {
            CommonEmptyBean bean = new CommonEmptyBean();
            bean.setTitle(getString(R.string.common_search_empty_toptips));
            bean.setSubtitle(getString(R.string.common_search_empty_bottomtips));
            emptyErrorBean = bean;
        }
        mAdapter.showEmptyView(new CommonSearchEmptyComponent(emptyErrorBean));
        mAdapter.notifyDataSetChanged();
    }

    public void showAuthView(MediaAuthBean mediaAuthBean) {
        // Clearing first leaves the auth row as the only row in the list.
        clearAllItem();
        authBindItem = new AuthBindItem(mediaAuthBean);
        authBindItem.setFragmentAuth(true);
        mAdapter.addItemView(authBindItem);
    }

    public boolean isAuthButtonClick() {
        return authBindItem != null && authBindItem.isAuthButtonClick();
    }

    /**
     * Resets the flag so isAuthButtonClick returns false until the button is tapped again.
     */
    public void setAuthButtonClickState() {
        if (authBindItem != null) {
            authBindItem.setAuthButtonClick(false);
        }
    }

    /**
     * adapterPosition selects the section that receives both the head and the items. For example,
     * a group titled "Songs" with three non-null items adds one head row and three item rows
     * there; a group with no items adds nothing, not even its head.
     */
    public void setGroupData(int adapterPosition, MediaResponse.GroupsBean groups) {
        Logger.d("开始加载数据到界面，当前fragment" + mediaAppBean.getTitle());
        String groupTitle = groups.getTitle();
        List<MediaItem> mediaInfoList = groups.getItems();
        if (CollectionUtils.isEmpty(mediaInfoList)) {
            Logger.e("MediaSearchV3Activity setGroupData items empty ");
            return;
        }
        if (!TextUtils.isEmpty(groupTitle)) {
            MediaSearchResultHead headMediaData = new MediaSearchResultHead(new Pair<>(groupTitle, ""));
            mAdapter.addHeadView(adapterPosition, headMediaData);
        }
        String itemStyle = groups.getItemStyle();

        List<BaseItem> itemList = decideItemStyle(mediaInfoList, itemStyle);
        if (CollectionUtils.isEmpty(itemList)) {
            return;
        }
        // Rows are passed only when at least one was built.
        mAdapter.setItemViewList(adapterPosition, itemList);
    }

    /**
     * Returns null for an empty list and skips null entries, so the result can be shorter than the
     * input.
     */
    private List<BaseItem> decideItemStyle(List<MediaItem> mediaInfoList, String itemStyle) {
        if (CollectionUtils.isEmpty(mediaInfoList)) {
            return null;
        }
        List<BaseItem> itemList = new ArrayList<>();
        MediaDetailIndexBaseItem mediaItem;

        for (MediaItem item : mediaInfoList) {
            if (item == null) {
                continue;
            }
            mediaItem = buildIndexItemByStyle(itemStyle, item);

            if (mediaItem == null) {
                continue;
            }

            itemList.add(mediaItem);
        }
        return itemList;
    }

    private MediaDetailIndexBaseItem buildIndexItemByStyle(String itemStyle, MediaItem item) {
        if (item == null) {
            return null;
        }

        if (TextUtils.isEmpty(itemStyle)) {
            itemStyle = "default";
        }

        // "planA" gives a MediaInfoPlanBItem. Any other style, including an empty one, picks by
        // item: type "link" with image type "square" gives a circle item, any other "link" gives a
        // plan B item, and everything else gives a common item.
        switch (itemStyle) {
            case "planA":
                return new MediaInfoPlanBItem(item);

            case "default":
            default:
                if ("link".equals(item.getType())) {
                    if ("square".equals(item.getImageType())) {
                        return new MediaInfoCircleItem(item);
                    }
                    return new MediaInfoPlanBItem(item);
                }
                return new MediaInfoCommonItem(item);

        }
    }

    /**
     * Removing the previous decoration first keeps repeated calls from stacking several of them on
     * the list.
     */
    public void setLastItemDecoration() {
        if (mLastItemDecoration != null) {
            resultRv.removeItemDecoration(mLastItemDecoration);
            mLastItemDecoration = null;
        }
        mLastItemDecoration = new ListLastItemDecoration(25);
        resultRv.addItemDecoration(mLastItemDecoration);
    }

    public void showErrorResult(String keyword) {
        Logger.d("showErrorResult is called ");
        CommonSearchNetworkError searchNetworkError = new CommonSearchNetworkError();
        // The retry reuses the keyword captured when the error was shown and displays the loading
        // indicator first.
        searchNetworkError.setErrorClickListener((view) -> {
            showLoadingView();
            getPresenter().searchMediaInfo(keyword);
        });
        mAdapter.showErrorView(searchNetworkError);
    }

    public void setSearchKey(String searchKey, boolean needSearch) {
        Logger.d("search result fragment searchKey = " + searchKey + ", " + needSearch);
        // Without a presenter the key is not stored and nothing is cleared.
        if (getPresenter() == null) {
            return;
        }
        this.searchKey = searchKey;
        isSearchKeyChanged = true;
        clearAllItem();
        // When needSearch is false the list stays cleared and isSearchKeyChanged stays true until
        // a caller acts on it.
        if (needSearch) {
            showLoadingView();
            isSearchKeyChanged = false;
            getPresenter().searchMediaInfo(searchKey);
        }
    }

    public boolean isSearchKeyChanged() {
        return isSearchKeyChanged;
    }

    public void setSearchKeyChanged(boolean searchKeyChanged) {
        isSearchKeyChanged = searchKeyChanged;
    }

    public String getSearchKey() {
        return searchKey;
    }

    /**
     * Builds a new list on each call; it is empty when the section holds no common rows with data.
     */
    private List<MediaItem> getMediaList(int section) {
        List<BaseItem> items = mAdapter.getItemList(section);
        List<MediaItem> mediaItems = new ArrayList<>();
        for (BaseItem item : items) {
            if (item == null) {
                continue;
            }
            if (MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_COMMON == item.getViewType()) {
                if (item.getData() == null) {
                    continue;
                }
                mediaItems.add((MediaItem) item.getData());
            }

        }
        return mediaItems;
    }
}
