/*
 * A bottom popup listing extra actions for a media item; initData builds rows only for controls of
 * type "like". Builder writes the item, the detail-more bean and the ids straight into the window.
 * show runs initData, which sets title and tip and adds a row for each like control, then places
 * the window at the bottom. Tapping a like row sends a control request; on success
 * mMediaControlBean becomes the first returned control and the row is updated, and the optional
 * MediaCollectResult listener hears true or false. afterQueryControls replaces all rows from a
 * control response and caps the list height at three rows.
 */
package com.qualerix.mobile.media.app.view;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerix.mobile.appbase.widget.popwindows.BasePopupWindow;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.adapter.item.MediaMoreItem;
import com.qualerix.mobile.skill.media.RKMediaCenter;
import com.qualerix.mobile.skill.media.RKMediaCenterExt;
import com.qualerix.mobile.skill.media.model.MediaControlsBean;
import com.qualerix.mobile.skill.media.model.MediaDetailMoreBean;
import com.qualerix.mobile.skill.media.model.MediaRequest;
import com.qualerix.mobile.skill.media.model.MediaResponse;

import java.util.ArrayList;
import java.util.List;

public class MediaMorePopupWindow extends BasePopupWindow {

    /**
     * A float, so the height cap comes out as 3.0 × ROW_HEIGHT before the cast to int.
     */
    public static final  float MAX_ROW_COUNT = 3.0f;
    /**
     * Height of one row in pixels, converted from 52dp once when the class loads.
     */
    public static final  int   ROW_HEIGHT   = SizeUtils.dp2px(52);
    private RecyclerView          mMediaMoreRv;
    private TextView     mTitleTv;
    private TextView     mTipsTv;
    /**
     * Optional; while null, like results are only logged.
     */
    private MediaMorePopupWindow.MediaCollectResult     collectResultListener;
    private MediaDetailMoreBean   mMediaDetailMoreBean;
    /**
     * First control from the detail bean or from the latest control response; its intent is sent
     * with like requests and reported on every click.
     */
    private MediaControlsBean     mMediaControlBean;
    private MediaItem             mediaItem;
    private BaseRVAdapter<MediaMoreItem> mAdapter;
    /**
     * Latest response holding controls, set by afterQueryControls or by a successful like request.
     */
    private MediaResponse         mControlResponse;
    private String                mGroupId;
    private String                mDataType;
    private String                mAppId;
    private String                mConfigType;

    @Override
    protected int getLayoutId() {
        return R.layout.media_v3_pop_media_more;
    }

    public MediaMorePopupWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void setPopupWindowConfig() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.toggle_dialog_anim);
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup dismiss it.
        setBackgroundDrawable(new PaintDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    protected void initViews() {
        mMediaMoreRv = mRootView.findViewById(R.id.media_v3_pop_media_more_control_rv);
        mTitleTv = mRootView.findViewById(R.id.media_v3_pop_media_more_title_tv);
        mTipsTv = mRootView.findViewById(R.id.media_v3_pop_media_more_tips_tv);

        mMediaMoreRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseRVAdapter<>();
        mMediaMoreRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only "like" rows send a request, but every click is reported with its position as a
        // string. That report reads mMediaControlBean, so the bean must already be set by the
        // builder or by afterQueryControls.
        mAdapter.setOnItemViewClickListener((item, section, position) ->  {
            switch (item.getData().getType()) {
                case "like":
                    sendLikeControlRequest(item);
                    break;
                default:
                    break;
            }

            RKUTCenter.mediaV3DetailMore(mAppId,mDataType,String.valueOf(position),item.getData().getTitle(),mMediaControlBean.getIntent(),mMediaControlBean.getTitle());
        });
    }

    public void show() {
        Logger.d("MediaMorePopWindow show");
        // initData runs before the window is placed, so title, tip and rows are ready when it
        // appears.
        initData();
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    private void setTitleAndTips() {
        if (mediaItem != null) {
            mTitleTv.setText(mediaItem.getTitle());
        }
        // An empty tip hides the tip view entirely instead of showing blank space.
        if (TextUtils.isEmpty(mMediaDetailMoreBean.getTip())) {
            mTipsTv.setVisibility(View.GONE);
        } else {
            mTipsTv.setVisibility(View.VISIBLE);
            mTipsTv.setText(mMediaDetailMoreBean.getTip());
        }
    }

    private void buildLikeItem(MediaControlsBean controls) {
        MediaMoreItem likeItem = new MediaMoreItem(controls);
        mAdapter.addItemView(likeItem);
    }

    private  void  initData() {
        // Without a detail-more bean nothing is filled in, yet show still displays the window.
        if (null == mMediaDetailMoreBean) {
            Logger.e("MediaMorePopupWindow mMediaControlBean is null ");
            return;
        }

        setTitleAndTips();

        List<MediaControlsBean> controlsList = mMediaDetailMoreBean.getControls();
        if (CollectionUtils.isEmpty(controlsList)) {
            Logger.e("MediaMorePopupWindow default controls is null");
            return;
        }

        for (MediaControlsBean controls : controlsList) {
            if (null == controls) {
                continue;
            }
            String controlsType = controls.getType();
            if (TextUtils.isEmpty(controlsType)) {
                continue;
            }

            // Types other than "like" are logged and get no row, so an all-unsupported list yields
            // an empty popup.
            switch (controlsType) {
                case "like":
                    buildLikeItem(controls);
                    break;
                default:
                    Logger.w("initData ControlsType not support ");
                    break;
            }
        }
    }

    private void setRvMaxHeight(int rowCount) {
        // Only lists longer than three rows are capped: 4 rows gives 3 × ROW_HEIGHT, and the rest
        // scroll. Three or fewer keep their existing layout height.
        if(rowCount > MAX_ROW_COUNT) {
            ViewGroup.LayoutParams layoutParams =  mMediaMoreRv.getLayoutParams();
            layoutParams.height = (int) (MAX_ROW_COUNT * ROW_HEIGHT);
            mMediaMoreRv.setLayoutParams(layoutParams);
        }
    }

    private void sendLikeControlRequest(MediaMoreItem item) {
        // The request needs the item id and the control intent, so it is dropped without setting
        // the busy flag when either is missing.
        if (null == mediaItem || null == mMediaControlBean) {
            Logger.e("sendLikeControlRequest mediaItem or mMediaControlBean is null");
            return ;
        }
        // The item's busy flag blocks repeat taps while a request is in flight; every exit after
        // it is set clears it again: no device, success or failure.
        if (item.isControl()) {
            Logger.e("sendLikeControlRequest MediaMoreItem is controlIng ");
            return;
        }

        item.setControl(true);

        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e("current device is null");
            item.setControl(false);
            return;
        }

        // Sends the item id plus the group id, data type and config type given to the builder,
        // with the intent of the current control.
        MediaRequest request = MediaRequest.Companion.builder()
                .deviceId(currentDevice.getId())
                .deviceTypeId(currentDevice.getDeviceTypeId())
                .skillId(mAppId)
                .intent(mMediaControlBean.getIntent())
                .param("id",mediaItem.getId())
                .param("groupId",mGroupId)
                .param("dataType",mDataType)
                .param("configType",mConfigType)
                .build();

        RKCallback<MediaResponse> callback = new RKCallback<MediaResponse>() {
            @Override
            public void onSucceed(MediaResponse response) {
                // Cleared first, so the row accepts taps again even when the response is null.
                item.setControl(false);
                if (null == response) {
                    Logger.e("MediaMorePopupWindow setOnItemViewClickListener controlsData is null");
                    return;
                }
                mControlResponse = response;
                // Despite its name, checkControlDataEmpty returns true when controls are present;
                // only then is the row updated with the new state and title.
                if (checkControlDataEmpty(mControlResponse)) {
                    mMediaControlBean = mControlResponse.getControls().get(0);
                    item.updateCollectionView(mMediaControlBean.getState(),mMediaControlBean.getTitle());
                }
                // The listener gets true for any non-null response, even one without controls.
                if (collectResultListener != null) {
                    //收藏成功回调
                    collectResultListener.result(true);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                item.setControl(false);
                Logger.e("MediaMorePopupWindow errorCode = " + errorCode + ",errorMsg = " + errorMsg);
                if (collectResultListener != null) {
                    //收藏失败回调
                    collectResultListener.result(false);
                }
            }
        };
        RKMediaCenterExt.mediaDisplay(RKMediaCenter.Companion.getInstance(), request, callback);
    }

    private void setControlValue() {
        if (null == mControlResponse || CollectionUtils.isEmpty(mControlResponse.getControls())){
            Logger.e("MediaMorePopupWindow getControls is null");
            return;
        }

        // One row is built for each returned control, whatever its type, unlike initData, which
        // builds only "like" rows.
        List<MediaMoreItem> mList = new ArrayList<>();
        for (MediaControlsBean  item : mControlResponse.getControls()) {
            MediaMoreItem mediaMoreItem = new MediaMoreItem(item);
            mList.add(mediaMoreItem);
        }

        // setItemViewList replaces the rows added by initData rather than appending to them.
        mAdapter.setItemViewList(mList);
        int mediaMoreSize = mList.size();
        setRvMaxHeight(mediaMoreSize);
    }

    public void afterQueryControls(MediaResponse response) {
        // A response without controls leaves the current response and control unchanged, and
        // setControlValue then works from the previous response, if any.
        if (checkControlDataEmpty(response)) {
            mControlResponse = response;
            mMediaControlBean = mControlResponse.getControls().get(0);
        }
        setControlValue();
    }

    /**
     * 检查 control 数据是否返回正常，是否为空
     * @return true    数据正常
     */
    private boolean checkControlDataEmpty(MediaResponse response) {
        return null != response && !CollectionUtils.isEmpty(response.getControls());
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void mediaCollectResultListener(@NonNull MediaCollectResult  listener) {
        collectResultListener = listener;
    }

    public interface MediaCollectResult {
        void result(boolean  result);
    }

    /**
     * The constructor creates the window and each setter writes into it directly; build returns
     * that same instance, and show can be chained before build.
     */
    public static class Builder {
        private MediaMorePopupWindow  mediaMorePopupWindow;

        public Builder(Context context) {
            mediaMorePopupWindow= new MediaMorePopupWindow(context);
        }

        public Builder mediaItem(MediaItem mediaItem) {
            mediaMorePopupWindow.mediaItem = mediaItem;
            return this;
        }

        /**
         * Stores the detail-more bean and takes its first control as the current one; a null or
         * empty bean leaves the current control unset.
         */
        public Builder  afterQueryControls(MediaDetailMoreBean mMediaControlBean) {
            mediaMorePopupWindow.mMediaDetailMoreBean = mMediaControlBean;
            if (null != mMediaControlBean && CollectionUtils.isNotEmpty(mMediaControlBean.getControls())) {
                mediaMorePopupWindow.mMediaControlBean = mMediaControlBean.getControls().get(0);
            }

            return this;
        }

        public Builder  appId(String appId) {
            mediaMorePopupWindow.mAppId = appId;
            return this;
        }

        public Builder  dataType(String dataType) {
            mediaMorePopupWindow.mDataType = dataType;
            return this;
        }

        public Builder  configType(String configType) {
            mediaMorePopupWindow.mConfigType = configType;
            return this;
        }

        public Builder  groupId(String groupId) {
            mediaMorePopupWindow.mGroupId = groupId;
            return this;
        }

        public Builder  show() {
            mediaMorePopupWindow.show();
            return this;
        }

        public MediaMorePopupWindow build() {
            return mediaMorePopupWindow;
        }
    }

}
