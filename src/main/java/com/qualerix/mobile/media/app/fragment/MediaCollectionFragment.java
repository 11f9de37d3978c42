/*
 * Shows a paged list of collected media items in a RecyclerView and hands user actions to
 * MediaCollectionFragmentPresenter, which calls back into the public methods here to fill, empty
 * or replace the list. initVariables reads appId and intent from the arguments and dataType and
 * groupId from the fragment URI, then builds the adapter. initListeners dereferences mAdapter, so
 * it relies on initVariables having run first. Batches from setItemWithStyle replace an empty list
 * and are appended otherwise. Removing a row through the "more" popup reloads when the list
 * becomes empty, and the auth views show a binding row in place of media.
 */
package com.qualerix.mobile.media.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qualerix.mobile.appbase.util.NoDoubleClickUtils;
import com.qualerix.mobile.appbase.widget.component.CommonSearchEmptyComponent;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.adapter.decoration.ListLastItemDecoration;
import com.qualerix.mobile.media.app.adapter.decoration.SearchV3Decoration;
import com.qualerix.mobile.media.app.adapter.item.AuthBindH5Item;
import com.qualerix.mobile.media.app.adapter.item.AuthBindItem;
import com.qualerix.mobile.media.app.adapter.item.MediaCollectionDefaultItem;
import com.qualerix.mobile.media.app.adapter.item.MediaDetailIndexBaseItem;
import com.qualerix.mobile.media.app.presenter.MediaCollectionFragmentPresenter;
import com.qualerix.mobile.media.app.view.MediaMorePopupWindow;
import com.qualerix.mobile.skill.media.model.CommonEmptyBean;
import com.qualerix.mobile.skill.media.model.ControlsAuthThird;
import com.qualerix.mobile.skill.media.model.MediaAuthBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Typed on its presenter, so getPresenter() returns MediaCollectionFragmentPresenter and its
 * methods are called without casts.
 */
public class MediaCollectionFragment extends MediaBaseFragment<MediaCollectionFragmentPresenter> {

    /**
     * Package-private so MediaCollectionFragment_ViewBinding can assign it from the layout and set
     * it back to null in unbind.
     */
    @BindView(R.id.media_v3_fragment_collection_rv)
    RecyclerView mediaRv;

    private BaseRVAdapter<BaseItem> mAdapter;
    private MediaMorePopupWindow mPopupWindow;
    private ListLastItemDecoration mLastItemDecoration;
    /**
     * The row currently marked as playing, kept so changeItemToPlayingState can reset it before
     * marking a new one.
     */
    private BaseItem lastPlayingItem;
    /**
     * Set only by showAuthView and read by isAuthButtonClick.
     */
    private AuthBindItem authBindItem;
    private String appId;
    private String mIntent;
    /**
     * Read from the URI query in initVariables and passed with every item click and to the "more"
     * popup.
     */
    private String mDataType;
    private String mGroupId;


    public String getAppId() {
        return appId;
    }

    public String getMIntent() {
        return mIntent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_v3_fragment_collection;
    }

    @Override
    protected void initListeners() {
        // Reaching the end of the list asks the presenter for the next page; endLoadMore and
        // hideLoadMore are its ways to stop the footer.
        mAdapter.setOnLoadMoreListener(() -> {
            getPresenter().onUpwardLoadMore();
        });

        mAdapter.setOnItemViewClickListener((baseItem, section, position) -> {
            // Only MediaDetailIndexBaseItem rows are handled. A row without data is logged
            // and ignored.
            if (!(baseItem instanceof MediaDetailIndexBaseItem)) {
                return;
            }
            MediaDetailIndexBaseItem onclickItem = (MediaDetailIndexBaseItem) baseItem;
            MediaItem mediaItem = (MediaItem) onclickItem.getData();
            if (mediaItem == null) {
                Logger.e("MediaSearchResultFragment mediaItem  is null");
                return;
            }

            // The presenter receives its whole loaded list together with the clicked position,
            // along with the URI's dataType and groupId.
            getPresenter().onMediaItemClick(getPresenter().getAppId(), mDataType, getPresenter().getMediaNativeEvent(), mGroupId, mediaItem, position, getPresenter().getAllMediaItems());
        });

        // Retrying from the error view shows the loading indicator and reloads the data from the
        // start.
        setOnErrorViewClick(view -> {
            showLoadingView();
            getPresenter().getMediaData();
        });
    }

    @Nullable
    @Override
    protected MediaCollectionFragmentPresenter initPresenter() {
        return new MediaCollectionFragmentPresenter(this);
    }

    @Override
    protected void initVariables(@NotNull View view, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // Without arguments, as when the fragment is not built through newInstance, appId and
        // mIntent stay null.
        if (getArguments() != null) {
            appId = getArguments().getString("appId");
            mIntent = getArguments().getString("intent");
        }
        // Uri.getQueryParameter returns null when the query lacks the key, and that null is passed
        // on unchanged.
        mDataType = getUri().getQueryParameter("dataType");
        mGroupId = getUri().getQueryParameter("groupId");

        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        mediaRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mediaRv.setAdapter(mAdapter);
        mediaRv.addItemDecoration(new SearchV3Decoration());
        // Load-more is switched on at creation so the listener set in initListeners can fire on
        // the first scroll to the end.
        mAdapter.openLoadMore();
    }

    /**
     * The bundle keys "appId" and "intent" must match the ones initVariables reads back.
     */
    public static MediaCollectionFragment newInstance(String appId, String intent) {
        MediaCollectionFragment fragment = new MediaCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putString("intent", intent);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * True before initAdapter and whenever the list has no rows, for example right after
     * clearAllItem.
     */
    public boolean isFirstLoad() {
        return mAdapter == null || CollectionUtils.isEmpty(mAdapter.getItemList());
    }

    public void hideLoadMore() {
        if (mAdapter != null) {
            mAdapter.hideLoadMoreView();
        }
    }

    public void endLoadMore() {
        if (mAdapter != null) {
            mAdapter.endLoadMore();
        }

    }

    /**
     * A null bean means there is no empty-state content, so the presenter is asked to load again
     * instead.
     */
    public void showEmptyView(CommonEmptyBean emptyBean) {
        Logger.i("showEmptyResultTips is called ");
        if (emptyBean == null) {
            getPresenter().getMediaData();
            return;
        }
        mAdapter.showEmptyView(new CommonSearchEmptyComponent(emptyBean));
        // The adapter is refreshed so the empty component becomes visible.
        mAdapter.notifyDataSetChanged();
    }

    public void showAuthView(MediaAuthBean mediaAuthBean) {
        // Rows, empty view and error view are cleared first so the auth row is the only thing
        // shown.
        clearAllItem();
        authBindItem = new AuthBindItem(mediaAuthBean);
        authBindItem.setFragmentAuth(true);
        mAdapter.addItemView(authBindItem);
    }


    /**
     * The link row is added only for a non-empty URL, and nothing is cleared first, so it appears
     * after whatever rows are already shown, such as the auth row.
     */
    public void showXMLYAuthView(ControlsAuthThird controlsAuthThird) {
        final String url = controlsAuthThird.getLinkedUrl();
        if (!TextUtils.isEmpty(url)) {
            AuthBindH5Item authBindH5Item = new AuthBindH5Item(url);
            mAdapter.addItemView(authBindH5Item);
        }
    }

    public void setItemWithStyle(List<MediaItem> items, String itemStyle) {
        if (CollectionUtils.isEmpty(items))
            return;

        // Checked once per batch; when the presenter has no "more" bean, rows are built without a
        // more-button listener.
        boolean isDetailBeanNull = getPresenter().getMediaDetailMoreBean() == null;

        List<BaseItem> itemList = new ArrayList<>();
        for (MediaItem item : items) {
            if (item == null) {
                continue;
            }
            MediaDetailIndexBaseItem mediaItem = buildIndexItemByStyle(item, itemStyle, isDetailBeanNull);
            if (mediaItem == null) {
                continue;
            }
            itemList.add(mediaItem);
        }
        // The first batch replaces the list and later ones append; after clearAllItem the next
        // batch replaces again.
        if (CollectionUtils.isEmpty(mAdapter.getItemList())) {
            mAdapter.setItemViewList(itemList);
        } else {
            mAdapter.addItemViewList(itemList);
        }
    }

    /**
     * Every style, including an empty or unknown one, yields a MediaCollectionDefaultItem; an
     * empty style is only mapped to "default".
     */
    private MediaDetailIndexBaseItem buildIndexItemByStyle(MediaItem item, String itemStyle, boolean isDetailBeanNull) {
        if (item == null) {
            return null;
        }

        if (TextUtils.isEmpty(itemStyle)) {
            itemStyle = "default";
        }

        switch (itemStyle) {
            case "default":
            default:
                MediaCollectionDefaultItem defaultItem = new MediaCollectionDefaultItem(item, isDetailBeanNull);
                if (!isDetailBeanNull) {
                    setMoreOnclickListener(defaultItem);
                }
                return defaultItem;
        }
    }

    private void setMoreOnclickListener(MediaDetailIndexBaseItem item) {
        item.setMoreClickListener(mediaItem -> showPopupWindow(mediaItem, item));
    }

    private void showPopupWindow(MediaItem data, MediaDetailIndexBaseItem detailIndexBaseItem) {
        // Fast repeated taps are ignored, so one tap opens at most one popup.
        if (!NoDoubleClickUtils.isFastDoubleClick()) {
            // The popup is given the presenter's "more" bean, appId and configType plus the URI's
            // dataType and groupId.
            mPopupWindow = MediaMorePopupWindow.newBuilder(getContext())
                    .mediaItem(data)
                    .afterQueryControls(getPresenter().getMediaDetailMoreBean())
                    .appId(getPresenter().getAppId())
                    .dataType(mDataType)
                    .configType(getPresenter().getConfigType())
                    .groupId(mGroupId)
                    .show().build();
            // On a true result the row is removed and, if no rows remain, the presenter reloads;
            // the popup is dismissed in both cases.
            mPopupWindow.mediaCollectResultListener(collected -> {
                if (collected) {
                    mAdapter.removeItemView(detailIndexBaseItem);
                    if (CollectionUtils.isEmpty(mAdapter.getItemList())) {
                        getPresenter().getMediaData();
                    }
                }
                mPopupWindow.dismiss();
            });
        }
    }

    /**
     * Does nothing before initAdapter has created the adapter.
     */
    public void clearAllItem() {
        if (mAdapter != null) {
            mAdapter.clearAllSectionViews();
            mAdapter.hideEmptyView();
            mAdapter.hideErrorView();
        }
    }

    /**
     * False when no auth row has been shown.
     */
    public boolean isAuthButtonClick() {
        return authBindItem != null && authBindItem.isAuthButtonClick();
    }


    /**
     * Does nothing when the list is empty. The previous playing row is reset first, so only one
     * row is marked. Matching is by title and the first equal title wins. Rows that are not
     * MediaCollectionDefaultItem are skipped, and titles are compared as non-null.
     */
    public void changeItemToPlayingState(MediaItem item) {
        // Also returns when the adapter does not exist yet.
        if (mAdapter == null || CollectionUtils.isEmpty(mAdapter.getItemList())) {
            return;
        }
        if (lastPlayingItem != null) {
            ((MediaCollectionDefaultItem) lastPlayingItem).changeItemStateToDefault();
        }

        for (BaseItem curItem : mAdapter.getItemList()) {
            if (!(curItem instanceof MediaCollectionDefaultItem)) {
                continue;
            }
            MediaCollectionDefaultItem collectionDefaultItem = ((MediaCollectionDefaultItem) curItem);
            if (collectionDefaultItem.getData().getTitle().equals(item.getTitle())) {
                collectionDefaultItem.changeItemStateToPlaying();
                lastPlayingItem = curItem;
                return;
            }
        }
    }
}
