package com.qualerix.mobile.media.presenter;


import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.cloud.CategoryBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.CategoryItemBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.QueryBean;
import com.qualerix.mobile.lib.xbase.media.cloud.MediaCloudServiceKt;
import com.qualerix.mobile.lib.xbase.media.cloud.MediaIndexBean;
import com.qualerix.mobile.media.activity.MediaIndexBaseActivity;
import com.qualerix.mobile.network.http.callback.HttpCallback;
import com.qualerix.mobile.skill.media.control.RKMediaCompatControl;
import com.qualerix.mobile.skill.media.model.MediaResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版媒体首页：取媒体应用的首页（业务服务 /v2/media/cloud/index），依次放上搜索栏（第 0 区）、
 * 各分类的头和各项（每个分类一区）和版权说明（最后一区）；点一个分类在当前音箱上打开它。
 * 媒体应用来自链接的参数 nativeAppId、cloudAppId、requestDomain。
 */
public class MediaPresenter extends ActivityPresenter<MediaIndexBaseActivity> {

    /**
     * Both come from the last successful index reply and stay null until one arrives.
     */
    private String queryHint;
    private QueryBean query;

    public MediaPresenter(MediaIndexBaseActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadIndex();
    }

    /**
     * These three values are read from the page parameters on every call, not cached.
     */
    public String getNativeAppId() {
        return param("nativeAppId");
    }

    public String getCloudAppId() {
        return param("cloudAppId");
    }

    public String getRequestDomain() {
        return param("requestDomain");
    }

    public String getQueryHint() {
        return queryHint;
    }

    public QueryBean getQuery() {
        return query;
    }

    /** 重新取首页（出错页的重试） */
    public void refresh() {
        loadIndex();
    }

    private void loadIndex() {
        MediaCloudServiceKt.getMediaCloudService().getIndex(getCloudAppId())
                .enqueue(new HttpCallback<MediaIndexBean>() {
                    @Override
                    public void onSucceed(MediaIndexBean data) {
                        // On an unbound activity or null data nothing changes, including the
                        // loading view.
                        if (!isActivityBind() || data == null) {
                            return;
                        }
                        MediaIndexBaseActivity activity = getActivity();
                        activity.hideLoading();
                        queryHint = data.getQueryHint();
                        query = data.getQuery();
                        activity.updateTitle(data.getTitle());
                        activity.addSearchHead(queryHint);
                        int section = 1;
                        List<CategoryBean> categories = data.getCategories() == null
                                ? new ArrayList<CategoryBean>() : data.getCategories();
                        for (CategoryBean category : categories) {
                            activity.addCategoryHead(section, category);
                            // A category with null items still gets its head and an empty list, so
                            // its section exists.
                            activity.setCategoryList(section, category.getItems() == null
                                    ? new ArrayList<CategoryItemBean>() : category.getItems());
                            section++;
                        }
                        activity.addCopyright(section, data.getCopyright());
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        LogUtil.error("load media index failed: " + code + " " + message);
                        if (!isActivityBind()) {
                            return;
                        }
                        getActivity().hideLoading();
                        getActivity().showErrorStatus();
                    }
                });
    }

    /** 在当前音箱上打开分类 target */
    public void openCategory(final String target, CategoryItemBean itemBean) {
        // The device is read at click time, so the category opens on whichever device is current
        // then.
        RKDevice device = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (device == null) {
            getActivity().showToast(com.qualerix.mobile.R.string.media_no_device);
            return;
        }
        // 分类作为一项交给音箱，由音箱按 target 取它的内容
        MediaItem item = new MediaItem();
        // A null id becomes an empty string, and that value is also what playMediaV3 receives as
        // the item id.
        item.setId(itemBean.getId() == null ? "" : itemBean.getId());
        item.setTitle(itemBean.getName());
        item.setImageUrl(itemBean.getImgUrl());
        item.setGroupId(target);
        List<MediaItem> items = new ArrayList<>();
        items.add(item);
        // The category target goes both into the item's group id and into its own argument, with
        // the single item as the list.
        RKMediaCompatControl.INSTANCE.playMediaV3(device.getId(), device.getDeviceTypeId(), getCloudAppId(), null,
                target, item.getId(), null, null, 0, items,
                new RKCallback<MediaResponse>() {
                    @Override
                    public void onSucceed(MediaResponse data) {
                        // Success is only logged; the page shows nothing.
                        LogUtil.info("open category " + target);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        LogUtil.error("open category failed: " + code + " " + message);
                        // The failure message is shown only while the activity is still bound.
                        if (isActivityBind()) {
                            getActivity().showToast(message);
                        }
                    }
                });
    }
}
