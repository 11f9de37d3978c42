package com.qualerix.mobile.core.ui.switchview

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.support.annotation.AttrRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper
import com.qualerix.mobile.base.utils.SizeUtils
import com.qualerix.mobile.core.channel.model.event.EventBattery
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.extensions.battery
import com.qualerix.mobile.core.device.extensions.isOffline
import com.qualerix.mobile.core.device.extensions.isOnline
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus
import com.qualerix.mobile.core.device.model.event.EventDevicePingStatus
import com.qualerix.mobile.core.device.model.event.EventUpdateDeviceNick
import com.qualerix.mobile.core.ui.R
import com.qualerix.mobile.core.ui.actionsheet.DropActionSheet
import com.qualerix.mobile.core.ui.actionsheet.datasource.DeviceDataSource
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Compound header view that shows the current device's nickname, a status area (ping spinner,
 * state icon or battery bar) and a dropdown arrow, and opens a device picker when tapped. It
 * registers with EventBus when constructed and unregisters when detached from the window. Every
 * redraw reads RKDeviceCenter's current device rather than the event payload, so the view always
 * reflects whichever device is current at that moment.
 */
class SwitchDeviceView @JvmOverloads constructor(val mContext: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0)
    : LinearLayout(mContext, attrs, defStyleAttr) {
    /**
     * Only SITE_RIGHT changes behaviour: it caps the nickname at 70dp, and every other value,
     * including unknown integers, gives 120dp.
     */
    companion object {
        // 位于左侧
        const val SITE_LEFT = 0
        // 位于中间
        const val SITE_CENTER = 1
        // 位于右侧
        const val SITE_RIGHT = 2
    }

    /**
     * LayoutInflater.inflate with a non-null root returns that root, so this ends up referring to
     * the SwitchDeviceView itself, and the click listener covers the whole view.
     */
    private var mRootView: View? = null
    private var deviceTxt: TextView? = null
    private var pingPb: ProgressBar? = null
    private var deviceStateIcon: ImageView? = null
    private var batteryRl: RelativeLayout? = null
    private var batteryPb: ProgressBar? = null
    /**
     * At most one charging animator is kept at a time. chargingAnimation cancels the previous one
     * before replacing it, and destroyAnimation cancels it and sets it to null.
     */
    private var animation: ObjectAnimator? = null

    private var switchIcon: IconTextView? = null

    //弹窗数据源
    var uri: String = ""
    /**
     * Nothing in this class clears this flag once it is set, so after ignoreClick() the view drops
     * touches for the rest of its life.
     */
    private var ignoreClick: Boolean = false

    /**
     * Holds one of the SITE_* values, and is read only by updateSite.
     */
    private var site: Int = 0

    /**
     * Registration happens before initView because initView already calls updateContentView. The
     * typed array is recycled only after initView has read the site attribute from it.
     */
    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val array = context.obtainStyledAttributes(attrs, R.styleable.SwitchDeviceView)
        initView(array)
        array.recycle()
        // This must run after initView, since it dereferences mRootView, which only exists once
        // the layout has been inflated.
        initListener()
    }

    private fun initListener() {
        // Tapping builds a new DropActionSheet on every click. The arrow is flipped up while the
        // sheet is open and back down in the dismiss callback.
        mRootView!!.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                DropActionSheet.newBuilder<RKDevice>(mContext)
                        .datasource(DeviceDataSource(uri))
                        .dissmissListener(object : DropActionSheet.DisMissListener<RKDevice>{
                            override fun onDismiss(data: RKDevice?) {
                                switchIcon!!.setText(getContext().getString(R.string.icon_action_sheet_arrow_down))
                            }

                        })
                        .showDeviceManagement().build().show(this@SwitchDeviceView)
                // This is set after show() has been called, so the arrow points up only once the
                // sheet has actually been requested.
                switchIcon!!.setText(getContext().getString(R.string.icon_action_sheet_arrow_up))
            }
        })
    }

    /**
     * onDetachedFromWindow unregisters, and init registers only once, so a view that is detached
     * and reattached receives no events until this is called again.
     */
    fun registerEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun ignoreClick() {
        ignoreClick = true
    }

    /**
     * Returning false without calling super drops the whole gesture: the children never see it and
     * the parent treats it as unhandled, which also disables the click listener.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if(ignoreClick == true) {
            false
        }else {
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * The LinearLayout orientation and gravity are set before inflating, so the inflated children
     * are laid out horizontally and centred.
     */
    private fun initView(typedArray: TypedArray) {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.common_layout_change_device, this)
        // 下面是ID : 包含 设备状态 设备昵称 下拉图标
        batteryRl = mRootView!!.findViewById(R.id.common_layout_change_device_battery_progress)
        batteryPb = mRootView!!.findViewById(R.id.common_layout_change_device_battery_icon)
        deviceStateIcon = mRootView!!.findViewById(R.id.common_layout_deviceStateIcon)
        pingPb = mRootView!!.findViewById(R.id.common_layout_change_device_connect_view)
        deviceTxt = mRootView!!.findViewById(R.id.common_layout_deviceTxt)
        switchIcon = mRootView!!.findViewById(R.id.common_layout_switch_txt)
        // When the XML attribute is absent, the default is SITE_RIGHT, so the nickname width is
        // 70dp.
        setSite(typedArray.getInt(R.styleable.SwitchDeviceView_site, SITE_RIGHT))
        updateContentView()
    }

    /**
     * 更新设备设置的昵称
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDeviceNick(updateDeviceNick: EventUpdateDeviceNick) {
        // The nickname is replaced only when the event's deviceId matches the current device;
        // events for any other device are logged and then ignored.
        Logger.debug("receiver device unbindDevice event, qualerixId:= "
                + updateDeviceNick.deviceId
                + " newNickName=" + updateDeviceNick.newNickName
        )
        val currentDevice = RKDeviceCenter.getInstance().currentDevice
        if (currentDevice != null && updateDeviceNick.deviceId == currentDevice.id){
            deviceTxt!!.setText(updateDeviceNick.newNickName)
        }
    }

    /**
     * 当前设备状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun currentDeviceStatusChange(event: EventCurrentDeviceStatus) {
        // The event's devicePrimaryKey is not compared, so a status event for any device triggers
        // a full redraw from the current device's own state.
        Logger.info("ChangeDeviceView received currentDeviceStatusChange "
                + " event devicePrimaryKey=" + event.devicePrimaryKey
                + " online=" + event.isOnline
        )
        //切换当前设备在线状态
        updateContentView()
    }

    /**
     * 设备开始检测连通性
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deviceStartToPing(event: EventDevicePingStatus) {
        // A ping event is filtered by device id. The redraw then reads the online, offline or ping
        // state from the current device itself, not from the event.
        val currentDevice = RKDeviceCenter.getInstance().currentDevice
        if (currentDevice != null && event.deviceId == currentDevice.id) {
            Logger.debug("device = " + event.deviceId + " state changed to ping")
            updateContentView()
        }
    }

    /**
     * 切换设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceChange(event: EventCurrentDeviceChange) {
        // A device switch calls for a full redraw, which refreshes the nickname, the arrow colour
        // and the status area for the new current device.
        Logger.debug("ChangeDeviceView received deviceChange event ")
        updateContentView()
    }

    /**
     * 获取设备电池信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetBattery(event: EventBattery) {
        // The event only decides whether to redraw. The percentage and AC state that are drawn
        // come from currentDevice.battery.
        Logger.debug("SwitchDeviceView get battery object battery = $event")
        val currentDevice = RKDeviceCenter.getInstance().currentDevice
        if (currentDevice == null) {
            return
        }
        // When the battery is absent or the device has no battery, the status area is left exactly
        // as it was.
        if (event.battery == null || !event.battery!!.hasBattery) {
            Logger.debug("received battery event, but battery is null or the device don't have battery")
            return
        }
        if (currentDevice.id == event.from) {
            batteryRl!!.visibility = View.VISIBLE
            pingPb!!.visibility = View.GONE
            deviceStateIcon!!.visibility = View.GONE
            // While on AC, the bar animates only below 100. For example, at 100 the flag is false,
            // so a static full bar is shown. updateBatteryView passes true instead, but
            // setBatteryPbColor returns early at 100 before any animation, so both paths end the
            // same way.
            if (currentDevice.battery!!.isAcConnected) {
                setBatteryPbColor(currentDevice.battery!!.getPercent().toInt(), currentDevice.battery!!.getPercent() < 100)
            } else {
                destroyAnimation()
                setBatteryPbColor(currentDevice.battery!!.getPercent().toInt(), false)
            }
        }
    }

    /**
     * With no current device, the view keeps whatever it last showed. Otherwise the arrow colour,
     * nickname and status area are refreshed, in that order.
     */
    fun updateContentView() {
        val currentDevice = RKDeviceCenter.getInstance().currentDevice
        if (currentDevice == null) {
            Logger.debug("currentDevice is null")
            return
        }
        updateTextStyle()
        deviceTxt!!.setText(currentDevice.nick)
        updateBatteryView(currentDevice) // 更新电量设置
    }

    /**
     * 更新电量显示
     */
    private fun updateBatteryView(currentDevice: RKDevice) {
        Logger.info("currentDevice = $currentDevice")
        // Online devices get black text. The branch then depends on whether battery info exists
        // and whether AC is connected.
        if (currentDevice.isOnline) {
            deviceTxt!!.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_black_color))
            // 如果之前没电量信息
            if (currentDevice.battery == null || !currentDevice.battery!!.hasBattery) {
                // Online without battery info, the pin icon replaces the battery bar and any
                // running charge animation is stopped.
                Logger.debug("device = " + currentDevice.id + " don't get battery info or device don't have battery")
                destroyAnimation()
                batteryRl!!.visibility = View.GONE
                pingPb!!.visibility = View.GONE
                deviceStateIcon!!.visibility = View.VISIBLE
                deviceStateIcon!!.setImageResource(R.drawable.pin_navigation)
                return
            }
            pingPb!!.visibility = View.GONE
            deviceStateIcon!!.visibility = View.GONE
            batteryRl!!.visibility = View.VISIBLE
            // 如果设备在充电中
            if (currentDevice.battery!!.isAcConnected) {
                Logger.debug("device = " + currentDevice.id + " has connected electric"
                        + ", electric = "
                        + currentDevice.battery!!.getPercent()
                )
                // Charging passes true, so setBatteryPbColor starts the looping fill animation for
                // any level between 1 and 99.
                setBatteryPbColor(
                        currentDevice.battery!!.getPercent().toInt(),
                        true
                )
            } else {
                Logger.debug("device = " + currentDevice.id + " don't connect electric"
                        + ", electric = "
                        + currentDevice.battery!!.getPercent()
                )
                // The animation is stopped here, and setBatteryPbColor stops it again for the
                // non-charging case; both calls are harmless when nothing is running.
                destroyAnimation()
                setBatteryPbColor(
                         currentDevice.battery!!.getPercent().toInt(),
                        false
                )
            }
        } else if (currentDevice.isOffline) {
            // 处于离线状态
            destroyAnimation()
            // Offline devices show the offline icon and grey text, with both the spinner and the
            // battery bar hidden.
            pingPb!!.visibility = View.GONE
            batteryRl!!.visibility = View.GONE
            deviceStateIcon!!.visibility = View.VISIBLE
            deviceStateIcon!!.setImageResource(R.drawable.offline_navigation)
            deviceTxt!!.setTextColor(ContextCompat.getColor(mContext, R.color.common_gray_text))
        } else {
            // 处于ping状态
            destroyAnimation()
            // In the ping state only the spinner is visible, and the text stays black.
            pingPb!!.visibility = View.VISIBLE
            batteryRl!!.visibility = View.GONE
            deviceStateIcon!!.visibility = View.GONE
            deviceTxt!!.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_black_color))
        }
    }

    /**
     * Public entry point that only re-applies the grey arrow colour.
     */
    fun setStyle() {
        updateTextStyle()
    }

    private fun updateTextStyle() {
        switchIcon!!.setTextColor(ContextCompat.getColor(mContext, R.color.common_gray_text))
    }

    /**
     * Can be called after construction. It stores the value and immediately re-applies the
     * nickname width, overwriting any width set by setDeviceTxtMaxWidth.
     */
    fun setSite(site: Int) {
        Logger.debug("setSite is called site=$site")
        this.site = site
        updateSite()
    }

    private fun updateSite() {
        if (SITE_RIGHT == site) {
            deviceTxt!!.maxWidth = SizeUtils.dp2px(70)
        } else {
            deviceTxt!!.maxWidth = SizeUtils.dp2px(120)
        }
    }

    /**
     * Overrides the width chosen by the site until setSite is called again. It logs a warning and
     * returns if the text view has not been looked up yet.
     */
    fun setDeviceTxtMaxWidth(sizeDP: Int){
        if (deviceTxt == null) {
            Logger.warn("This deviceTxt is empty.")
            return
        }
        deviceTxt!!.maxWidth = SizeUtils.dp2px(sizeDP)
    }

    /**
     * Events that arrive while the view is detached are not received, so the view redraws from the
     * current device's state each time it is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateContentView()
    }

    /**
     * Stops any charge animation so it does not keep running on a view that is off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        destroyAnimation()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 设置电量颜色和背景
     */
    private fun setBatteryPbColor(battery: Int, isCharging: Boolean) {
        if (batteryRl!!.visibility != View.VISIBLE) {
            batteryRl!!.visibility = View.VISIBLE
        }
        // 如果不是在充电中
        if (!isCharging) {
            destroyAnimation()
        }
        // mutate() gives this bar its own drawable state, so the colour filter does not spread to
        // other views that use the same progress drawable resource.
        val drawable = batteryPb!!.progressDrawable.mutate()
        batteryPb!!.progress = battery
        if (100 == battery) {
            batteryRl!!.setBackgroundResource(R.drawable.battery_navigation)
            drawable.setColorFilter(ContextCompat.getColor(mContext, R.color.qualerix_main_color), PorterDuff.Mode.SRC_IN)
            destroyAnimation()
            batteryPb!!.progress = battery
            // The filtered drawable is assigned back to the bar so the new tint takes effect.
            batteryPb!!.progressDrawable = drawable
            return
        }
        if (battery > 60) {
            batteryRl!!.setBackgroundResource(R.drawable.battery_navigation)
            drawable.setColorFilter(ContextCompat.getColor(mContext, R.color.qualerix_main_color), PorterDuff.Mode.SRC_IN)
            batteryPb!!.progress = battery
            if (isCharging) {
                chargingAnimation(battery)
            } else {
                destroyAnimation()
                batteryPb!!.progress = battery
            }
            batteryPb!!.progressDrawable = drawable
            return
        }
        if (battery > 20) {
            batteryRl!!.setBackgroundResource(R.drawable.battery_navigation)
            drawable.setColorFilter(ContextCompat.getColor(mContext, R.color.device_battery_yellow), PorterDuff.Mode.SRC_IN)
            if (isCharging) {
                chargingAnimation(battery)
            } else {
                destroyAnimation()
                batteryPb!!.progress = battery
            }
            batteryPb!!.progressDrawable = drawable
            return
        }
        if (battery > 0) {
            batteryRl!!.setBackgroundResource(R.drawable.battery_navigation_empty)
            drawable.setColorFilter(ContextCompat.getColor(mContext, R.color.common_red_text), PorterDuff.Mode.SRC_IN)
            if (isCharging) {
                chargingAnimation(battery)
            } else {
                destroyAnimation()
                batteryPb!!.progress = battery
            }
            batteryPb!!.progressDrawable = drawable
        }
    }

    /**
     * 充电中动画
     */
    private fun chargingAnimation(battery: Int) {
        Logger.debug("chargingAnimation is called, start animation")
        // Levels 91–99 start from 90, so the sweep always covers at least 10 points. For example,
        // 95 animates 90→100, while 70 animates 70→100. Each sweep lasts 3s and restarts forever.
        val from = if (battery in 91..99) 90 else battery
        ThreadPoolHelper.runOnUiThread(Runnable {
            // Cancelling the previous animator first prevents two animators from writing to
            // progress at the same time.
            if (animation != null) {
                animation!!.cancel()
                animation = null
            }
            animation =
                    ObjectAnimator.ofInt(batteryPb!!, "progress", from, 100)
            animation!!.duration = 3000L
            animation!!.repeatCount = ObjectAnimator.INFINITE
            animation!!.interpolator = DecelerateInterpolator()
            animation!!.repeatMode = ObjectAnimator.RESTART
            animation!!.start()
        })
    }

    /**
     * Runs through the same ThreadPoolHelper.runOnUiThread call as chargingAnimation.
     * clearAnimation removes view-level animations, while the ObjectAnimator is cancelled and
     * dropped separately.
     */
    private fun destroyAnimation() {
        Logger.debug("destroyAnimation is called")
        ThreadPoolHelper.runOnUiThread(Runnable {
            batteryPb!!.clearAnimation()
            if (animation != null) {
                animation!!.pause()
                animation!!.cancel()
                animation = null
            }
        })
    }

    /**
     * The TextView textSize setter treats the value as scaled pixels (sp).
     */
    fun setDeviceTxtSize(size: Int) {
        deviceTxt!!.textSize = size.toFloat()
    }

    /**
     * The value is likewise applied in scaled pixels (sp) to the arrow icon's text.
     */
    fun setSwitchIconSize(size: Int) {
        switchIcon!!.textSize = size.toFloat()
    }
}
