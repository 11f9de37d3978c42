/*
 * Bottom popup that lets the user remove a like from one track. Callers set the track item, the
 * context id, type and name, and optionally a listener, then call show. show fills in the title
 * and wires the cancel-like row. cancelLike sends the request through MediaController. On success
 * it notifies the listener, then either sends a cancel-like command to the player or posts a
 * CancelLikeEvent, and dismisses the popup. A running flag on the item blocks duplicate requests.
 */
package com.qualerix.mobile.media.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.viewcomponent.popupwindow.BasePopupWindow;
import com.qualerix.mobile.base.logger.Logger;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.lib.xbase.media.MediaController;
import com.qualerix.mobile.lib.xbase.media.callback.MediaRequestCallback;
import com.qualerix.mobile.lib.xbase.media.player.PlayingTrackManager;
import com.qualerix.mobile.media.MediaSourceHelper;
import com.qualerix.mobile.media.event.CancelLikeEvent;
import com.qualerix.mobile.media.adapter.item.MediaTrackNewItem;

import org.greenrobot.eventbus.EventBus;

public class MusicMorePopupWindow extends BasePopupWindow {

    private TextView titleTxt;
    private TextView tipsTxt;
    private TextView itemIcon;
    private RelativeLayout cancelLikeLayout;

    private MediaTrackNewItem trackItem;
    private CancelLikeListener cancelLikeListener;

    private String contextId;
    private String contextType;
    private String contextName;

    public MusicMorePopupWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_pop_media_more;
    }

    /**
     * The popup is focusable and outside-touchable, so a tap outside it dismisses the window. It
     * wraps its content height and uses the toggle_device_anim style.
     */
    @Override
    protected void setPopupWindowConfig() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.toggle_device_anim);
        setBackgroundDrawable(new PaintDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    protected void initViews() {
        itemIcon = (TextView) mRootView.findViewById(R.id.media_v3_pop_media_more_item_itv);
        titleTxt = (TextView) mRootView.findViewById(R.id.media_v3_pop_media_more_title_tv);
        tipsTxt = (TextView) mRootView.findViewById(R.id.media_v3_pop_media_more_tips_tv);
        cancelLikeLayout = (RelativeLayout) mRootView.findViewById(R.id.media_pop_cancel_like_ll);
    }

    /**
     * updateViews runs before showing, so the setters must be called beforehand. With no track
     * item the popup still appears, but the title is not filled in and the row has no click
     * handler.
     */
    public void show() {
        updateViews();
        showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    private void updateViews() {
        if (null == trackItem) {
            Logger.error("MusicMorePopupWindow trackItem is null");
            return;
        }
        // Assumes the item's TrackBean is non-null.
        titleTxt.setText(trackItem.getTrackBean().getTrackName());
        itemIcon.setTextColor(Color.parseColor("#FF1A5B"));
        // The listener is set again on each show. It reads the trackItem field at click time, so a
        // later setTrackItem changes which item is un-liked.
        cancelLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLike(trackItem);
            }
        });
    }

    /**
     * A null item is ignored. The running flag is set before the request and cleared only on
     * failure. After a success the same item stays marked as running, so it cannot start a second
     * un-like. contextId and contextType are combined by MediaSourceHelper into the request
     * source.
     */
    public void cancelLike(MediaTrackNewItem item) {
        if (null != item) {
            if (item.isCancelLikeRunning()) {
                Logger.warn("cancelLike is running so wait");
                return;
            }
            item.setCancelLikeRunning(true);
            final TrackBean track = item.getTrackBean();
            MediaController.getInstance().cancelLike(MediaSourceHelper.createSource(contextId, contextType), contextName, track, new MediaRequestCallback() {
                @Override
                public void onSucceed() {
                    Logger.debug("cancelLike is success ");
                    // The listener is optional. It runs before the event or command is sent and
                    // before the popup is dismissed.
                    if (null != cancelLikeListener) {
                        cancelLikeListener.onCancelLiked(track);
                    }
                    sendCancelLikeEvent(track);
                    dismiss();
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    Logger.debug("cancelLike is onFailed errorCode=" + errorCode + " errorMsg=" + errorMsg);
                    // Clearing the flag on failure lets the user try again.
                    item.setCancelLikeRunning(false);
                    showToastShort(R.string.media_network_error_tips);
                }
            });
        }
    }

    /**
     * Compares the un-liked track's id with the currently playing track's id. For example,
     * un-liking "a" while "a" plays calls sendCancelLikeCommand. If "b" is playing, or the id is
     * empty, a CancelLikeEvent is posted instead. If nothing is playing, neither happens.
     */
    private void sendCancelLikeEvent(TrackBean track) {
        if (null == track) {
            Logger.error("sendCancelLikeCommand trackBean is null");
            return;
        }
        MediaItem playingTrack = PlayingTrackManager.getInstance().getPlayingTrack();
        if (null == playingTrack) {
            Logger.debug("playingTrack is null sendCancelLikeCommand do nothing");
            return;
        }
        String id = track.getTrackId();
        if (!TextUtils.isEmpty(id) && id.equals(playingTrack.getId())) {
            Logger.debug("sendCancelLikeCommand currentPlaying Track is same as cancel like track so send cancel Like to qualerix");
            MediaController.getInstance().sendCancelLikeCommand();
        } else {
            Logger.info("post EventSwipeCancelLike ------------");
            EventBus.getDefault().post(new CancelLikeEvent());
        }
    }

    public void setTrackItem(MediaTrackNewItem trackItem) {
        this.trackItem = trackItem;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public void setContextType(String contextType) {
        this.contextType = contextType;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    /**
     * Only one listener is held, and a later call replaces it.
     */
    public void setCancelLikeListener(@NonNull CancelLikeListener cancelLikeListener) {
        this.cancelLikeListener = cancelLikeListener;
    }

    public interface CancelLikeListener {
        void onCancelLiked(TrackBean track);
    }
}
