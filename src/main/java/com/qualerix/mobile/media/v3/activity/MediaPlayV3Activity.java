/*
 * Drives the music play screen: the activity shows whatever state MediaPlayPresenter pushes into
 * its public update methods, and it turns taps, volume drags and swipes into presenter calls plus
 * EventTracker events. The presenter's player style ("default", "planA" or "planB", with empty
 * treated as "default" only when rendering) decides what the left, center-left and right icons
 * show and what they do. updateControlInfo and the three click handlers switch on the same style
 * strings, so the two sides must change together. The selected flag of each icon is the state they
 * share: pauseIcon selected means paused, a selected like icon means liked, and a selected
 * rightIcon means single loop. The cover rotation animator is created on the first play and is
 * only paused or resumed after that.
 */
package com.qualerix.mobile.media.v3.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.SwipeableLayout;
import com.qualerix.mobile.appbase.widget.SwitchDeviceView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.base.util.TimeUtils;
import com.qualerix.mobile.lib.entity.bean.media.v3.ButtonsBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaItem;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaPlayControlInfo;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaHomeCopyrightTemplate;
import com.qualerix.mobile.lib.xbase.media.MediaManager;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;
import com.qualerix.mobile.media.v3.presenter.MediaPlayPresenter;

import java.util.List;

/**
 * 音乐播放页
 */
public class MediaPlayV3Activity extends QualerixActivity {
    /**
     * Package-visible so that MediaPlayV3Activity_ViewBinding can assign it; the binding's unbind
     * sets every such field back to null.
     */
    @BindView(R2.id.media_play_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.media_play_coverIv)
    SimpleImageView coverIv;
    @BindView(R2.id.media_play_songName)
    TextView songNameTv;
    @BindView(R2.id.media_play_artistName)
    TextView artistNameTv;
    @BindView(R2.id.media_play_positionSb)
    SeekBar positionSb;
    @BindView(R2.id.media_play_positionTv)
    TextView positionTv;
    @BindView(R2.id.media_play_copyright)
    TextView copyrightTv;
    @BindView(R2.id.media_play_leftIcon)
    IconTextView leftIcon;
    @BindView(R2.id.media_play_centerLeftIcon)
    IconTextView centerLeftIcon;
    @BindView(R2.id.media_play_pauseIcon)
    IconTextView pauseIcon;
    @BindView(R2.id.media_play_nextIcon)
    IconTextView nextIcon;
    @BindView(R2.id.media_play_rightIcon)
    IconTextView rightIcon;
    @BindView(R2.id.media_play_volumeSb)
    SeekBar volumeSb;
    @BindView(R2.id.media_device_offline_tipsTxt)
    IconTextView offlineTipsTxt;
    @BindView(R2.id.media_play_rootSwipeLayer)
    SwipeableLayout swipeableLayout;

    /**
     * Null until startRotate first runs; after that it is only paused and resumed, so the cover
     * keeps its angle between play and pause.
     */
    private ObjectAnimator animator;

    @Override
    protected int getLayoutId() {
        return R.layout.media_activity_play;
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Each (MediaPlayPresenter) getPresenter() cast in this class relies on this method returning
     * a MediaPlayPresenter, including when a subclass overrides it.
     */
    protected MediaPlayPresenter buildPresenter() {
        return new MediaPlayPresenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initTitle();
        initVolume();
        // The position bar is display only; it moves only through updateProgress.
        positionSb.setEnabled(false);
        ImageLoader.loadResource(R.drawable.media_play_default_bg).circle().centerCrop().into(coverIv);
    }

    public void initTitle() {
        LogUtil.debug("setTitle is called ");
        titleBar.setLeftIcon(getString(R.string.icon_arrow_down));
        titleBar.setLeftIconSize(15);
        // The title text is replaced by a device switcher view that is styled for the current
        // theme.
        SwitchDeviceView switchDeviceView = new SwitchDeviceView(this);
        switchDeviceView.setStyle(isDarkTheme());
        switchDeviceView.setSite(1);
        titleBar.setTitleView(switchDeviceView);
    }

    public void initVolume() {
        // The pair holds current volume first and maximum second, which matches updateVolume's
        // argument order.
        Pair<Integer, Integer> volumeRange = MediaManager.getVolumeManager().getVolume();
        updateVolume(volumeRange.first, volumeRange.second);
    }


    /**
     * 无内容时将页面恢复为默认状态
     *
     * @param progress 为 true 时同时将音量进度清零
     */
    public void showEmptyState(boolean progress) {
        resetTitleBar();
        resetDefaultInfo();
        resetControls();
        // With progress false the volume bar keeps its last value; showOfflineView passes true, so
        // an offline device shows a volume of 0 out of 0.
        showIdleProgress(progress);
    }

    private void resetTitleBar() {
        // Clearing the listener as well as the view stops a stale title button from still opening
        // its old link.
        titleBar.hideRightView();
        titleBar.setRightOnClickListener(null);
    }

    private void resetDefaultInfo() {
        ImageLoader.loadResource(R.drawable.media_play_default_bg).circle().centerCrop().into(coverIv);
        artistNameTv.setText(getString(R.string.media_play_default_subtitle));
        songNameTv.setText(getString(R.string.media_play_default_title));
        positionTv.setText("");
        // (0, 0) passes updateProgress's offset-not-above-duration check, so the bar is zeroed and
        // the position text shows two zero times.
        updateProgress(0, 0);
        // Does nothing if nothing has been played yet, because the animator has not been created.
        pauseRotate();
    }



    private void resetControls() {
        resetLeftIcon();
        // Restores the default layout: dislike on the left, a hollow like on the center-left, the
        // play glyph, and loop off.
        updateLikeState(false, centerLeftIcon);
        updatePlayState(true);
        // Besides restyling the icon, this also resets the presenter's single-loop flag to false.
        updateLoopState(false);
    }

    private void showIdleProgress(boolean progress) {
        if (progress) {
            updateVolume(0, 0);
        }
    }

    private void resetLeftIcon() {
        leftIcon.setText(getString(R.string.icon_dislike));
        leftIcon.setTextColor(parseColor("#757575"));
    }

    /**
     * 更新喜欢状态
     *
     * @param isLike true 喜欢 false 未喜欢
     */
    public void updateLikeState(boolean isLike, IconTextView view) {
        LogUtil.debug("updateLike isLike=" + isLike);

        // A hidden icon keeps its old selected flag, so a later like tap reads whatever state it
        // had before it was hidden.
        if (view.getVisibility() != View.VISIBLE) {
            LogUtil.debug("updateLike centerLeftIcon is not visible no nothing");
            return;
        }

        if (isLike) {
            view.setTextColor(parseColor("#FF1A5B"));
            view.setText(getString(R.string.icon_solidLike));
        } else {
            view.setText(getString(R.string.icon_hollowLike));
            view.setTextColor(Color.BLACK);
        }

        // The size is set again on every call because resetCenterLeftIcon shrinks this same view
        // to 15 for the previous glyph.
        view.setTextSize(18);

        // likeOrCancelLikeCurrentMedia reads this flag to choose between cancelLike and like.
        view.setSelected(isLike);
    }

    /**
     * 更新播放暂停按钮的状态
     *
     * @param pause true 暂停状态 展示 播放按钮 false 播放状态 展示暂停按钮
     */
    private void updatePlayState(boolean pause) {
        LogUtil.debug("updateState isPause=" + pause);
        if (pause) {
            pauseIcon.setText(getString(R.string.icon_play));
            pauseRotate();
        } else {
            startRotate();
            pauseIcon.setText(getString(R.string.icon_pause));
        }
        // pauseIconClick reads this flag: selected means paused, so the next tap plays.
        pauseIcon.setSelected(pause);
    }


    /**
     * 单曲循环按钮状态
     *
     * @param loop true 单曲循环 false 非单曲循环
     */
    public void updateLoopState(boolean loop) {
        LogUtil.debug("updateSingleLoop isSingle=" + loop);

        // Returning early here also skips the presenter update below, so a hidden loop icon leaves
        // the presenter's loop flag as it was.
        if (rightIcon.getVisibility() != View.VISIBLE) {
            LogUtil.debug("updateSingleLoop rightIcon is not visible no nothing");
            return;
        }

        rightIcon.setText(getString(R.string.icon_repeat));
        rightIcon.setTextColor(loop ? parseColor("#FF1A5B") : parseColor("#A9ABB0"));
        // singleLoopOfCurrentMedia reads this flag; the presenter is then given the same value so
        // both sides agree.
        rightIcon.setSelected(loop);
        ((MediaPlayPresenter) getPresenter()).setSingleLoop(loop);

    }

    /**
     * 音量seekbar刷新
     *
     * @param current 当前音量
     * @param max     音量Max
     */
    public void updateVolume(int current, int max) {
        LogUtil.debug("updateVolumeSb max=" + max + " progress=" + current);
        // The max is set before the progress because SeekBar clamps progress to its current max;
        // for example, going from max 0 to (7, 15) in the other order would leave the bar at 0.
        volumeSb.setMax(max);
        volumeSb.setProgress(current);
    }


    public void showOfflineView() {
        LogUtil.warn("showOfflineView is called");
        offlineTipsTxt.setVisibility(View.VISIBLE);
        // Besides showing the tip, the page is reset to its empty state and the volume is zeroed.
        showEmptyState(true);
    }

    public void hideOfflineTips() {
        LogUtil.debug("hideOfflineTips is called ");
        offlineTipsTxt.setVisibility(View.GONE);
    }

    public void updateTitleButtons(final List<ButtonsBean> buttons) {

        // Only the first button is used. An empty list, a null first entry, an empty image URL or
        // an empty link each hide the right view and stop.
        if (CollectionUtils.isEmpty(buttons)) {
            LogUtil.error("titleButtons is null ..");
            titleBar.hideRightView();
            return;
        }

        ButtonsBean titleButton = buttons.get(0);
        if (titleButton == null) {
            LogUtil.error("titleButton  is null ..");
            titleBar.hideRightView();
            return;
        }

        String imageUrl = titleButton.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            LogUtil.error("titleButtons ImageUrl is empty.");
            titleBar.hideRightView();
            return;
        }

        String linkedUrl = buttons.get(0).getLinkUrl();
        if (TextUtils.isEmpty(linkedUrl)) {
            LogUtil.error("titleButtons ImageUrl is empty.");
            titleBar.hideRightView();
            return;
        }

        LogUtil.info("titleBar imageUrl= " + imageUrl + " linkedUrl=" + linkedUrl);
        // A new 30dp image view is built on each successful call and replaces the right view.
        SimpleImageView simpleImageView = new SimpleImageView(getActivityContext());
        ImageLoader.load(buttons.get(0).getImageUrl()).centerCrop().into(simpleImageView);
        titleBar.setRightView(simpleImageView, DensityUtils.dp2px(30), DensityUtils.dp2px(30));
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read from the list again at click time, so changes to the list after
                // this call change what opens.
                if (TextUtils.isEmpty(buttons.get(0).getLinkUrl())) {
                    LogUtil.info("Link url is empty.");
                } else {
                    startRouter(buttons.get(0).getLinkUrl())
                            .start();
                }
            }
        });

    }

    /**
     * 更新专辑详细信息 专辑封面,标题,专辑副标题
     *
     * @param mediaItem 专辑详细信息
     */
    public void updateMediaItem(MediaItem mediaItem) {

        // With no media item there is nothing to show, so the page closes.
        if (mediaItem == null) {
            LogUtil.error("buildMediaItem mediaItem is null finish ..");
            finish();
            return;
        }

        String title = songNameTv.getText().toString();
        // An empty title keeps the previous song name; the text is only set when it actually
        // changes. The subtitle below is always set, even when it is empty.
        if (!TextUtils.isEmpty(mediaItem.getTitle()) && !mediaItem.getTitle().equals(title)) {
            songNameTv.setText(mediaItem.getTitle());
        }
        artistNameTv.setText(mediaItem.getSubtitle());

        ImageLoader.load(mediaItem.getImageUrl())
                .placeholder(R.drawable.media_play_default_bg)
                .circle()
                .centerCrop()
                .into(coverIv);

        LogUtil.info(this + " setting media progress ...");

        // Both strings must be present, or the bar falls back to (0, 0). Otherwise "30" and "200"
        // become updateProgress(30, 200), and non-numeric text makes parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(mediaItem.getOffset()) || TextUtils.isEmpty(mediaItem.getDuration())) {
            updateProgress(0, 0);
        } else {
            updateProgress(Integer.parseInt(mediaItem.getOffset()), Integer.parseInt(mediaItem.getDuration()));
        }
    }

    /**
     * 更新进度条 总时长 进度
     *
     * @param offset   当前进度
     * @param duration 总时长
     */
    public void updateProgress(int offset, int duration) {
        // An offset past the duration is dropped and leaves the bar and the text unchanged; for
        // example, (250, 200) is ignored, while (200, 200) is shown.
        if (offset > duration)
            return;
        positionSb.setMax(duration);
        positionSb.setProgress(offset);
        // The format string gets the formatted offset first and the duration second.
        positionTv.setText(String.format(getString(R.string.media_play_position_format), TimeUtils.formatTime(offset), TimeUtils.formatTime(duration)));
    }

    /**
     * 更新播放按钮的显示状态
     *
     * @param pauseStatus true 需要显示播放按钮 false 需要显示暂停按钮
     */
    public void updatePlayControl(final boolean pauseStatus) {

        final MediaPlayControlInfo controlBean = ((MediaPlayPresenter) getPresenter()).getControlInfo();

        // Missing control info closes the page; an empty state below leaves every control,
        // including the play button, unchanged.
        if (controlBean == null) {
            LogUtil.error("controlBean is null finish ..");
            finish();
            return;
        }

        String state = controlBean.getState();
        if (TextUtils.isEmpty(state)) {
            LogUtil.error("state is null , do nothing ..");
            return;
        }

        updateControlInfo(pauseStatus, controlBean);
    }

    private void updateControlInfo(boolean pauseStatus, MediaPlayControlInfo controlBean) {

        // 当前播放器样式
        String playerStyle = ((MediaPlayPresenter) getPresenter()).getPlayerStyle();
        // 没有播放器样式时，使用默认播放器样式
        if (TextUtils.isEmpty(playerStyle)) {
            playerStyle = "default";
        }
        // The play button is updated before the style switch, so a style string that matches no
        // case still gets the correct play or pause glyph.
        updatePlayState(pauseStatus);
        switch (playerStyle) {
            case "default":
                updateDefaultStyle(controlBean);
                break;
            case "planA":
                updatePlanAStyle(controlBean);
                break;
            case "planB":
                updatePlanBStyle();
                break;
        }

    }

    /**
     * 加载默认样式 左侧为不喜欢，左中为喜欢，右侧为单曲循环
     *
     * @param controlBean 播放控制信息
     */
    private void updateDefaultStyle(MediaPlayControlInfo controlBean) {
        // The left icon is reset on every update because planB may have left a back glyph on it.
        resetLeftIcon();
        updateLikeState(controlBean.isLike(), centerLeftIcon);
        updateLoopState(controlBean.isLoop());
    }

    /**
     * 加载planA样式 左侧为喜欢，左中为上一首，右侧为单曲循环
     *
     * @param controlBean 播放控制信息
     */
    private void updatePlanAStyle(MediaPlayControlInfo controlBean) {
        // In planA the like state lives on leftIcon, and leftIconClick's planA branch reads its
        // selected flag.
        updateLikeState(controlBean.isLike(), leftIcon);
        // The center-left icon turns into a previous button, so its like styling and text size are
        // overwritten.
        resetCenterLeftIcon();
        updateLoopState(controlBean.isLoop());
    }

    private void updatePlanBStyle() {
        // planB applies no like or loop state; the icons become back, previous and forward, and
        // rightIcon keeps its old selected flag.
        resetLeftIconBack();
        resetCenterLeftIcon();
        resetRightIcon();
    }

    private void resetLeftIconBack() {
        leftIcon.setText(getString(R.string.icon_player_back));
        leftIcon.setTextColor(Color.parseColor("#A9ABB0"));
    }

    private void resetCenterLeftIcon() {
        centerLeftIcon.setText(getString(R.string.icon_play_previous));
        centerLeftIcon.setTextColor(getColorById(R.color.common_black));
        centerLeftIcon.setTextSize(15);
    }

    private void resetRightIcon() {
        rightIcon.setText(getString(R.string.icon_player_forward));
        rightIcon.setTextColor(Color.parseColor("#A9ABB0"));
    }

    @OnClick(R2.id.media_play_leftIcon)
    public void leftIconClick(View view) {
        // Unlike updateControlInfo, an empty style here does nothing instead of falling back to
        // "default".
        if (TextUtils.isEmpty(((MediaPlayPresenter) getPresenter()).getPlayerStyle())) {
            LogUtil.debug("MediaPlayV3Activity leftIconClick playerStyle is null or empty");
            return;
        }
        switch (((MediaPlayPresenter) getPresenter()).getPlayerStyle()) {
            case "default":
                // Loading is shown for like and dislike only; the planB seek below shows none.
                showLoading2();
                dislikeCurrentMedia();
                break;
            case "planA":
                showLoading2();
                likeOrCancelLikeCurrentMedia(leftIcon);
                break;
            case "planB":
                currentMediaBack();
                break;
        }
    }

    /**
     * 将当前不喜欢
     */
    private void dislikeCurrentMedia() {
        LogUtil.debug("MediaPlayV3Activity dislikeCurrentMedia");
        ((MediaPlayPresenter) getPresenter()).dislike();
        // The event is sent with the shared track params right after the presenter request.
        EventTracker.trackDislike(getUriSite(), MediaManager.getInstance().getTrackParams());
    }

    /**
     * 喜欢或取消喜欢当前音乐
     */
    private void likeOrCancelLikeCurrentMedia(IconTextView iconFont) {
        LogUtil.debug("MediaPlayV3Activity likeOrCancelLikeCurrentMedia");
        // The selected flag from updateLikeState decides the direction; the icon itself is not
        // changed here and waits for the next control update.
        if (iconFont.isSelected()) {
            ((MediaPlayPresenter) getPresenter()).cancelLike();
            EventTracker.trackCancelLike(getUriSite(), MediaManager.getInstance().getTrackParams());
        } else {
            ((MediaPlayPresenter) getPresenter()).like();
            EventTracker.trackLike(getUriSite(), MediaManager.getInstance().getTrackParams());
        }
    }


    @OnClick(R2.id.media_play_centerLeftIcon)
    public void centerLeftIconClick(View view) {
        if (TextUtils.isEmpty(((MediaPlayPresenter) getPresenter()).getPlayerStyle())) {
            LogUtil.debug("MediaPlayV3Activity centerLeftIconClick playerStyle is null or empty");
            return;
        }
        // Loading is requested before the switch, so a non-empty style that matches no case still
        // shows it.
        showLoading2();
        switch (((MediaPlayPresenter) getPresenter()).getPlayerStyle()) {
            case "default":
                // In default style the like button is centerLeftIcon; planA passes leftIcon from
                // leftIconClick instead.
                likeOrCancelLikeCurrentMedia(centerLeftIcon);
                break;
            case "planA":
            case "planB":
                previousOfCurrentMedia();
                break;
        }
    }

    /**
     * 播放上一首
     */
    public void previousOfCurrentMedia() {
        LogUtil.debug("MediaPlayV3Activity previousOfCurrentMedia");
        ((MediaPlayPresenter) getPresenter()).previous();
        EventTracker.trackPrevious(getUriSite(), MediaManager.getInstance().getTrackParams());
    }

    @OnClick(R2.id.media_play_pauseIcon)
    public void pauseIconClick(View view) {
        showLoading2();
        // Selected means the page is in the paused state, so a tap plays; the glyph changes only
        // when updatePlayControl runs again.
        if (pauseIcon.isSelected()) {
            ((MediaPlayPresenter) getPresenter()).play();
            EventTracker.trackPlay(getUriSite(), MediaManager.getInstance().getTrackParams());
        } else {
            ((MediaPlayPresenter) getPresenter()).pause();
            EventTracker.trackPause(getUriSite(), MediaManager.getInstance().getTrackParams());
        }
    }

    @OnClick(R2.id.media_play_nextIcon)
    public void nextIconClick(View view) {
        // Next is available in every style, so there is no style check here.
        showLoading2();
        ((MediaPlayPresenter) getPresenter()).next();
        EventTracker.trackNext(getUriSite(), MediaManager.getInstance().getTrackParams());
    }

    @OnClick(R2.id.media_play_rightIcon)
    public void rightIconClick(View view) {

        if (TextUtils.isEmpty(((MediaPlayPresenter) getPresenter()).getPlayerStyle())) {
            LogUtil.debug("MediaPlayV3Activity rightIconClick playerStyle is null or empty");
            return;
        }
        // default and planA toggle the loop, while planB uses this slot for seeking forward.
        switch (((MediaPlayPresenter) getPresenter()).getPlayerStyle()) {
            case "default":
            case "planA":
                showLoading2();
                singleLoopOfCurrentMedia();
                break;
            case "planB":
                currentMediaForward();
                break;
        }
    }

    /**
     * 切换当前音乐的单曲循环状态
     */
    private void singleLoopOfCurrentMedia() {
        LogUtil.debug("MediaPlayV3Activity singleLoopOfCurrentMedia");
        // The presenter is asked for the opposite of the current selected state; the icon is
        // updated later through updateLoopState.
        if (rightIcon.isSelected()) {
            ((MediaPlayPresenter) getPresenter()).cancelSingleLoop();
        } else {
            ((MediaPlayPresenter) getPresenter()).singleLoop();
        }
        EventTracker.trackNext(getUriSite(), MediaManager.getInstance().getTrackParams());
    }

    /**
     * 对当前音乐进行快退
     */
    public void currentMediaBack() {
        LogUtil.debug("MediaPlayV3Activity currentMediaBack");
        ((MediaPlayPresenter) getPresenter()).seek("fw_15");
        EventTracker.trackPrevious(getUriSite(), MediaManager.getInstance().getTrackParams());
    }

    /**
     * 对当前音乐进行快进
     */
    public void currentMediaForward() {
        LogUtil.debug("MediaPlayV3Activity currentMediaForward");
        ((MediaPlayPresenter) getPresenter()).seek("ff_15");
        EventTracker.trackPrevious(getUriSite(), MediaManager.getInstance().getTrackParams());
    }

    @Override
    protected void initListeners() {
        // The volume is sent only when the drag ends, so one drag produces one setVolume call, and
        // updateVolume's programmatic changes never reach the presenter.
        volumeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((MediaPlayPresenter) getPresenter()).setVolume(seekBar.getProgress());
            }
        });

        // The down-arrow on the left of the title bar closes the page and records a close event.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                EventTracker.trackClose(getUriSite(), MediaManager.getInstance().getTrackParams());
            }
        });

        offlineTipsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRouter("qualerix://help/device/offline").start();
            }
        });

        // Swiping the layout away closes the page through the same finish override as the other
        // close paths.
        swipeableLayout.setOnLayoutCloseListener(new SwipeableLayout.OnLayoutCloseListener() {
            @Override
            public void onLayoutClose() {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // overridePendingTransition comes after super.finish(), so every close path, including the
        // null-data exits above, uses the media_play_out exit animation and no enter animation.
        super.finish();
        overridePendingTransition(0, R.anim.media_play_out);
    }

    @Override
    public String getPageType() {
        return "media";
    }

    public void showLoading2() {
        LogUtil.debug("mediaPlayV3 show loading ");
        // Each control tap that calls this asks the presenter first; when shouldShowLoading
        // returns false, nothing is shown.
        if (((MediaPlayPresenter) getPresenter()).shouldShowLoading()) {
            showStatusDelayed(10000, true);
        }
    }

    public void startRotate() {
        LogUtil.info("startRotate is called ");
        // Once the animator exists it is resumed rather than rebuilt, so the cover continues from
        // its current angle.
        if (animator != null) {
            animator.resume();
            return;
        }
        // One full turn from 0 to 360 degrees every 20000 ms, at linear speed, restarting forever.
        animator = ObjectAnimator.ofFloat(coverIv, "rotation", 0f, 360.0f);
        animator.setDuration(20000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.start();
    }

    public void pauseRotate() {
        LogUtil.info("pauseRotate is called ");
        if (animator != null) {
            // Pausing keeps the current angle for the next resume.
            animator.pause();
        }

    }

    public void updateCopyright(MediaHomeCopyrightTemplate copyrightTemplate) {
        if (copyrightTemplate != null && !TextUtils.isEmpty(copyrightTemplate.getSummary())) {
            copyrightTv.setText(copyrightTemplate.getSummary());
        }
    }
}
