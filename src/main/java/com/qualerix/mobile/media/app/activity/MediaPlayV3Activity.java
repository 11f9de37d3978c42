/*
 * An Android media player screen that shows the current track's cover, title, subtitle, progress
 * and volume, and turns taps on five control icons into presenter calls plus analytics events.
 * Public methods such as buildMediaItem, buildControlInfo, updatePositionSb and updateVolumeSb
 * refresh the view from outside. The presenter supplies the control info and a player style string
 * ("default", "planA" or "planB"). That style decides what the left, center-left and right icons
 * show and what they do, so the build methods and the click handlers switch on the same value. The
 * selected flag on the pause, like and loop icons stores the shown play, like and loop state, and
 * the click handlers read it to choose the opposite action.
 */
package com.qualerix.mobile.media.app.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.appbase.widget.switchview.SwitchDeviceView;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.channel.model.ButtonsBean;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.core.channel.model.MediaPlayControlInfo;
import com.qualerix.mobile.core.channel.model.template.MediaHomeCopyrightTemplate;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.TimeUtils;
import com.qualerix.mobile.lib.xbase.media.RKMediaManager;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;
import com.qualerix.mobile.media.app.presenter.MediaPlayV3Presenter;
import com.qualerix.mobile.media.app.util.ParseUtil;
import com.qualerix.mobile.skill.media.helper.MediaPositionHelper;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

public class MediaPlayV3Activity extends QualerixActivity<MediaPlayV3Presenter> {

    /**
     * Duration in milliseconds, as AnimatorSet.setDuration expects, shared by the shrink and grow
     * animations of the cover.
     */
    public static final int ANIMATOR_DURATION = 150;

    @BindView(R2.id.title_bar)
    TitleBar titleBar;
    @BindView(R2.id.iv_cover)
    SimpleImageView coverIv;
    @BindView(R2.id.tv_copyright)
    TextView copyrightTv;
    @BindView(R2.id.tv_artist_name)
    TextView artistNameTv;
    @BindView(R2.id.tv_song_name)
    TextView songNameTv;
    @BindView(R2.id.tv_position)
    TextView positionTv;
    @BindView(R2.id.sb_position)
    SeekBar positionSb;
    @BindView(R2.id.tv_duration)
    TextView durationTv;
    @BindView(R2.id.icon_left)
    IconTextView leftIcon;
    @BindView(R2.id.icon_center_left)
    IconTextView centerLeftIcon;
    @BindView(R2.id.icon_pause)
    IconTextView pauseIcon;
    /**
     * Shows and triggers "next" in every style, since nextIconClick never checks the player style.
     */
    @BindView(R2.id.icon_center_right)
    IconTextView nextIcon;
    @BindView(R2.id.icon_right)
    IconTextView rightIcon;
    /**
     * Its progress is sent to the presenter only when the user releases the thumb, in
     * initListeners.
     */
    @BindView(R2.id.sb_voice_lowers)
    SeekBar volumeSb;

    @Override
    protected MediaPlayV3Presenter initPresenter() {
        // The presenter is built with this activity; its getPlayerStyle and getControlInfo drive
        // most of the icon logic below.
        return new MediaPlayV3Presenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_activity_play;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // Until a media item arrives, the screen shows the placeholder cover and the vendor name
        // in the artist line.
        initTitle();
        coverIv.setImageResource(R.drawable.media_default_radius3);
        // Disabled so the user cannot drag it; the bar is display-only and moves only through
        // updatePositionSb.
        positionSb.setEnabled(false);
        artistNameTv.setText(AppCenter.Companion.getInfo().getVendorName());
    }

    public void initTitle() {
        Logger.d("setTitle is called ");
        // The title becomes a device switcher that wraps its content width and fills the bar's
        // height.
        final SwitchDeviceView view = new SwitchDeviceView(this);
        view.setStyle();
        view.setSite(1);
        RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        titleBar.setTitleView(view, contentParam);
    }

    /**
     * 并非全部初始化
     */
    public void initAllView(boolean initVolume) {
        initTitleBarView();
        initMediaItemInfoView();
        initControlInfoView();
        initVolumeView(initVolume);
    }

    /**
     * 初始化 Title bar
     */
    private void initTitleBarView() {
        // Drops the right button and click listener that buildTitleRightView may have installed.
        titleBar.removeRightView();
        titleBar.setRightOnClickListener(null);
    }

    /**
     * 重置 控制界面
     */
    private void initMediaItemInfoView() {
        coverIv.setImageResource(R.drawable.media_default_radius3);
        artistNameTv.setText(AppCenter.Companion.getInfo().getVendorName());
        songNameTv.setText(getString(R.string.media_play_default_title));
        positionTv.setText("00:00");
        durationTv.setText("00:00");
        // Passing 0 and 0 gets past the position > duration guard because 0 is not greater than 0,
        // so the bar max becomes 0 and both labels are formatted from zero.
        updatePositionSb(0, 0);
        // scaleSmall always starts from 1.0, so an already shrunk cover jumps to full size and
        // shrinks again.
        scaleSmall();
    }

    /**
     * 初始化 播放控制控件
     */
    private void initControlInfoView() {
        // Lays the icons out as in the default style: dislike on the left, hollow like in the
        // center-left, a paused play icon and list loop on the right.
        updateDeleteIcon();
        updateLike(false, centerLeftIcon);
        // Shows the play glyph; the shrink animation runs only if the pause icon was not already
        // selected.
        updateState(true);
        // Also tells the presenter that single loop is off, but only while the right icon is
        // visible.
        updateSingleLoop(false);
    }

    /**
     * 初始化音量控制
     *
     * @param initVolume 是否初始化音量
     */
    private void initVolumeView(boolean initVolume) {
        // With false, the volume bar keeps its current max and progress.
        if (initVolume) {
            updateVolumeSb(0, 0);
        }
    }

    private void updateDeleteIcon() {
        // Resets the size to 36dp because planA shrinks this same icon to 34dp when it turns it
        // into a like icon.
        leftIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36f);
        leftIcon.setText(getString(R.string.icon_dislike));
    }

    /**
     * 更新喜欢
     */
    public void updateLike(boolean isLike, String playerStyle) {
        // Only "default" and "planA" have a like icon; any other style changes nothing.
        // playerStyle must be non-null, since a switch on a null String throws
        // NullPointerException.
        switch (playerStyle) {
            case "default":
                updateLike(isLike, centerLeftIcon);
                break;
            case "planA":
                updateLike(isLike, leftIcon);
                break;
            default:
                break;
        }
    }

    /**
     * @param isLike true 是喜欢  false 不喜欢
     */
    public void updateLike(boolean isLike, IconTextView iconTextView) {
        Logger.d("updateLike isLike=" + isLike);
        // A hidden icon keeps its old glyph, color and selected flag, so the like state is not
        // recorded while it is hidden.
        if (iconTextView.getVisibility() != View.VISIBLE) {
            Logger.d("updateLike centerLeftIcon is not visible no nothing");
            return;
        }
        if (isLike) {
            iconTextView.setText(getString(R.string.icon_solidLike));
            iconTextView.setTextColor(getCompatColor(R.color.common_red_text));
        } else {
            iconTextView.setText(getString(R.string.icon_hollowLike));
            iconTextView.setTextColor(getCompatColor(R.color.common_gray_text));
        }
        // The selected flag is the like state read by likeOrCancelLikeCurrentMedia: when it is
        // selected, the next tap cancels the like.
        iconTextView.setSelected(isLike);
    }

    /**
     * 更新播放状态
     */
    public void updateState(boolean isPause) {
        Logger.d("updateState isPause=" + isPause + " selected=" + pauseIcon.isSelected());
        if (isPause) {
            pauseIcon.setText(getString(R.string.icon_play));
        } else {
            pauseIcon.setText(getString(R.string.icon_pause));
        }
        // The selected flag still holds the previous pause state, so animations run only on a
        // change. Playing to paused shrinks the cover, paused to playing grows it, and repeated
        // calls with the same value only reset the glyph.
        if (isPause && !pauseIcon.isSelected()) {
            scaleSmall();
        }
        if (!isPause && pauseIcon.isSelected()) {
            scaleBig();
        }
        // Stored last so the checks above compare against the previous state, and so
        // pauseIconClick can tell whether to resume or pause.
        pauseIcon.setSelected(isPause);
    }

    /**
     * 更新循环
     *
     * @param isSingleLoop true 单曲循环  false 列表循环
     */
    public void updateSingleLoop(boolean isSingleLoop) {
        Logger.d("updateSingleLoop isSingle=" + isSingleLoop);
        // Returning here also skips presenter.setSingleLoop, so the presenter is not told the loop
        // mode while the icon is hidden.
        if (rightIcon.getVisibility() != View.VISIBLE) {
            Logger.d("updateSingleLoop rightIcon is not visible no nothing");
            return;
        }
        rightIcon.setText(getString(R.string.icon_loop));
        // Both modes use the same loop glyph and differ only in color: main color for single loop,
        // gray for list loop.
        rightIcon.setTextColor(getCompatColor(isSingleLoop ? R.color.qualerix_main_color : R.color.common_gray_text));
        rightIcon.setSelected(isSingleLoop);
        // Keeps the presenter's loop flag in step with what the icon shows.
        getPresenter().setSingleLoop(isSingleLoop);
    }

    /**
     * 更新音量大小
     */
    public void updateVolumeSb(int progress, int max) {
        Logger.d("updateVolumeSb max=" + max + " progress=" + progress);
        // Max is set before progress because SeekBar clamps progress to the current max. For
        // example, with an old max of 0, setting progress 10 first would clamp it to 0, while max
        // 15 and then progress 10 keeps 10.
        volumeSb.setMax(max);
        volumeSb.setProgress(progress);
    }

    public void showOfflineView() {
        Logger.w("showOfflineView is called");
        // Going offline resets the whole screen, including the volume bar to 0/0.
        initAllView(true);
    }

    public void hideOfflineTips() {
        // Only logs; it changes no view.
        Logger.d("hideOfflineTips is called ");
    }

    /**
     * 构建title bar右侧按钮
     */
    public void buildTitleRightView(List<ButtonsBean> titleButtons) {
        // Only the first button is used. An empty or null list, a null first element, an empty
        // image URL or an empty link URL each remove the right view and return.
        if (CollectionUtils.isEmpty(titleButtons)) {
            Logger.e("titleButtons is null ..");
            titleBar.removeRightView();
            return;
        }
        final ButtonsBean titleButton = titleButtons.get(0);
        if (titleButton == null) {
            Logger.e("titleButton  is null ..");
            titleBar.removeRightView();
            return;
        }
        final String imageUrl = titleButton.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            Logger.e("titleButtons ImageUrl is empty.");
            titleBar.removeRightView();
            return;
        }
        final String linkedUrl = titleButtons.get(0).getLinkUrl();
        if (TextUtils.isEmpty(linkedUrl)) {
            Logger.e("titleButtons ImageUrl is empty.");
            titleBar.removeRightView();
            return;
        }
        Logger.i("titleBar imageUrl= " + imageUrl + " linkedUrl=" + linkedUrl);
        final SimpleImageView titleIcon = new SimpleImageView(getContext());
        // The icon is shown at 30 by 30 dp with a center-cropped image.
        ImageLoad.load(titleButtons.get(0).getImageUrl()).centerCrop().into(titleIcon);
        titleBar.setRightView(titleIcon, SizeUtils.dp2px(30), SizeUtils.dp2px(30));
        // The listener reads the link from the list again when tapped, so it uses the first
        // element as it is at that moment; an empty link only logs.
        titleBar.setRightOnClickListener(v -> {
            final String linkUrl = titleButtons.get(0).getLinkUrl();
            if (TextUtils.isEmpty(linkUrl)) {
                Logger.i("Link url is empty.");
                return;
            }
            Router(titleButtons.get(0).getLinkUrl()).start();
        });
    }

    /**
     * 构建列表项
     */
    public void buildMediaItem(MediaItem mediaItem) {
        // A null item leaves the previous title, cover and progress on screen.
        if (mediaItem == null) {
            Logger.e("buildMediaItem mediaItem is null finish ..");
            return;
        }
        String songName = songNameTv.getText().toString();
        // The title is replaced only when it is non-empty and differs from the shown text; an
        // empty title keeps the old one. The subtitle below always replaces the artist line.
        if (!TextUtils.isEmpty(mediaItem.getTitle()) && !mediaItem.getTitle().equals(songName)) {
            songNameTv.setText(mediaItem.getTitle());
        }
        artistNameTv.setText(mediaItem.getSubtitle());
        Log.e("TAG", "buildMediaItem: " + mediaItem.getImageUrl());
        // The default cover shows while the image loads; the image is center-cropped with an 8f
        // corner radius.
        ImageLoad.load(mediaItem.getImageUrl()).placeholder(R.drawable.media_default_radius3).centerCrop().radius(8f).into(coverIv);

        // 偏移或持续时间为空  进度重置为0
        if (TextUtils.isEmpty(mediaItem.getOffset()) || TextUtils.isEmpty(mediaItem.getDuration())) {
            // Either value missing zeroes the bar and both labels through the 0/0 path.
            updatePositionSb(0, 0);
            return;
        }
        // The offset is parsed as a float and the duration as an int, both in seconds as
        // updatePositionSb expects.
        updatePositionSb(ParseUtil.parseFloat(mediaItem.getOffset()), ParseUtil.parseInt(mediaItem.getDuration()));
    }

    /**
     * 更新播放进度条
     *
     * @param position 播放位置 s
     * @param duration 持续时间 s
     */
    public void updatePositionSb(float position, int duration) {
        // A position past the duration is dropped, and the bar and labels keep their old values.
        // For example, 200.5 with a duration of 200 changes nothing.
        if (position > duration) {
            // 超前的时间戳 忽略
            return;
        }
        // Values are scaled by 100, so 180 s gives a max of 18000. The cast below applies to
        // position before the multiply, so 12.7 s becomes 12 and then 1200.
        positionSb.setMax(duration * 100);
        positionSb.setProgress((int) position * 100);
        // Both labels show whole seconds, because the fraction is cut off by the int cast.
        positionTv.setText(TimeUtils.formatTimeSeconds((int) position));
        durationTv.setText(TimeUtils.formatTimeSeconds(duration));
    }

    /**
     * 构建控制信息
     */
    public void buildControlInfo(boolean needUTUpdatePlayIcon) {
        // A null control info closes the screen; an empty state returns and leaves every control
        // as it was.
        MediaPlayControlInfo controlBean = getPresenter().getControlInfo();
        if (controlBean == null) {
            Logger.e("controlBean is null finish ..");
            finish();
            return;
        }
        if (TextUtils.isEmpty(controlBean.getState())) {
            Logger.e("state is null , do nothing ..");
            return;
        }
        buildControlViewByStyle(needUTUpdatePlayIcon, controlBean);
    }

    /**
     * 根据样式刷新控制 view
     */
    private void buildControlViewByStyle(boolean needUTUpdatePlayIcon, MediaPlayControlInfo controlBean) {
        // An empty style falls back to "default" here. The click handlers do not apply this
        // fallback and ignore taps on the side icons while the style is empty.
        String curPlayStyle = getPresenter().getPlayerStyle();
        if (TextUtils.isEmpty(curPlayStyle)) {
            curPlayStyle = "default";
        }
        // The flag is passed straight through as isPause, so true shows the play glyph and may
        // shrink the cover.
        updateState(needUTUpdatePlayIcon);

        // An unknown style updates only the pause icon.
        switch (curPlayStyle) {
            case "default":
                buildDefaultStyleView(controlBean);
                break;
            case "planA":
                buildPlanAStyleView(controlBean);
                break;
            case "planB":
                buildPlanBStyleView();
                break;
            default:
                break;
        }
    }

    /**
     * 构建default 样式 控制提示
     */
    private void buildDefaultStyleView(MediaPlayControlInfo controlBean) {
        //左icon
        updateDeleteIcon();
        //中间-左icon
        updateLike(controlBean.getLike(), centerLeftIcon);
        //右
        updateSingleLoop(controlBean.getLoop());
    }

    /**
     * 构建 planA 样式 控制提示
     */
    private void buildPlanAStyleView(MediaPlayControlInfo controlBean) {
        //左icon
        updateLike(controlBean.getLike(), leftIcon);
        // Set after updateLike, so planA's like icon on the left is 34dp instead of the 36dp that
        // updateDeleteIcon sets.
        leftIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34f);
        //中间-左icon
        updateCenterLeftIconToPreviousIcon();
        //右icon
        updateSingleLoop(controlBean.getLoop());
    }

    /**
     * 构建 planB 样式 控制提示
     * planB =》  左退15   前一首  暂停继续  下一首  前进15
     */
    private void buildPlanBStyleView() {
        //左icon
        updatePlanBLeftIconToBackIcon();
        //中间-左icon
        updateCenterLeftIconToPreviousIcon();
        //右icon
        updatePlanBRightIconToForwardIcon();
    }

    /**
     * 后退15
     */
    private void updatePlanBLeftIconToBackIcon() {
        // Only the glyph changes, so the color and size left by an earlier style stay, for example
        // red after a like shown in planA.
        leftIcon.setText(getString(R.string.icon_player_back));
    }

    private void updateCenterLeftIconToPreviousIcon() {
        centerLeftIcon.setText(getString(R.string.icon_play_previous));
        // The color is forced to black to clear the red or gray that the like state may have left
        // on this icon in the default style.
        centerLeftIcon.setTextColor(getCompatColor(R.color.common_text_black_color));
    }

    /**
     * 前进 15
     */
    private void updatePlanBRightIconToForwardIcon() {
        // Only the glyph changes; the color and selected flag from the loop state stay on the
        // icon.
        rightIcon.setText(getString(R.string.icon_player_forward));
    }

    /**
     * 左操作  default样式 表示dislike，planA表示 喜欢，planB表示 快退
     */
    @OnClick(R2.id.icon_left)
    public void leftIconClick(View view) {
        if (TextUtils.isEmpty(getPresenter().getPlayerStyle())) {
            Logger.d("MediaPlayV3Activity leftIconClick playerStyle is null or empty");
            return;
        }
        final String playStyle = getPresenter().getPlayerStyle();
        // Only planB skips showLoading, so seeks show no loading dialog.
        switch (playStyle) {
            case "default":
                // dislike
                showLoading();
                dislikeCurrentMedia();
                break;
            case "planA":
                // like
                showLoading();
                likeOrCancelLikeCurrentMedia(leftIcon);
                break;
            case "planB":
                //快退
                currentMediaBack();
                break;
            default:
                break;
        }
    }

    /**
     * dislike 当前媒体
     */
    private void dislikeCurrentMedia() {
        Logger.d("MediaPlayV3Activity dislikeCurrentMedia");
        // Two analytics events are logged for a dislike, both tagged with the URI site and the
        // current play app id.
        getPresenter().dislikeSong();
        // UT
        RKUTCenter.mediaPlayerBlack(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
        RKUTCenter.mediaPlayerDislike(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
    }

    /**
     * like 或者 cancelLike
     *
     * @param iconTextView  选中即已喜欢
     */
    private void likeOrCancelLikeCurrentMedia(IconTextView iconTextView) {
        Logger.d("MediaPlayV3Activity likeOrCancelLikeCurrentMedia");
        // The selected flag set by updateLike decides the action. It is not flipped here; it
        // changes only when updateLike is called again.
        if (iconTextView.isSelected()) {
            // cancel like
            getPresenter().cancelLike();
            // UT
            RKUTCenter.mediaPlayerUnlike(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
            RKUTCenter.cloudMediaPlayerCancelLike(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
        } else {
            // like
            getPresenter().like();
            // UT
            RKUTCenter.mediaPlayerLike(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
            RKUTCenter.cloudMediaPlayerLike(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
        }
    }

    /**
     * 中间左操作 default样式 表示喜欢，planA、planB表示 上一首
     */
    @OnClick(R2.id.icon_center_left)
    public void centerLeftIconClick(View view) {
        if (TextUtils.isEmpty(getPresenter().getPlayerStyle())) {
            Logger.d("MediaPlayV3Activity centerLeftIconClick playerStyle is null or empty");
            return;
        }
        // Loading is shown before the switch, so with an unknown non-empty style the dialog
        // appears although no action is sent.
        showLoading();

        final String playStyle = getPresenter().getPlayerStyle();
        switch (playStyle) {
            case "default":
                // like
                likeOrCancelLikeCurrentMedia(centerLeftIcon);
                break;
            case "planA":
            case "planB"://planA planB都是上一首
                previousOfCurrentMedia();
                break;
            default:
                break;
        }
    }

    /**
     * 上一首
     */
    public void previousOfCurrentMedia() {
        Logger.d("MediaPlayV3Activity previousOfCurrentMedia");
        getPresenter().previous();
        // UT
        RKUTCenter.mediaPlayerPrevious(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
        RKUTCenter.cloudMediaPlayerPrevious(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
    }

    /**
     * 暂停 or 恢复
     */
    @OnClick(R2.id.icon_pause)
    public void pauseIconClick(View view) {
        showLoading();
        // Selected means paused, so a tap resumes. The icon is not flipped here; it waits for the
        // next updateState call.
        if (pauseIcon.isSelected()) {
            getPresenter().resume();
            // UT
            RKUTCenter.mediaPlayerPlay(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
            RKUTCenter.cloudMediaPlayerPlay(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
        } else {
            getPresenter().pause();
            // UT
            RKUTCenter.mediaPlayerPause(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
            RKUTCenter.cloudMediaPlayerPause(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
        }
    }

    /**
     * 下一首
     */
    @OnClick(R2.id.icon_center_right)
    public void nextIconClick(View view) {
        // There is no style check here, unlike the other icons.
        showLoading();

        getPresenter().next();
        // UT
        RKUTCenter.mediaPlayerNext(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
        RKUTCenter.cloudMediaPlayerNext(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
    }

    /**
     * 右操作 default，planA样式 表示循环，planB样式 表示快进
     */
    @OnClick(R2.id.icon_right)
    public void rightIconClick(View view) {

        if (TextUtils.isEmpty(getPresenter().getPlayerStyle())) {
            Logger.d("MediaPlayV3Activity rightIconClick playerStyle is null or empty");
            return;
        }
        final String curPlayStyle = getPresenter().getPlayerStyle();
        // In default and planA the right icon toggles the loop mode, and only then is loading
        // shown; in planB it seeks forward without a dialog.
        switch (curPlayStyle) {
            case "default":
            case "planA":
                //循环
                showLoading();
                singleLoopOfCurrentMedia();
                break;
            case "planB":
                //前进
                currentMediaForward();
                break;
            default:
                break;
        }
    }

    /**
     * 当前媒体 循环
     */
    private void singleLoopOfCurrentMedia() {
        Logger.d("MediaPlayV3Activity singleLoopOfCurrentMedia");
        // Selected means single loop, as set by updateSingleLoop. Cancelling logs one event and
        // enabling logs two.
        if (rightIcon.isSelected()) {
            //由单曲循环 变为列表循环
            getPresenter().cancelSingleLoop();
            // UT
            RKUTCenter.cloudMediaPlayerCancelRepeat(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
        } else {
            //由于列表循环 变为单曲循环
            getPresenter().singleLoop();
            // UT
            RKUTCenter.mediaPlayerNext(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
            RKUTCenter.cloudMediaPlayerRepeat(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
        }
    }

    /**
     * 快退
     */
    public void currentMediaBack() {
        Logger.d("MediaPlayV3Activity currentMediaBack");
        // Asks the presenter to seek with RW_15 and logs one analytics event.
        getPresenter().mediaSeekTo(MediaPositionHelper.SeekToType.RW_15);
        // UT
        RKUTCenter.mediaPlayerPrevious(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
    }

    /**
     * 快进
     */
    public void currentMediaForward() {
        Logger.d("MediaPlayV3Activity currentMediaForward");
        // Asks the presenter to seek with FF_15 and logs one analytics event.
        getPresenter().mediaSeekTo(MediaPositionHelper.SeekToType.FF_15);
        // UT
        RKUTCenter.mediaPlayerPrevious(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
    }

    @Override
    protected void initListeners() {
        // 调整音量
        volumeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent only when the drag ends, so dragging does not send a stream of volume
                // changes. The value is in the bar's own scale, as set by updateVolumeSb.
                getPresenter().setVolume(seekBar.getProgress());
                RKUTCenter.cloudMediaPlayerVolume(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
            }
        });
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the finish override below, so the exit animation applies before the
                // dismiss event is logged.
                finish();
                // UT
                RKUTCenter.mediaBasicPlayerDismiss(getUriSite(), RKMediaManager.getInstance().getCurrentPlayAppId());
            }
        });
    }


    @Override
    public void finish() {
        super.finish();
        // It must follow super.finish to affect this exit; 0 means the screen underneath gets no
        // enter animation.
        overridePendingTransition(0, R.anim.media_play_out);

    }

    @Override
    public String moduleTag() {
        return "media";
    }

    public void scaleBig() {
        Logger.i("scale  big  animation  gogogo");
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes animate together from 0.8 to 1.0, so the cover snaps to 0.8 first if it was at
        // another scale.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(coverIv, "scaleX", 0.8f, 1.0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(coverIv, "scaleY", 0.8f, 1.0f);
        animatorSet.setDuration(ANIMATOR_DURATION);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(objectAnimator).with(objectAnimator2);
        animatorSet.start();
    }

    public void scaleSmall() {
        Logger.i("scale  small  animation  gogogo");
        AnimatorSet animatorSet = new AnimatorSet();
        // The same as scaleBig but in reverse, from 1.0 down to 0.8 on both axes.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(coverIv, "scaleX", 1.0f, 0.8f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(coverIv, "scaleY", 1.0f, 0.8f);
        animatorSet.setDuration(ANIMATOR_DURATION);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(objectAnimator).with(objectAnimator2);
        animatorSet.start();
    }


    public void setCopyrightText(MediaHomeCopyrightTemplate template) {
        if (template == null || TextUtils.isEmpty(template.getSummary())) {
            copyrightTv.setText("");
            return;
        }

        copyrightTv.setText(template.getSummary());
    }

    public void showLoading() {
        Logger.d("mediaPlayV3 show loading ");
        // The dialog appears only when the presenter reports the device online; offline, the
        // command is still sent but no dialog shows.
        if (getPresenter().isCurrentDeviceOnline()) {
            showLoadingDialog(10000L, true);
        }
    }

}
