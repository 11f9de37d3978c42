/*
 * Shows a looping music animation over a shadow image and opens the media player screen when
 * tapped. The style setter tints and scales the animation, loads it and registers for EventBus
 * events; attaching to and detaching from a window also registers and unregisters. Media events
 * start or pause the animation. A channel disconnect, a change of current device or a device going
 * offline all stop it. A tap first calls the optional icon listener, then routes to the player and
 * sets the transition, so the context must be an Activity.
 */
package com.qualerix.mobile.core.ui.mediaplayer

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.channel.model.event.EventChannelDisconnect
import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.extensions.isOnline
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus
import com.qualerix.mobile.core.ui.R
import com.qualerix.mobile.router.Router

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MediaPlayAlbum : RelativeLayout {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style {
        companion object {
            /**
             * These values are read only by initContent; any other value takes its else branch,
             * which looks the same as BLACK.
             */
            const val WHITE = 0
            const val BLACK = 1
            const val NONE = 2
            const val BLACK_NORMAL = 3
        }
    }

    private var lottie: LottieAnimationView? = null
    private var shadow: ImageView? = null
    @Style
    var style: Int = Style.WHITE
        set(value) {
            field = value
            initContent()
        }
    private var iconClickListener: IconClickListener? = null

    companion object {
        private const val NORMAL_SCALE = 0.53f
        private const val SMALL_SCALE = 0.41f
        private const val MEDIA_PLAY = "qualerix://media/v3/player"
    }

    interface IconClickListener {
        fun onClick()
    }

    /**
     * This only stores the icon callback; the view's own click handler set in initView keeps doing
     * the navigation.
     */
    fun setOnClickListener(mClickListener: IconClickListener) {
        iconClickListener = mClickListener
    }

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : super(context, attrs, defStyle) {
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.MediaPlayAlbum)
        initView(context, ta)
        // Recycling happens only after initView, because initView reads playIconStyle from the
        // array.
        ta.recycle()
    }

    private fun initView(context: Context, ta: TypedArray?) {
        val mainView = View.inflate(context, R.layout.common_layout_media_play_album, this)
        shadow = mainView!!.findViewById<View>(R.id.common_layout_media_play_album_shadow) as ImageView?
        lottie = mainView.findViewById<View>(R.id.common_layout_media_play_album_lottie) as LottieAnimationView?
        if (ta != null) {
            // A missing attribute falls back to WHITE. Going through the setter applies the style
            // and loads the animation.
            style = ta.getInt(R.styleable.MediaPlayAlbum_playIconStyle, Style.WHITE)
        }
        // The OnClickListener overload replaces the view's click handler. The icon listener runs
        // before the route starts.
        setOnClickListener(OnClickListener {
            iconClickListener?.let {
                iconClickListener!!.onClick()
            }
            Router.Builder(context, MEDIA_PLAY).start()
            (context as Activity).overridePendingTransition(R.anim.media_play_activity_in, R.anim.activity_stay)
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // initContent may already have registered this view, and EventBus rejects a second
        // registration, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    private fun initContent() {
        when (style) {
            Style.WHITE -> {
                // LIGHTEN keeps the larger value of each channel, so a white filter raises every
                // pixel to full and turns the whole animation white.
                val porterDuffColorFilter = PorterDuffColorFilter(0xFFFFFFFF.toInt(), PorterDuff.Mode.LIGHTEN)
                lottie!!.addValueCallback(
                        KeyPath("**"), LottieProperty.COLOR_FILTER,
                        LottieValueCallback(porterDuffColorFilter)
                )
                // With NORMAL_SCALE at 0.53 against SMALL_SCALE at 0.41, the BLACK look is about a
                // quarter smaller.
                lottie!!.scale = NORMAL_SCALE
            }
            Style.BLACK -> {
                shadow!!.setImageResource(R.drawable.common_gray_solid_bg)
                lottie!!.scale = SMALL_SCALE
            }
            Style.NONE -> {
                lottie!!.scale = NORMAL_SCALE
            }
            Style.BLACK_NORMAL -> {
                // A black filter under LIGHTEN keeps the larger of each channel and zero, so the
                // animation's own colors stay as drawn.
                val porterDuffColorFilterDefault = PorterDuffColorFilter(0xFF000000.toInt(), PorterDuff.Mode.LIGHTEN)
                lottie!!.addValueCallback(
                        KeyPath("**"), LottieProperty.COLOR_FILTER,
                        LottieValueCallback(porterDuffColorFilterDefault)
                )
                lottie!!.scale = NORMAL_SCALE
            }
            else -> {
                shadow!!.setImageResource(R.drawable.common_gray_solid_bg)
                lottie!!.scale = SMALL_SCALE
            }
        }

        // The asset is reloaded on every style change. With infinite repeats, the animation runs
        // until pauseRotate cancels it.
        lottie!!.setAnimation("music_playing.json")
        lottie!!.repeatCount = LottieDrawable.INFINITE
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    fun detach() {
        Logger.debug("MediaPlayAlbum" + "  detach ")
        // Unregistering lets callers stop events before the view leaves the window.
        // onDetachedFromWindow unregisters again later.
        EventBus.getDefault().unregister(this)
    }

    fun setBackgroundAlpha(alpha: Float) {
        if (shadow != null) shadow!!.alpha = alpha
    }

    // Interpolates between the small and the normal scale
    fun setScale(progress: Float) {
        // Linear from SMALL_SCALE to NORMAL_SCALE. For example, progress 0 gives 0.41, 0.5 gives
        // 0.06 + 0.41 = 0.47, and 1 gives 0.53. Progress is not clamped, so 2 gives 0.65.
        val scale = (NORMAL_SCALE - SMALL_SCALE) * progress + SMALL_SCALE
        if (lottie != null) lottie!!.scale = scale
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaPlayInfo(eventMediaCommon: MediaEventTemplate?) {
        Logger.debug("MediaPlayAlbum received onMediaPlayInfo is called ")
        if (eventMediaCommon == null)
            return

        val companyMiniDevice = RKDeviceCenter.getInstance().currentDevice
        // Without an online current device, any media event only stops the animation, whatever
        // state it carries.
        if (companyMiniDevice == null || !companyMiniDevice.isOnline) {
            Logger.error("MediaPlayAlbum received onMediaPlayInfo msg but currentDevice is empty or offline")
            doStop()
            return
        }

        val state = eventMediaCommon.controlInfo?.state
        // An empty state, or one other than these three, leaves the animation as it is.
        if (!state.isNullOrEmpty()) {
            when (state) {
                "PLAYING" -> {
                    Logger.debug("mini bar received ON_PLAYING")
                    doPlaying()
                }
                "PAUSED" -> {
                    Logger.debug("mini bar received PAUSED")
                    doPause()
                }
                "STOPPED" -> {
                    Logger.debug("mini bar received STOPPED")
                    doStop()
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRCDisconnect(disconnect: EventChannelDisconnect) {
        Logger.debug("miniBar receiver RCDisconnect  so hide ")
        doStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentDeviceChange(currentDeviceChange: EventCurrentDeviceChange) {
        Logger.info("miniBar receiver onCurrentDeviceChange  so hide ")
        doStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentDeviceStatus(event: EventCurrentDeviceStatus) {
        Logger.info("miniBar receiver onCurrentDeviceStatus change devicePrimaryKey = " + event.devicePrimaryKey + " online=" + event.isOnline)
        // An event with online set to true is ignored; it never restarts playback.
        if (!event.isOnline) doStop()
    }

    private fun doPlaying() {
        startRotate()
    }

    private fun doPause() {
        pauseRotate()
    }

    /**
     * Stopping and pausing both cancel the animation; nothing separates the two here.
     */
    private fun doStop() {
        pauseRotate()
    }

    fun startRotate() {
        Logger.info("startRotate is called ")
        // The guard keeps repeated PLAYING events from restarting an animation that is already
        // running.
        if (lottie!!.isAnimating) return
        lottie!!.playAnimation()
    }

    fun pauseRotate() {
        Logger.info("pauseRotate is called ")
        // Cancelling only when animating makes repeated stop, pause and disconnect events
        // harmless.
        if (!lottie!!.isAnimating) return
        lottie!!.cancelAnimation()
    }
}
