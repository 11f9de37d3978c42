/*
 * Loads the all-in media home page for the current device and turns its response into the
 * fragment's list of display components. onLoadData registers with EventBus and starts
 * getHomeData, which calls RKMediaCenterExt.mediaDisplay. A successful response stores its search
 * section as JSON under HOT_SEARCH_DATA. Its header and component lists are each sorted and
 * converted into BaseComponent items in allInItemList, which then goes to the fragment.
 * Device-change and default-source events clear the fragment and run the same request again, and
 * onDestroy unregisters. Every built component shares mediaItemListener, which reads appId and
 * dataType from the clicked item's link URL and forwards the click to onMediaItemClick.
 */
package com.qualerix.mobile.media.app.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.qualerix.mobile.appbase.widget.component.BannerComponent;
import com.qualerix.mobile.appbase.widget.component.BaseComponent;
import com.qualerix.mobile.appbase.widget.component.RowComponent;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.event.EventDefaultSource;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.media.app.MediaComponentResolver;
import com.qualerix.mobile.media.app.fragment.MediaAllInFragment;
import com.qualerix.mobile.skill.discovery.model.BannerBean;
import com.qualerix.mobile.skill.media.RKMediaCenter;
import com.qualerix.mobile.skill.media.RKMediaCenterExt;
import com.qualerix.mobile.skill.media.model.MediaComponentItem;
import com.qualerix.mobile.skill.media.model.MediaResponse;
import com.qualerix.mobile.skill.media.model.MediaRowGroup;
import com.qualerix.mobile.skill.media.model.allin.MediaAllInSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件描述：全部Presenter
 */
public class MediaAllInFragmentPresenter extends MediaBaseFragmentPresenter<MediaAllInFragment> {

    /**
     * APPID
     */
    public static final String APPID = "appId";
    /**
     * 热门搜索数据
     */
    public static final String HOT_SEARCH_DATA = "hotSearchData";

    /**
     * item
     */
    private List<BaseItem> allInItemList = new ArrayList<>();
    /**
     * searchBean
     */
    private MediaAllInSearch searchBean;


    public MediaAllInFragmentPresenter(MediaAllInFragment view) {
        super(view);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // onLoadData can run more than once, and greenrobot EventBus throws if the same subscriber
        // is registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The loading view stays up until the callback either hides it on success or replaces it
        // with the error view on failure.
        getFragment().showLoadingView();
        getHomeData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void getHomeData() {
        // Without a current device there is no id or type to send, so the error view is shown and
        // no request is made.
        RKDevice rkDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (rkDevice == null) {
            Logger.e("MediaAllInFragmentPresenter getHomeData failed: current device is null");
            getFragment().showErrorView();
            return;
        }

        // The app id and intent are both the fixed value "allIn" and no extra parameters are sent;
        // both callbacks return early if the fragment is no longer bound, so a late response
        // touches no view.
        RKMediaCenterExt.mediaDisplay(RKMediaCenter.Companion.getInstance(),
                rkDevice.getId(),
                rkDevice.getDeviceTypeId(),
                "allIn", "allIn", null,
                new RKCallback<MediaResponse>() {
                    @Override
                    public void onSucceed(MediaResponse response) {
                        if (!isFragmentBind()) {
                            return;
                        }
                        Logger.d("MediaAllInFragmentPresenter getHomeData success " + response);
                        getFragment().hideLoadingView();
                        handleHomeData(response);

                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (!isFragmentBind()) {
                            return;
                        }
                        Logger.e("MediaAllInFragmentPresenter getHomeData failed"
                                + " errorCode=" + errorCode
                                + " errorMsg=" + errorMsg);
                        getFragment().showErrorView();
                    }
                });
    }

    /**
     * The search section is stored before the emptiness check. If both headers and components are
     * empty, the method returns before clearing allInItemList, so the fragment keeps whatever it
     * showed before.
     */
    private void handleHomeData(MediaResponse response) {
        if (response == null) {
            Logger.w("MediaAllInFragmentPresenter handleHomeData data is null ");
            return;
        }
        List<MediaComponentItem> headers = response.getHeaders();
        searchBean = response.getSearch();
        String hotSearchJson = JSONHelper.toJson(searchBean);
        RKStorageCenter.getInstance().save(HOT_SEARCH_DATA, hotSearchJson);
        List<MediaComponentItem> components = response.getComponents();
        if (CollectionUtils.isEmpty(headers) && CollectionUtils.isEmpty(components)) {
            Logger.w("MediaAllInFragmentPresenter handleHomeData headers and components both empty");
            return;
        }
        // 重新加载时丢弃上一次的组件
        allInItemList.clear();
        // Headers are sorted and added before components, so they always come first in the list;
        // the two lists are sorted separately and never merged.
        sortComponents(headers);
        processComponents(headers);
        sortComponents(components);
        processComponents(components);
        // The same list instance is passed on every load, after being cleared and refilled above.
        getFragment().setItemList(allInItemList);
    }

    /**
     * Collections.sort relies on MediaComponentItem's own ordering and reorders the response's
     * list in place; a null or empty list is left alone.
     */
    private void sortComponents(List<MediaComponentItem> components) {
        if (CollectionUtils.isNotEmpty(components)) {
            Collections.sort(components);
        }
    }

    /**
     * Each entry is mapped by its type string to one component. A null entry, an empty type, an
     * unsupported type, empty banner, row or rowGroup data, or a null result from
     * MediaComponentResolver adds nothing, so the output can be shorter than the input.
     */
    private void processComponents(List<MediaComponentItem> components) {
        if (CollectionUtils.isEmpty(components)) {
            Logger.w("MediaAllInFragmentPresenter processComponents components is empty");
            return;
        }

        for (MediaComponentItem component : components) {
            if (component == null) {
                Logger.e("MediaAllInFragmentPresenter processComponents component null");
                continue;
            }
            String type = component.getType();
            if (TextUtils.isEmpty(type)) {
                Logger.e("MediaAllInFragmentPresenter processComponents component type null");
                continue;
            }
            BaseComponent item = null;
            switch (type) {
                case "banner":
                    List<BannerBean> banner = component.getBanner();
                    if (banner != null && banner.size() > 0) {
                        item = new BannerComponent(banner, "media");
                    }
                    break;
                case "row":
                    List<MediaItem> row = component.getRow();
                    if (row != null && row.size() > 0) {
                        // RowComponent is built here from MediaItem entries and below from
                        // MediaRowGroup entries, which is why the click listener must handle both
                        // types.
                        item = new RowComponent(row);
                    }
                    break;
                case "category":
                    item = MediaComponentResolver.processCategoryATemplate(
                            component.getCategory(), component.getStyle());
                    break;

                case "list":
                    item = MediaComponentResolver.processListTemplate(component.getList());
                    break;
                case "bar":
                    item = MediaComponentResolver.processBarTemplate(component.getBar());
                    break;
                case "rowGroup":
                    List<MediaRowGroup> rowGroup = component.getRowGroup();
                    if (rowGroup != null && rowGroup.size() > 0) {
                        item = new RowComponent(rowGroup);
                    }
                    break;
                default:
                    Logger.w("MediaAllInFragmentPresenter processComponents TYPE no support =" + type);
                    break;
            }
            // Every component that is kept gets the entry's style, the fragment's URI site and the
            // shared click listener before it is appended, so list order matches the sorted input
            // order.
            if (item != null) {
                //赋值item.style = component.style
                item.setStyle(component.getStyle());
                item.setUrl(getFragment().getUriSite());
                item.setOnItemClickListener(mediaItemListener);
                allInItemList.add(item);
            }
        }
    }

    /**
     * item 点击。
     */
    private BaseComponent.ItemClickListener mediaItemListener = (component) -> {
        // The lambda receives the clicked element; a null element is logged and the click is
        // ignored.
        if (component == null) {
            Logger.e("MediaHomeActivityPresenter mediaItem is null");
            return;
        }

        // A single MediaItem gives a one-element list. A row group gives all its items, with the
        // first one treated as the clicked item. Any other type leaves mediaItem null and the list
        // empty, and the call below still happens.
        List<MediaItem> items = new ArrayList<>();
        MediaItem mediaItem = null;
        if (component instanceof MediaItem) {
            mediaItem = (MediaItem) component;
            items.add(mediaItem);
        } else if (component instanceof MediaRowGroup) {
            List<MediaItem> itemList = ((MediaRowGroup) component).getItems();
            if (itemList != null && itemList.size() > 0) {
                mediaItem = itemList.get(0);
                items.addAll(itemList);
            }
        }

        String appId = null;
        String dataType = null;
        // For a link such as "...?appId=a1&dataType=d1" this yields appId "a1" and dataType "d1";
        // a missing parameter or a missing link leaves the value null.
        if (mediaItem != null && mediaItem.getLinkUrl() != null) {
            Uri uri = Uri.parse(mediaItem.getLinkUrl());
            appId = uri.getQueryParameter(APPID);
            dataType = uri.getQueryParameter("dataType");
        }
        // The parsed values, the chosen item and the full item list are forwarded to the base
        // presenter's onMediaItemClick.
        onMediaItemClick(appId, dataType, null, "", mediaItem, 0, items);
    };

    /**
     * Returns the search section from the last response that reached handleHomeData; it is null
     * before the first successful load.
     */
    public MediaAllInSearch getSearchData() {
        return searchBean;
    }

    /**
     * Runs on the main thread; the fragment is cleared and shows loading before the home data is
     * fetched again for the new current device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(EventCurrentDeviceChange event) {
        Logger.d("MediaAllInFragmentPresenter received CurrentDeviceChange  ");
        getFragment().showLoadingView();
        getFragment().clearAllItem();
        //切换不同的设备，拿对应的绑定数据接口。
        getHomeData();
    }

    /**
     * A default source change takes the same clear-and-reload path as a device change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDefaultSourceChange(EventDefaultSource event) {
        Logger.d("MediaAllInFragmentPresenter received CurrentDeviceChange  ");
        getFragment().showLoadingView();
        getFragment().clearAllItem();
        getHomeData();
    }
}
