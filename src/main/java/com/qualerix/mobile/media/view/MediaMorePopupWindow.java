/*
 * A bottom popup lists media control actions for one media item and sends a "like" control when
 * its row is tapped. Callers fill it through Builder (media item, detail bean, app bean, source
 * id) and then call show, which runs initPopup. initPopup's initData writes the title and tip and
 * adds one row per "like" control, and then the window opens dimmed at the bottom. controlsBean is
 * the shared state: it starts as the first control of the detail bean, supplies the intent for
 * each request and the tracking fields, and is replaced by the first control of each successful
 * response or of setControlsData.
 */
package com.qualerix.mobile.media.view;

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

import com.qualerix.mobile.appbase.popwindows.BasePopupWindow;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaControlsBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaDetailMoreBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaItem;
import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaControlsData;
import com.qualerix.mobile.lib.xbase.track.EventTracker;
import com.qualerix.mobile.lib.xbase.media.MediaControlManager;
import com.qualerix.mobile.lib.xbase.media.callback.MediaControlCallback;
import com.qualerix.mobile.lib.xbase.mobile.bean.InternalAppBean;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.v3.adapter.item.MediaMoreItem;

import java.util.ArrayList;
import java.util.List;

public class MediaMorePopupWindow extends BasePopupWindow {

    private RecyclerView controlsRecyclerView;

    private TextView titleTextView;
    private TextView tipsTextView;
    private MediaItem mediaItem;
    private MediaDetailMoreBean moreBean;
    private BaseRVAdapter<MediaMoreItem> adapter;
    /**
     * Latest controls from a response or from setControlsData; showControls rebuilds the list from
     * it.
     */
    private MediaControlsData controlsData;
    /**
     * Control whose intent is sent by sendLikeRequest and logged on each click; it is always the
     * first entry of whichever controls list was set last.
     */
    private MediaControlsBean controlsBean;
    /**
     * Fixed row height used to cap the list: 52dp converted to pixels once, when the class loads.
     */
    public static final int ITEM_HEIGHT = DensityUtils.dp2px(52f);
    private InternalAppBean appBean;
    /**
     * Passed as the first argument of every control request.
     */
    private String sourceId;

    public MediaMorePopupWindow(@NonNull Context context) {
        super(context);
    }

    /**
     * True only for non-null data with a non-empty controls list; this guards both places that
     * read controls.get(0) from incoming data.
     */
    private boolean hasControls(MediaControlsData controlsData) {
        return controlsData != null && !CollectionUtils.isEmpty(controlsData.getControls());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_v3_pop_media_more;
    }

    @Override
    protected void initWindow() {
        // A non-null background together with outside-touchable lets a tap outside the window
        // dismiss it, and focusable lets it take key events such as back.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setAnimationStyle(R.style.toggle_device_anim);
        setBackgroundDrawable(new PaintDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    protected void bindViews() {
        controlsRecyclerView = (RecyclerView) contentView.findViewById(R.id.media_v3_pop_media_more_control_rv);
        titleTextView = (TextView) contentView.findViewById(R.id.media_v3_pop_media_more_title_tv);
        tipsTextView = (TextView) contentView.findViewById(R.id.media_v3_pop_media_more_tips_tv);
        controlsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRVAdapter<>();
        controlsRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onSetup() {
        super.onSetup();
        // Every row click is tracked, but only rows of type like send a request; the tracking call
        // reads appBean and controlsBean, so both must be set before the user can tap.
        adapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemClickListener<MediaMoreItem>() {
            @Override
            public void onItemClick(MediaMoreItem mediaMoreItem, int position, int index) {
                switch (mediaMoreItem.getData().getType()) {
                    case "like":
                        sendLikeRequest(mediaMoreItem);
                        break;
                }
                EventTracker.trackMediaMoreClick(appBean.getAppId(), appBean.getDataType(), String.valueOf(index)
                        , mediaMoreItem.getData().getTitle()
                        , controlsBean.getIntent(), controlsBean.getTitle());
            }
        });
    }

    /**
     * Data must be set before this call, because initData reads moreBean and mediaItem, and rows
     * are added before the window is shown.
     */
    public void initPopup() {
        LogUtil.info("MediaMorePopWindow show");
        initData();
        showDimmed(Gravity.BOTTOM, 0, 0);
    }

    /**
     * moreBean is non-null here because initData checks it first; a null or empty tip hides the
     * tip row so no blank line remains.
     */
    private void updateHeader() {
        //标题
        if (mediaItem != null) {
            titleTextView.setText(mediaItem.getTitle());
        }

        //控制tips
        if (TextUtils.isEmpty(moreBean.getTip())) {
            tipsTextView.setVisibility(View.GONE);
        } else {
            tipsTextView.setVisibility(View.VISIBLE);
            tipsTextView.setText(moreBean.getTip());
        }
    }

    private void addControlItem(MediaControlsBean controlsBean) {
        MediaMoreItem item = new MediaMoreItem(controlsBean);
        adapter.addItem(item);
    }

    /**
     * Only controls of type like become rows; null entries and entries with an empty type are
     * skipped, and other types are logged and dropped. A null moreBean leaves the popup with no
     * title, tip or rows, but initPopup still shows it.
     */
    private void initData() {
        if (moreBean == null) {
            LogUtil.e("MediaMorePopupWindow mMediaControlBean is null ");
            return;
        }

        updateHeader();
        List<MediaControlsBean> mediaControlBeanList = moreBean.getControls();
        if (CollectionUtils.isEmpty(mediaControlBeanList)) {
            LogUtil.e("MediaMorePopupWindow default controls is null");
            return;
        }
        for (MediaControlsBean bean : mediaControlBeanList) {
            if (bean == null) {
                continue;
            }
            String type = bean.getType();
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            switch (type) {
                case "like":
                    addControlItem(bean);
                    break;
                default:
                    LogUtil.d("initData ControlsType not support ");
                    break;
            }
        }
    }

    /**
     * Lists longer than three rows are capped at three row heights, so five rows give a 156dp list
     * that scrolls; three or fewer keep the height from the layout.
     */
    private void adjustListHeight(int size) {
        if (((float) size) > 3f) {
            ViewGroup.LayoutParams layoutParams = controlsRecyclerView.getLayoutParams();
            layoutParams.height = (int) (ITEM_HEIGHT * 3f);
            controlsRecyclerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The item's selected flag marks a request in flight: a second tap while it is set is ignored,
     * and both callbacks clear it, so a row can be tapped again after a failure.
     */
    private void sendLikeRequest(final MediaMoreItem item) {
        if (mediaItem == null || controlsBean == null) {
            LogUtil.e("sendLikeControlRequest mediaItem or mMediaControlBean is null");
            return;
        }

        if (item.isSelected()) {
            LogUtil.e("sendLikeControlRequest MediaMoreItem is controlIng ");
            return;
        }
        item.setSelected(true);
        MediaControlManager.getInstance().sendControl(sourceId, mediaItem.getId(),
                controlsBean.getIntent(), appBean, new MediaControlCallback() {
                    @Override
                    public void onSucceed(MediaControlsData controlsData) {
                        item.setSelected(false);
                        if (!hasControls(controlsData)) {
                            LogUtil.e("MediaMorePopupWindow setOnItemViewClickListener controlsData is null");
                            return;
                        }
                        // A successful response replaces the shared control with its first entry,
                        // so the next request sends the new intent, and the tapped row then shows
                        // that control's state and title.
                        MediaMorePopupWindow.this.controlsData = controlsData;
                        MediaMorePopupWindow.this.controlsBean = MediaMorePopupWindow.this.controlsData.getControls().get(0);
                        item.bindLike(controlsBean.isState(), controlsBean.getTitle());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        item.setSelected(false);
                        LogUtil.e("MediaMorePopupWindow errorCode = " + errorCode + ",errorMsg = " + errorMsg);
                    }
                });
    }

    /**
     * Unlike initData, every control becomes a row here regardless of type, and the whole list is
     * replaced rather than appended to.
     */
    private void showControls() {
        if (controlsData == null || CollectionUtils.isEmpty(controlsData.getControls())) {
            LogUtil.e("MediaMorePopupWindow getControls is null");
            return;
        } else {
            List<MediaMoreItem> listItem = new ArrayList<>();
            for (MediaControlsBean controlsBean : controlsData.getControls()) {
                listItem.add(new MediaMoreItem(controlsBean));
            }
            adapter.setItemList(listItem);
            adjustListHeight(listItem.size());
        }
    }

    /**
     * Data without controls is ignored, so showControls then redraws from the previous
     * controlsData, or does nothing if none was ever set.
     */
    public void setControlsData(MediaControlsData data) {
        if (hasControls(data)) {
            controlsData = data;
            controlsBean = controlsData.getControls().get(0);
        }
        showControls();
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private MediaMorePopupWindow popupWindow;

        public Builder(Context context) {
            popupWindow = new MediaMorePopupWindow(context);
        }

        public Builder setMediaItem(MediaItem mediaItem) {
            popupWindow.mediaItem = mediaItem;
            return this;
        }

        /**
         * The first control of the detail bean becomes the initial controlsBean; with no controls
         * it stays null on a fresh builder, and sendLikeRequest then declines to send.
         */
        public Builder setDetailBean(MediaDetailMoreBean detailBean) {
            popupWindow.moreBean = detailBean;
            if (detailBean != null && CollectionUtils.isNotEmpty(detailBean.getControls())) {
                popupWindow.controlsBean = detailBean.getControls().get(0);
            }
            return this;
        }

        public Builder setAppBean(InternalAppBean appBean) {
            popupWindow.appBean = appBean;
            return this;
        }

        public Builder setSourceId(String sourceId) {
            popupWindow.sourceId = sourceId;
            return this;
        }

        /**
         * Opens the popup at once; build only returns the instance and does not show it.
         */
        public Builder show() {
            popupWindow.initPopup();
            return this;
        }

        public MediaMorePopupWindow build() {
            return popupWindow;
        }
    }
}
