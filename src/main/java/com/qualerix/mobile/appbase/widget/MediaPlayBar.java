/*
 * Shows a mini player bar that mirrors the current device's playback and sends control taps to
 * MediaCenter. Its mode is fixed at construction: inside a layout it adds the inflated bar as its
 * own child, toggles its own visibility and posts EventMiniBarState; when built in code it instead
 * adds the bar to a FrameLayout taken from the activity's decor view and adjusts the activity's
 * bottom margin. EventBus drives it: play-info events choose show or hide and refresh the title,
 * cover, play/pause and like icons, while disconnect, device change and offline events hide it.
 * Owners must call release to unregister and drop the activity references.
 */
package com.qualerix.mobile.appbase.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.lib.base.channel.callback.ResultCallback;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate;
import com.qualerix.mobile.core.channel.model.RCBaseBean;
import com.qualerix.mobile.core.channel.model.event.EventChannelDisconnect;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus;
import com.qualerix.mobile.lib.entity.event.media.EventMiniBarState;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.media.MediaCenter;
import com.qualerix.mobile.lib.xbase.media.helper.MediaHelper;
import com.qualerix.mobile.lib.xbase.track.EventTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 悬浮的播放器 bar.
 *
 */

public class MediaPlayBar extends FrameLayout {
    private View barView;
    private TextView nameText;
    private TextView authorText;
    private SimpleImageView coverImage;
    private IconTextView playPauseIcon;
    private IconTextView nextIcon;
    private IconTextView likeIcon;
    private IconTextView previousIcon;
    private boolean shown;
    private QualerixActivity activity;
    private FrameLayout.LayoutParams barLayoutParams;
    private FrameLayout contentContainer;

    /**
     * Last play-info event that passed the device check; updateMediaInfo and updateStyle read it
     * and assume it is non-null.
     */
    private MediaEventTemplate mediaInfo;
    /**
     * Static, so both sizes are converted from dp once when the class loads: the bar is 70dp tall,
     * and the content is pushed up by 60dp while the bar is attached.
     */
    private static final int contentOffset = DensityUtils.dp2px(60F);
    private static final int barHeight = DensityUtils.dp2px(70F);

    /**
     * True selects the fragment path in show, hide and initViews; false selects the activity path.
     */
    private boolean inFragment;


    public MediaPlayBar(Context context) {
        super(context);
        // Created from code, so the bar goes onto the activity's content container.
        inFragment = false;
        initialize(context);
    }

    public MediaPlayBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created by XML inflation, so the bar lives inside this view.
        inFragment = true;
        initialize(context);
    }

    public MediaPlayBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Leaves inFragment at its default false, so this path also attaches to the activity
        // container.
        initialize(context);
    }

    /**
     * The context must be a QualerixActivity, or the cast throws. The registration check stops
     * EventBus from rejecting a second register. The refresh comes after registering, so any
     * play-info event it leads to can reach onMediaPlayInfo.
     */
    private void initialize(Context context) {
        activity = (QualerixActivity) context;
        initViews();
        bindListeners();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MediaHelper.getInstance().refreshPlayInfo();
    }

    public void release() {
        LogUtil.debug("detach is called release all resources");
        // After this, show and hide skip their activity branches because the fields are null, and
        // onFailed returns early.
        EventBus.getDefault().unregister(this);
        activity = null;
        barView = null;
        contentContainer = null;
    }


    private void show() {
        shown = true;
        // Fragment mode only toggles this view; other listeners learn the state from the posted
        // EventMiniBarState.
        if (inFragment) {
            LogUtil.debug("show bar is called mini bar attach in fragment so set Visible and post event");
            this.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new EventMiniBarState(true));
            return;
        }
        // The indexOfChild check keeps a repeated PLAYING event from adding the bar twice, which
        // addView rejects for a view that already has a parent.
        if (contentContainer != null && barView != null && contentContainer.indexOfChild(barView) == -1 && activity != null) {
            LogUtil.debug("show bar is called mini bar attach in activity add View is called ");
            contentContainer.addView(barView, barLayoutParams);
            activity.applyBottomMargin(contentOffset);
        }
    }


    private void hide() {
        shown = false;
        if (inFragment) {
            this.setVisibility(GONE);
            LogUtil.debug("hide bar is called miniBar attach in fragment ");
            EventBus.getDefault().post(new EventMiniBarState(false));
            return;
        }
        // Removes the bar and resets the margin only when the bar is attached, so a repeated hide
        // does nothing further.
        if (contentContainer != null && barView != null && contentContainer.indexOfChild(barView) != -1 && activity != null) {
            LogUtil.debug("mContentContainer remove View is called");
            contentContainer.removeView(barView);
            activity.resetBottomMargin();
        }
    }

    private void initViews() {
        // Inflated without a parent so it can be attached either to this view or to the activity
        // container.
        this.barView = LayoutInflater.from(activity).inflate(R.layout.media_player_bar, null);
        nameText = (TextView) this.barView.findViewById(R.id.media_player_name_tv);
        authorText = (TextView) this.barView.findViewById(R.id.media_player_author_tv);
        coverImage = (SimpleImageView) this.barView.findViewById(R.id.media_player_bar_iv);
        // Default cover until updateMediaInfo loads an image.
        coverImage.setImageResource(R.drawable.media_default_radius3);
        playPauseIcon = (IconTextView) this.barView.findViewById(R.id.media_player_play_pause_icon);
        nextIcon = (IconTextView) this.barView.findViewById(R.id.media_player_next_icon);
        likeIcon = (IconTextView) this.barView.findViewById(R.id.media_player_like_icon);
        previousIcon = (IconTextView) this.barView.findViewById(R.id.media_player_play_previous_icon);

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (inFragment) {
            this.addView(this.barView);
        } else {
            // Takes the second child of the decor view's first child as a FrameLayout; this
            // assumes the window hierarchy has that shape, otherwise the lookup or cast fails.
            contentContainer = (FrameLayout) ((ViewGroup) decorView.getChildAt(0)).getChildAt(1);
            // Full width, barHeight tall and pinned to the bottom; used only by addView in show.
            this.barLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight);
            this.barLayoutParams.gravity = Gravity.BOTTOM;
        }
    }

    private void bindListeners() {
        playPauseIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected marks the paused state (showPlayIcon): a tap then plays, otherwise it pauses.
                if (!playPauseIcon.isSelected()) {
                    pause();
                    EventTracker.trackPause("qualerix://miniplayer", MediaCenter.getInstance().getCurrentAppId());
                } else {
                    play();
                    EventTracker.trackPlay("qualerix://miniplayer", MediaCenter.getInstance().getCurrentAppId());
                }
            }
        });
        nextIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("next btn is click");
                playNext();
                EventTracker.trackNext("qualerix://miniplayer", MediaCenter.getInstance().getCurrentAppId());
            }
        });
        likeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("like btn is click");
                // Selected mirrors the liked state set by showLiked, so a tap sends the opposite
                // command.
                if (likeIcon.isSelected()) {
                    unlike();
                    EventTracker.trackUnlike("qualerix://miniplayer", MediaCenter.getInstance().getCurrentAppId());
                } else {
                    like();
                    EventTracker.trackLike("qualerix://miniplayer", MediaCenter.getInstance().getCurrentAppId());
                }
            }
        });
        previousIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playPrevious();
                EventTracker.trackPrevious("qualerix://miniplayer", MediaCenter.getInstance().getCurrentAppId());
            }
        });
        // Tapping anywhere else on the bar opens the full player route, flagged as launched from
        // the mini bar, with a custom enter animation.
        barView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startRouter("qualerix://media/v3/player").putExtra("formMiniBar", true).start();
                activity.overridePendingTransition(R.anim.play_activity_enter, R.anim.activity_stay);
            }
        });
    }

    private void updateMediaInfo() {
        // Requires mediaInfo to be set; onMediaPlayInfo calls this only after its null check.
        LogUtil.debug("updateMediaInfo is called song=" + mediaInfo.toString());
        String currentName = nameText.getText().toString();
        // An empty title keeps the previous name, and an unchanged title skips setText.
        if (!TextUtils.isEmpty(mediaInfo.getItem().getTitle()) && !mediaInfo.getItem().getTitle().equals(currentName)) {
            nameText.setText(mediaInfo.getItem().getTitle());
        }
        authorText.setText(mediaInfo.getItem().getSubtitle());
        ImageLoader.load(mediaInfo.getItem().getImageUrl()).radius(3F).placeholder(R.drawable.media_default_radius3).into(coverImage);
        // Style must be applied before the like state, because showLiked and showUnliked act only
        // when the icon is VISIBLE.
        updateStyle();
        if (mediaInfo.getControlInfo().getLike()) {
            showLiked();
        } else {
            showUnliked();
        }
    }

    private void updateStyle() {
        String style = mediaInfo.getStyle();
        if (TextUtils.isEmpty(style)) {
            LogUtil.debug("miniBar currentStyle is empty so set style to default");
            style = "default";
        }
        LogUtil.debug("miniBar  currentStyle =" + style);
        // Any other style leaves the icon's visibility as it was; planB uses INVISIBLE so the
        // layout keeps the icon's slot.
        switch (style) {
            case "default":
            case "planA":
                likeIcon.setVisibility(VISIBLE);
                break;
            case "planB":
                likeIcon.setVisibility(INVISIBLE);
                break;
        }
    }


    private void showPlayIcon() {
        // Selected means paused; the play/pause click handler reads it.
        playPauseIcon.setSelected(true);
        playPauseIcon.setText(activity.getString(R.string.icon_play));
    }

    private void showPauseIcon() {
        playPauseIcon.setSelected(false);
        playPauseIcon.setText(activity.getString(R.string.icon_pause));
    }

    private void play() {
        MediaCenter.getControl().play();
    }

    private void pause() {
        MediaCenter.getControl().pause();
    }

    private void playNext() {
        // Next and previous pass playbackCallback so failures can show a toast; play, pause, like
        // and unlike pass none.
        MediaCenter.getControl().next(playbackCallback);
    }

    private void playPrevious() {
        MediaCenter.getControl().previous(playbackCallback);
    }

    private void like() {
        MediaCenter.getControl().like();
    }

    private void unlike() {
        MediaCenter.getControl().unlike();
    }

    private void showLiked() {
        // When planB has hidden the icon, neither its selected state nor its glyph changes.
        if (likeIcon.getVisibility() == VISIBLE) {
            likeIcon.setSelected(true);
            likeIcon.setText(activity.getString(R.string.icon_solidLike));
            likeIcon.setTextColor(0xFFFF1A5B);
        }
    }

    private void showUnliked() {
        if (likeIcon.getVisibility() == VISIBLE) {
            likeIcon.setSelected(false);
            likeIcon.setText(activity.getString(R.string.icon_hollowLike));
            likeIcon.setTextColor(0xFF000000);
        }
    }


    private ResultCallback<RCBaseBean> playbackCallback = new ResultCallback<RCBaseBean>() {
        @Override
        public void onSucceed(RCBaseBean rcBaseBean) {
            handleBean(rcBaseBean);
        }

        public void handleBean(RCBaseBean rcBaseBean) {

        }

        @Override
        public void onFailed(String code, String msg) {
            // Returns after release, since the toast needs the activity.
            if (activity == null) {
                return;
            }
            if (TextUtils.isEmpty(code)) {
                return;
            }
            // A non-numeric code is caught and leaves id at 0; for example "1001" shows msg as a
            // toast, while "1000" or "abc" shows nothing.
            int id = 0;
            try {
                id = Integer.parseInt(code);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (id > 1000) {
                activity.showToast(msg);
            }
        }
    };


    /**
     * Delivered on the main thread, so the view updates below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaPlayInfo(MediaEventTemplate event) {
        LogUtil.debug("miniBar received onMediaPlayInfo is called ");
        // Events are ignored while there is no current device or it is offline, so mediaInfo keeps
        // its previous value.
        RKDevice device = DeviceManager.getInstance().getCurrentDevice();
        if (device == null || !device.isOnline()) {
            LogUtil.error("miniBar received onMediaPlayInfo msg but currentDevice is empty or offline");
            return;
        }
        mediaInfo = event;
        if (mediaInfo == null) {
            LogUtil.error("miniBar received trackBean is null hide bar ..");
            hide();
            return;
        }
        String state = mediaInfo.getControlInfo().getState();
        // An empty state changes nothing; states other than the three below are ignored too.
        if (TextUtils.isEmpty(state)) {
            return;
        }
        switch (state) {
            case "PLAYING":
                LogUtil.debug("mini bar received ON_PLAYING");
                // show runs before updateMediaInfo so the bar is attached when its fields change;
                // the icon shows pause while playing and play while paused.
                show();
                updateMediaInfo();
                showPauseIcon();
                break;
            case "PAUSED":
                LogUtil.debug("mini bar received PAUSED");
                show();
                updateMediaInfo();
                showPlayIcon();
                break;
            case "STOPPED":
                LogUtil.debug("mini bar received STOPPED");
                hide();
                break;
        }
    }


    /**
     * Sticky, so a disconnect posted as sticky before registration is delivered on register and
     * the bar starts hidden.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRCDisconnect(EventChannelDisconnect event) {
        LogUtil.debug("miniBar receiver RCDisconnect  so hide ");
        hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentDeviceChange(EventCurrentDeviceChange event) {
        LogUtil.info("miniBar receiver onCurrentDeviceChange  so hide ");
        hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentDeviceStatus(EventCurrentDeviceStatus event) {
        LogUtil.info("miniBar receiver onCurrentDeviceStatus change deviceId="+event.getDevicePrimaryKey()+" online="+event.isOnline());
        // Only an offline status hides the bar; coming back online waits for the next play-info
        // event to show it.
        if (!event.isOnline()) {
            hide();
        }
    }
}
