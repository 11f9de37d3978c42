/*
 * Compound view that shows a looping Lottie animation over a shadow image, opens the media player
 * on click, and starts or pauses the animation from playback events on the EventBus. The style set
 * from the XML attribute or by setStyle picks the tint and scale, loads the animation and asks the
 * current device for its play info. Replies and device events arrive on the main thread and map to
 * play or pause.
 */
package com.qualerix.mobile.appbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.core.channel.model.event.EventChannelDisconnect;
import com.qualerix.mobile.skill.media.helper.MediaEventHelper;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaPlayAlbum extends RelativeLayout {
    private static final float NORMAL_SCALE = 0.53f;
    private static final float SMALL_SCALE = 0.41f;
    private LottieAnimationView lottie;
    private ImageView shadow;
    private int style;

    /**
     * The values are plain ints rather than an enum, and they are not in order: NONE is 2 and
     * BLACK_NORMAL is 3.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
        int WHITE = 0;
        int BLACK = 1;
        int BLACK_NORMAL = 3;

        int NONE = 2;
    }

    private IconClickListener iconClickListener;

    /**
     * This overload takes an IconClickListener, not a View.OnClickListener, and only stores the
     * callback; the view's own click handler calls it before navigating.
     */
    public void setOnClickListener(IconClickListener iconClickListener) {
        this.iconClickListener = iconClickListener;
    }

    public MediaPlayAlbum(Context context) {
        super(context);
        // No TypedArray is passed here, so style stays 0 and initContent does not run until
        // setStyle is called; until then no animation is loaded and no play info is requested.
        initView(context, null);
    }

    public MediaPlayAlbum(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPlayAlbum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediaPlayAlbum);
        initView(context, typedArray);
        typedArray.recycle();
    }

    public void setStyle(@Style int style) {
        this.style = style;
        initContent();
    }

    private void initView(final Context context, TypedArray typedArray) {
        // The lambda takes a View argument, so it resolves to View.setOnClickListener, not the
        // IconClickListener overload above.
        setOnClickListener(v -> {
            if (null != iconClickListener) {
                iconClickListener.onClick();
            }
            // The view's context must be a QualerixActivity, or the cast throws on click.
            QualerixActivity qualerixActivity = (QualerixActivity) context;
            qualerixActivity.Router("qualerix://media/v3/player").start();
            ((QualerixActivity) context).overridePendingTransition(R.anim.media_play_activity_in, R.anim.activity_stay);
        });
        View view = View.inflate(context, R.layout.common_layout_media_play_album, this);

        shadow = view.findViewById(R.id.common_layout_media_play_album_shadow);
        lottie = view.findViewById(R.id.common_layout_media_play_album_lottie);
        // The lookups above must come first, because setStyle leads into initContent, which uses
        // both lottie and shadow. With the attribute absent, the default 0 selects WHITE.
        if (null != typedArray) {
            style = typedArray.getInt(R.styleable.MediaPlayAlbum_playIconStyle, 0);
            setStyle(style);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded because initContent may already have registered this view; a second register
        // call without the check would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void initContent() {
        switch (style) {
            case Style.NONE:
                lottie.setScale(NORMAL_SCALE);
                break;
            case Style.BLACK_NORMAL:
                // KeyPath "**" matches every layer, so the filter tints the whole animation. Each
                // call adds another value callback.
                PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.LIGHTEN);
                lottie.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<>(porterDuffColorFilter));
                lottie.setScale(NORMAL_SCALE);

                break;
            case Style.WHITE:
                PorterDuffColorFilter porterDuffColorFilter1 = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.LIGHTEN);
                lottie.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<>(porterDuffColorFilter1));
                lottie.setScale(NORMAL_SCALE);

                break;
            case Style.BLACK:
            // BLACK and any unknown value take this branch. It is the only branch that replaces
            // the shadow image, and the only one that uses the smaller scale.
            default:
                shadow.setImageResource(R.drawable.common_gray_solid_bg);
                lottie.setScale(SMALL_SCALE);
                break;
        }

        // The animation asset is loaded after the switch in every style, and it only plays once
        // startRotate is called.
        lottie.setAnimation("music_playing.json");
        lottie.loop(true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RKDevice rkDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (rkDevice == null) {
            Logger.e("initContent current device is null");
            return;
        }
        String deviceId = rkDevice.getId();
        String deviceTypeId = rkDevice.getDeviceTypeId();
        // The reply is expected to come back as a MediaEventTemplate event, which onMediaPlayInfo
        // handles. That is why registration happens just before this request.
        MediaEventHelper.INSTANCE.requestPlayInfo(deviceId, deviceTypeId);
    }

    public void detach() {
        Logger.d("MediaPlayAlbum  detach ");
        EventBus.getDefault().unregister(this);
    }

    public void setBackgroundAlpha(float alpha) {
        if (null != shadow) {
            shadow.setAlpha(alpha);
        }
    }

    public void setScale(float scale) {
        // Linear interpolation between the two scales: 0 gives 0.41, 0.5 gives 0.47 and 1 gives
        // 0.53.
        float i = SMALL_SCALE + (NORMAL_SCALE - SMALL_SCALE) * scale;
        if (null != lottie) {
            lottie.setScale(i);
        }
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the UI thread, which these handlers need because
     * they touch the Lottie view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaPlayInfo(MediaEventTemplate template) {
        Logger.d("MediaPlayAlbum received onMediaPlayInfo is called ");
        if (template == null) {
            return;
        }

        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        // A missing or offline current device stops the animation, whatever state the template
        // reports.
        if (currentDevice == null || !RKDeviceExtensionsKt.isOnline(currentDevice)) {
            Logger.e("MediaPlayAlbum received onMediaPlayInfo msg but currentDevice is empty or offline");
            doStop();
            return;
        }


        final String state = template.getControlInfo().getState();
        // Only these three exact upper-case states do anything; an empty or unknown state leaves
        // the animation as it is.
        if (!TextUtils.isEmpty(state)) {
            switch (state) {
                case "PAUSED":
                    Logger.d("mini bar received PAUSED");
                    doPause();
                    break;
                case "PLAYING":
                    Logger.d("mini bar received ON_PLAYING");

                    doPlaying();
                    break;
                case "STOPPED":
                    Logger.d("mini bar received STOPPED");
                    doStop();
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRCDisconnect(EventChannelDisconnect event) {
        Logger.d("miniBar receiver RCDisconnect  so hide ");
        doStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentDeviceChange(EventCurrentDeviceChange event) {
        Logger.i("miniBar receiver onCurrentDeviceChange  so hide ");
        doStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentDeviceStatus(EventCurrentDeviceStatus event) {
        // Only an offline status stops the animation; coming back online does not restart it,
        // which waits for a PLAYING play-info event.
        Logger.i("miniBar receiver onCurrentDeviceStatus change devicePrimaryKey = " + event.getDevicePrimaryKey() + " online=" + event.isOnline());
        if (!event.isOnline()) {
            doStop();
        }

    }

    private void doPlaying() {
        startRotate();
    }

    private void doPause() {
        pauseRotate();
    }

    /**
     * Stop and pause are handled the same way, so both leave the animation halted rather than
     * resetting it.
     */
    private void doStop() {
        pauseRotate();
    }

    public void startRotate() {
        Logger.i("startRotate is called ");
        // The check keeps playAnimation from being called again while the loop is already running.
        if (lottie.isAnimating()) {
            return;
        }
        lottie.playAnimation();
    }

    public void pauseRotate() {
        Logger.i("pauseRotate is called ");
        if (!lottie.isAnimating()) {
            return;
        }
        lottie.cancelAnimation();
    }

    public interface IconClickListener {
        void onClick();
    }

    public int getStyle() {
        return style;
    }
}
