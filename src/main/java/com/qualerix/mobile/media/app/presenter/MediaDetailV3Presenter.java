/*
 * Drives the detail screen of one media group. It reads the group id, intent, extend, title and
 * image, then requests the group's items from the media display service for the current device.
 * Each reply adds its items to mediaItems and goes to the activity. The activity's isFirstLoad
 * decides whether a reply or a failure is shown as a first load or as a load-more. The first
 * control in the info drives the main button through doControlsByIntent, and
 * queryMoreControlPopData fetches controls for one item. Play-state events mark the playing item.
 * Callers move the page window with updateIndex or restart it with resetIndex before calling
 * getDetailData again, because that method reads the window and order at call time.
 */
package com.qualerix.mobile.media.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.activity.MediaDetailV3Activity;
import com.qualerix.mobile.skill.media.RKMediaCenter;
import com.qualerix.mobile.skill.media.RKMediaCenterExt;
import com.qualerix.mobile.skill.media.helper.MediaEventHelper;
import com.qualerix.mobile.skill.media.model.ControlsAuthThird;
import com.qualerix.mobile.skill.media.model.MediaControlsBean;
import com.qualerix.mobile.skill.media.model.MediaDetailInfoBean;
import com.qualerix.mobile.skill.media.model.MediaDetailListBean;
import com.qualerix.mobile.skill.media.model.MediaDetailMoreBean;
import com.qualerix.mobile.skill.media.model.MediaRequest;
import com.qualerix.mobile.skill.media.model.MediaResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaDetailV3Presenter extends MediaBaseActivityPresenter<MediaDetailV3Activity> {
    private String mIntent;
    private String mGroupId;
    private String mExtend;
    /**
     * Set from the "more" part of the last non-empty page; read by the activity through
     * getMediaDetailMoreBean.
     */
    private MediaDetailMoreBean mediaDetailMoreBean;
    private MediaDetailInfoBean mInfoData;
    private List<MediaItem> mediaItems;
    /**
     * The first control of the group info; a successful detailControls reply replaces it, so the
     * next tap uses the new control's intent.
     */
    private MediaControlsBean controlsBean;
    /**
     * The window starts at 0 and 49; updateIndex shifts both by the same amount, so the two ends
     * always stay 49 apart until resetIndex restores them.
     */
    private int mStartIndex = 0;
    private int mEndIndex = 49;
    /**
     * Sent as "order" only when non-empty; each non-empty page overwrites it with the list's
     * order, and setOrder can replace it.
     */
    private String mOrder;
    /**
     * Taken from the last non-empty page's itemTotalCount; this class only logs it and hands it
     * out through getTotalCount.
     */
    private int totalCount;
    private String mTitle = null;
    private String mImageUrl = null;

    public MediaDetailV3Presenter(MediaDetailV3Activity activity) {
        super(activity);
    }

    @Override
    protected void paramLegalLoadData() {
        mGroupId = getActivity().getUri().getQueryParameter("id");
        mIntent = getActivity().getUri().getQueryParameter("intent");
        // An "extend" extra on the launching Intent wins over the URI's "extend" parameter.
        mExtend = getActivity().getIntent().getStringExtra("extend");
        if (TextUtils.isEmpty(mExtend)) {
            mExtend = getActivity().getUri().getQueryParameter("extend");
        }
        mTitle = getActivity().getUri().getQueryParameter("title");
        mImageUrl = getActivity().getUri().getQueryParameter("imageUrl");
        // The list starts empty here and grows by one page per successful reply until resetIndex
        // clears it.
        mediaItems = new ArrayList<>();
        getActivity().openLoadMore();
        getDetailData();
        // Title and image come straight from the URI and are set as soon as the request is sent,
        // without waiting for the reply; they may be null.
        getActivity().setTitleAndImage(mTitle,mImageUrl);
    }

    public void getDetailData() {


        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        // With no current device the request is not sent: a first load switches to the
        // network-unavailable UI, and a later load closes load-more and shows the offline toast.
        if (currentDevice == null) {
            if (getActivity().isFirstLoad()) {
                getActivity().clearHead();
                //首次加载网络不可用
                getActivity().networkChangeUI();
            } else {
                getActivity().hideLoadMore();
                // 加载更多网络不可用
                getActivity().showToastShort(getString(R.string.media_network_offline_toast_tip));
            }
            return;
        }


        Map<String, Object> param = new HashMap<>();
        // The window and group id are always sent; configType, extend and order are added only
        // when non-empty.
        param.put("startIndex", mStartIndex);
        param.put("endIndex", mEndIndex);
        param.put("id", mGroupId);

        //busicode配置
        String configType = getConfigType();
        if (!TextUtils.isEmpty(configType)) {
            param.put("configType", configType);
        }

        //增加extend
        String extend = mExtend;
        if (!TextUtils.isEmpty(extend)) {
            param.put("extend", extend);
        }

        String order = mOrder;
        if (!TextUtils.isEmpty(order)) {
            param.put("order", order);
        }

        // Defaults to the "detail" intent when the URI gives none.
        String intent = TextUtils.isEmpty(mIntent) ? "detail" : mIntent;

        RKMediaCenterExt.mediaDisplay(RKMediaCenter.Companion.getInstance(),
                currentDevice.getId(),
                currentDevice.getDeviceTypeId(),
                getAppId(),
                intent,
                param,
                new RKCallback<MediaResponse>() {
                    @Override
                    public void onSucceed(MediaResponse response) {

                        if (!isActivityBind()) {
                            Logger.e("MediaDetailV3Presenter not band ..");
                            // presenter is not bind activity
                            return;
                        }
                        // A reply carrying auth data shows only the auth view, and no list data is
                        // applied. A later reply without auth clears the flag and shows the info
                        // view again.
                        if (response.getAuth() != null) {
                            getActivity().hideInfoView();
                            getActivity().hideLoadingView();
                            getActivity().showAuth(response.getAuth());
                            // show auth view
                            return;
                        } else {
                            if (isAuth()) {
                                setAuth(false);
                                getActivity().showInfoView();
                            }
                        }


                        // 首次获取数据成功
                        if (getActivity().isFirstLoad()) {
                            // A first load clears the header and hides the loading view; a later
                            // page only closes the load-more indicator.
                            getActivity().clearHead();
                            //首次获取数据成功，隐藏LoadingView
                            getActivity().hideLoadingView();
                        } else {
                            //加载更多数据成功
                            getActivity().hideLoadMore();
                        }


                        setNativeEvent(response.getNativeEvent());

                        assignDataToBean(response);

                        // After the page is applied, the current play info is requested for the
                        // same device that was used for the list request.
                        MediaEventHelper.INSTANCE.requestPlayInfo(currentDevice.getId(), currentDevice.getDeviceTypeId());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("getDetailData failed errorCode=" + errorCode + " errorMsg=" + errorMsg);
                        if (!isActivityBind()) {
                            Logger.e("MediaDetailV3Presenter not band ..");
                            // presenter is not bind activity
                            return;
                        }
                        // Failure uses the same split as the missing-device case above.
                        if (getActivity().isFirstLoad()) {
                            getActivity().clearHead();
                            // 获取数据失败
                            getActivity().networkChangeUI();
                        } else {
                            getActivity().hideLoadMore();
                            // 获取数据失败 showToast
                            getActivity().showToastShort(getString(R.string.media_network_offline_toast_tip));
                        }

                    }
                });
    }

    /**
     * 回调成功后,给bean类赋值
     */
    private void assignDataToBean(MediaResponse response) {
        if (response == null) {
            Logger.e("MediaDetailV3Presenter assignDataToBean MediaResponse is null ");
            return;
        }

        // The info goes to the activity even when null. controlsBean changes only when the info
        // has at least one control, and otherwise keeps its old value.
        mInfoData = response.getInfo();

        getActivity().setInfoData(mInfoData);

        if (mInfoData != null) {
            if (!CollectionUtils.isEmpty(mInfoData.getControls())) {
                controlsBean = mInfoData.getControls().get(0);
            }
        }


        MediaDetailListBean detailListData = response.getList();

        // An empty page shows the response's empty view on the first load, and on later loads ends
        // load-more. The order, the more bean and totalCount keep their old values.
        if (detailListData == null || CollectionUtils.isEmpty(detailListData.getItems())) {
            Logger.e("MediaDetailV3Presenter assignDataToBean detailListData is null or items is null");
            if (getActivity().isFirstLoad()) {
                Logger.i("MediaDetailV3Presenter mediaList is empty is FirstLoad so show emptyView");
                getActivity().showMediaListEmpty(response.getEmpty());
            } else {
                Logger.i("MediaListV3Presenter mediaList is empty is Load so close load more");
                getActivity().endLoadMore();
            }
            return;
        }
        Logger.d("MediaDetail List size="+detailListData.getItems().size());
        // Only adds the page; the window is not moved here, so the caller must call updateIndex
        // with the page size before the next getDetailData.
        mediaItems.addAll(detailListData.getItems());
        setMediaDetailMoreBean(detailListData.getMore());
        mOrder = detailListData.getOrder();
        totalCount = detailListData.getItemTotalCount();

        getActivity().setMediaListData(detailListData);

    }

    /**
     * Each branch ends with enableButton, either here or in the callbacks of detailControls when
     * the activity is still bound.
     */
    public void doControlsByIntent() {
        Logger.d("MediaDetailV3Presenter doControlsByIntent is called ");
        if (controlsBean == null) {
            getActivity().enableButton();
            return;
        }
        String intent = controlsBean.getIntent();
        if (TextUtils.isEmpty(intent)) {
            Logger.e("MediaDetailV3Presenter doControlsByIntent intent is empty");
            getActivity().enableButton();
            return;
        }

        // 喜马拉雅购买逻辑
        if ("buy".equals(intent)) {
            Logger.d("MediaDetailV3Presenter doControlsByIntent intent=" + intent);
            getActivity().showToastShort(R.string.media_xmly_buy_toast);
            getActivity().enableButton();
            return;
        }

        // 其余的通过intent查询controls列表
        detailControls();
    }


    private void detailControls() {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e("current device is null");
            getActivity().enableButton();
            return;
        }

        // The request sends the current control's intent together with the group id, dataType and
        // configType.
        MediaRequest mediaRequest = MediaRequest.Companion.builder().deviceId(currentDevice.getId())
                .deviceTypeId(currentDevice.getDeviceTypeId())
                .skillId(getAppId())
                .intent(controlsBean.getIntent())
                .param("id", mGroupId)
                .param("dataType", getDataType())
                .param("configType", getConfigType())
                .build();

        RKMediaCenterExt.mediaDisplay(RKMediaCenter.Companion.getInstance(), mediaRequest, new RKCallback<MediaResponse>() {
            @Override
            public void onSucceed(MediaResponse value) {
                Logger.d("MediaDetailV3Presenter detailControls onSucceed " + value.toString());
                if (!isActivityBind()) {
                    // presenter not bind activity
                    return;
                }
                // The button is re-enabled before the reply is read, so it comes back even when
                // the auth or empty branches return early.
                getActivity().enableButton();
                //用户没有授权的逻辑
                ControlsAuthThird controlsAuthThird = value.getAuth_third();
                // An auth_third object with a non-empty message shows the auth dialog and stops;
                // with an empty message the controls are still read.
                if (controlsAuthThird != null) {

                    if (!TextUtils.isEmpty(controlsAuthThird.getMessage())) {
                        Logger.d("detailControls user not auth so start auth");
                        getActivity().showAuthDialog(controlsAuthThird.getMessage());
                        return;
                    }

                }


                if (CollectionUtils.isEmpty(value.getControls())) {
                    Logger.e("detailControls list is empty");
                    return;
                }
                // Only the first control returned is kept and shown.
                controlsBean = value.getControls().get(0);
                getActivity().setControlData(controlsBean);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d("MediaDetailV3Presenter detailControls failed errorCode=" + errorCode + " errorMsg=" + errorMsg);
                if (!isActivityBind()) {
                    // presenter not bind activity
                    return;
                }
                getActivity().enableButton();
            }
        });
    }

    /**
     * Asks with the fixed "query_control" intent for the controls of one item and passes the whole
     * reply to the activity. A failure is only logged.
     */
    public void queryMoreControlPopData(MediaItem mediaItem) {
        Logger.d("MediaDetailV3Presenter moreControls is called ");

        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            //设备为空不能操作设备,直接返回
            getActivity().enableButton();
            return;
        }

        MediaRequest mediaRequest = MediaRequest.Companion.builder().deviceId(currentDevice.getId())
                .deviceTypeId(currentDevice.getDeviceTypeId())
                .skillId(getAppId())
                .intent("query_control")
                .param("id", mediaItem.getId())
                .param("dataType", getDataType())
                .param("configType", getConfigType())
                .build();

        RKMediaCenterExt.mediaDisplay(RKMediaCenter.Companion.getInstance(), mediaRequest, new RKCallback<MediaResponse>() {
            @Override
            public void onSucceed(MediaResponse value) {
                Logger.d("MediaDetailV3Presenter mediaDetailMoreBean onSucceed " + value.toString());
                if (!isActivityBind()) {
                    // presenter not bind activity
                    return;
                }

                getActivity().setMoreControlPopData(value);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d("MediaDetailV3Presenter moreControls failed errorCode=" + errorCode + " errorMsg=" + errorMsg);


            }
        });

    }


    /**
     * EventBus calls this on the main thread for each MediaEventTemplate event. PLAYING and PAUSED
     * both go to doPlayingState, and other or empty states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaPlayInfo(MediaEventTemplate data) {
        if (data == null) {
            return;
        }
        Logger.d("MediaDetailPresenter received mediaEvent " + data.toString());
        if (!isActivityBind()) {
            Logger.e("MediaDetailPresenter onMediaPlayInfo activity not band ");
            return;
        }


        String state = data.getControlInfo().getState();


        if (TextUtils.isEmpty(state)) {
            return;
        }
        switch (state) {
            case "PLAYING":
                Logger.d("MediaDetailPresenter received ON_PLAYING");
                doPlayingState(data.getItem());
                break;
            case "PAUSED":
                Logger.d("MediaDetailPresenter received ON_PLAYING");
                doPlayingState(data.getItem());
                break;
            default:
                Logger.e("MediaDetailPresenter received state no such .");
                break;

        }
    }


    /**
     * A null item is ignored; otherwise the activity marks that item as playing.
     */
    private void doPlayingState(MediaItem item) {
        if (item == null) {
            return;
        }

        getActivity().changeItemToPlayingState(item);

    }

    /**
     * For example, after a 50-item page the window 0..49 becomes 50..99.
     */
    public void updateIndex(int size) {
        mStartIndex += size;
        mEndIndex += size;
        Logger.d("MediaDetailV3Presenter startIndex=" + mStartIndex
                + " ;endIndex=" + mEndIndex
                + " ;totalCount=" + totalCount);


    }

    public int getTotalCount() {
        return totalCount;
    }


    public String getOrder() {
        return mOrder;
    }

    /**
     * Clears the collected items and restores the 0..49 window; mOrder, totalCount and
     * mediaDetailMoreBean are left unchanged.
     */
    public void resetIndex() {
        mediaItems.clear();
        mStartIndex = 0;
        mEndIndex = 49;
    }

    public void setOrder(String order) {
        mOrder = order;
    }


    public MediaDetailMoreBean getMediaDetailMoreBean() {
        return mediaDetailMoreBean;
    }

    private void setMediaDetailMoreBean(MediaDetailMoreBean more) {
        this.mediaDetailMoreBean = more;
    }

    public String getCurrentGroupId() {
        return mGroupId;
    }

    public List<MediaItem> getMediaItems() {
        return mediaItems;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getTitle() {
        return mTitle;
    }
}
