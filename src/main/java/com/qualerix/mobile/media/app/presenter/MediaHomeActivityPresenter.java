/*
 * Loads the media home page for the current device and turns the server's component list into view
 * items. Both paramLegalLoadData and onResume lead to getHomeData, which sends the presenter's
 * dataType, id and configType to mediaDisplay with the intent "home". The callback takes one of
 * two paths: it shows an auth web view when the response carries an auth button link, or it sorts
 * the components and maps each one to a BaseComponent in processComponents. setCurrent rewrites
 * the request fields from an item's link, so the next load targets that item, and every built
 * component shares playListener.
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
import com.qualerix.mobile.core.channel.model.template.MediaHomeCopyrightTemplate;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.MediaComponentResolver;
import com.qualerix.mobile.media.app.activity.MediaHomeV3Activity;
import com.qualerix.mobile.media.app.adapter.component.CopyrightComponent;
import com.qualerix.mobile.media.app.adapter.component.SearchComponent;
import com.qualerix.mobile.skill.discovery.model.BannerBean;
import com.qualerix.mobile.skill.media.RKMediaCenter;
import com.qualerix.mobile.skill.media.RKMediaCenterExt;
import com.qualerix.mobile.skill.media.model.MediaAuthBean;
import com.qualerix.mobile.skill.media.model.MediaComponentItem;
import com.qualerix.mobile.skill.media.model.MediaResponse;
import com.qualerix.mobile.skill.media.model.MediaSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MediaHomeActivityPresenter extends MediaBaseActivityPresenter<MediaHomeV3Activity> {

    /**
     * Replaced with a new list on every processComponents run and then handed to the activity, so
     * a reload replaces the page instead of appending to it.
     */
    private List<BaseItem> itemList;


    /**
     * Plays the tapped item on its own: the model is cast to MediaItem, so only components whose
     * models are MediaItem can use this listener. The item is wrapped in a one-element list and
     * passed with index 0 and an empty first argument.
     */
    private BaseComponent.ItemClickListener playListener =
            model -> {
                if (model == null) {
                    Logger.e("MediaHomeActivityPresenter mediaItem is null");
                    return;
                }
                List<MediaItem> mediaItems = new ArrayList<>();
                MediaItem mediaItem = (MediaItem) model;
                mediaItems.add(mediaItem);
                onMediaItemClick("", mediaItem, 0, mediaItems);
            };


    public MediaHomeActivityPresenter(MediaHomeV3Activity activity) {
        super(activity);
    }

    @Override
    protected void paramLegalLoadData() {
        // A page opened from 更多 gets its name as the link's title; the skill switcher below, when
        // the media tab passed its items, takes the title's place.
        getActivity().setTitle(getActivity().getUri().getQueryParameter("title"));
        getActivity().buildSwitchSkillViewByMediaItems(getAppId(), getItems());
        getHomeData();
    }


    /**
     * Reloads the home data without resetting the title or rebuilding the switcher, which only
     * paramLegalLoadData does.
     */
    public void realLoadData() {
        getHomeData();
    }


    /**
     * Does nothing when the item has no link, and it does not reload by itself. Any query
     * parameter missing from the link becomes null and overwrites the old value. For example,
     * "...?appId=a&id=7" sets appId to "a" and id to "7", and clears groupId, dataType and
     * configType.
     */
    public void setCurrent(MediaItem item) {
        String linkUrl = item.getLinkUrl();
        if (!TextUtils.isEmpty(linkUrl)) {
            Uri uri = Uri.parse(linkUrl);
            setAppId(uri.getQueryParameter("appId"));
            setGroupId(uri.getQueryParameter("groupId"));
            setDataType(uri.getQueryParameter("dataType"));
            setId(uri.getQueryParameter("id"));
            setConfigType(uri.getQueryParameter("configType"));
        }
    }

    private void getHomeData() {

        // With no current device the method returns silently, so the loading view stays up and no
        // error view is shown.
        RKDevice curDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();

        if (curDevice == null) {
            Logger.d("getHomeData failed: current device is null");
            return;
        }

        String dataType = getDataType();
        String id = getId();
        String configType = getConfigType();

        // Only non-empty values go into the map, so an empty dataType, id or configType is left
        // out of the request rather than sent as "".
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(dataType))
            params.put("dataType", dataType);
        if (!TextUtils.isEmpty(id))
            params.put("id", id);
        if (!TextUtils.isEmpty(configType)) {
            params.put("configType", configType);
        }


        RKMediaCenterExt.mediaDisplay(RKMediaCenter.Companion.getInstance(), curDevice.getId(), curDevice.getDeviceTypeId(), getAppId(),
                "home", params, new RKCallback<MediaResponse>() {
                    @Override
                    public void onSucceed(MediaResponse homeV3Data) {

                        // The reply can arrive after the activity is gone, so this check comes
                        // before any view call.
                        if (!isActivityBind()) {
                            Logger.e("getHomeData success but fragment not band so do nothing");
                            return;
                        }

                        // The loading view is hidden before the null check, so a null response
                        // leaves the page blank with no error view.
                        getActivity().hideLoadingView();

                        if (homeV3Data == null) {
                            Logger.e("MediaHomeActivityPresenter homeV3Data is null");
                            return;
                        }

                        // The native event is stored before the auth branch, so it is kept even
                        // when only the auth page is shown.
                        setNativeEvent(homeV3Data.getNativeEvent());

                        // When the auth button has a link, the auth page takes priority and any
                        // components in the same response are ignored.
                        if (isQQMusicAuth(homeV3Data.getAuth())) {
                            Logger.d("MediaHomeActivityPresenter is Auth so show Auth item");
                            processAuthItem(homeV3Data.getAuth());
                            getActivity().setLastClickSkill(homeV3Data.getTitle());
                            return;
                        }

                        // On a normal response, any auth view left from an earlier load is hidden
                        // and the auth flag is cleared. This is how a resume reload moves the page
                        // off the auth screen once auth has been granted.
                        getActivity().hideAuthWebView();
                        if (isAuth()) {
                            setAuth(false);
                        }

                        if (CollectionUtils.isEmpty(homeV3Data.getComponents())) {
                            Logger.e("MediaHomeActivityPresenter getComponents empty");
                            return;
                        }

                        // The sort happens in place, so the server's list is reordered before
                        // mapping, and the page follows MediaComponentItem's natural order.
                        sortComponents(homeV3Data.getComponents());

                        processComponents(homeV3Data.getComponents());
                        getActivity().setLastClickSkill(homeV3Data.getTitle());


                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("getHomeData failed errorCode=" + errorCode + " errorMsg=" + errorMsg);
                        if (!isActivityBind()) {
                            return;
                        }

                        getActivity().showErrorView();
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // 重新加载授权数据以判断当前授权状态
        realLoadData();
    }

    /**
     * True only when the bean, its button and a non-empty button link are all present.
     */
    private boolean isQQMusicAuth(MediaAuthBean mediaAuthBean) {
        return mediaAuthBean != null && mediaAuthBean.getButton() != null && !TextUtils.isEmpty(mediaAuthBean.getButton().getLinkUrl());
    }

    /**
     * Repeats the button-link check, so the web view opens and the auth flag is set only when
     * there is a link to load.
     */
    private void processAuthItem(MediaAuthBean mediaAuthBean) {
        if (mediaAuthBean.getButton() != null && !TextUtils.isEmpty(mediaAuthBean.getButton().getLinkUrl())) {
            getActivity().showAuthWebView(mediaAuthBean.getButton().getLinkUrl());
            setAuth(true);
        }
    }

    private void sortComponents(List<MediaComponentItem> components) {
        if (CollectionUtils.isEmpty(components)) {
            Logger.e("MediaHomeActivityPresenter sortComponents components empty");
            return;
        }
        // Collections.sort is stable, so components that compare as equal keep the order the
        // server sent.
        Collections.sort(components);
    }

    private void processComponents(List<MediaComponentItem> components) {
        if (CollectionUtils.isEmpty(components)) {
            Logger.e("MediaHomeActivityPresenter processComponents components empty");
            return;
        }

        itemList = new ArrayList<>();

        for (MediaComponentItem item : components) {

            if (item == null) {
                Logger.e("MediaHomeActivityPresenter processComponents component null");
                continue;
            }

            String type = item.getType();
            if (TextUtils.isEmpty(type)) {
                Logger.e("MediaHomeActivityPresenter processComponents component type null");
                continue;
            }

            BaseComponent baseComponent = null;

            switch (type) {

                case "search":
                    MediaSearch search = item.getSearch();
                    if (search != null) {
                        // The inner search model gets the presenter's appId, so a search started
                        // from this page carries the same appId.
                        search.getSearch().setAppId(getAppId());
                        baseComponent = new SearchComponent(search);
                    }
                    break;

                case "banner":
                    List<BannerBean> banners = item.getBanner();
                    if (banners != null && banners.size() > 0) {
                        baseComponent = new BannerComponent(banners, "media");
                    }
                    break;

                case "row":
                    List row = item.getRow();
                    if (row != null && row.size() > 0) {
                        // Row items are passed as a raw list; RowComponent receives whatever
                        // element type the response holds.
                        baseComponent = new RowComponent<>(row);
                    }
                    break;

                case "copyright":
                    MediaHomeCopyrightTemplate copyright = item.getCopyright();
                    if (copyright != null) {
                        baseComponent = new CopyrightComponent(copyright);
                    }
                    break;


                case "category":
                    // The resolver may return null, and in that case the category is skipped like
                    // any other empty component.
                    baseComponent = MediaComponentResolver.processCategoryTemplate(item.getCategory());
                    break;


                // Unknown types are logged and leave baseComponent null, so they are dropped from
                // the page.
                default:
                    Logger.w("MediaHomeActivityPresenter processComponents TYPE no support =" + type);
                    break;

            }


            // Only built components get the shared style, click listener, appId, dataType and URL.
            // The final list keeps the sorted order minus any skipped entries.
            if (baseComponent != null) {
                baseComponent.setStyle(item.getStyle());
                baseComponent.setOnItemClickListener(playListener);
                baseComponent.setAppId(getAppId());
                baseComponent.setDataType(getDataType());
                baseComponent.setUrl(getActivity().getUriSite());
                itemList.add(baseComponent);
            }

        }

        // The list is passed even when every component was skipped, in which case the adapter
        // receives an empty list.
        getActivity().setAdapterData(itemList);
        getActivity().setLastItemDecoration();


    }

}
