/*
 * Renders one device row in an action sheet: the name, a status line, a checkmark for the selected
 * device, a divider, and either a status icon, a spinner or a battery gauge. onSetViewsData sets
 * the checkmark and divider from the data source and the row position, then picks one of three
 * private renderers by device state. The online renderer builds the status text and passes the
 * battery level to setBatteryPbColor. That method tints the gauge by level and starts or stops a
 * looping charging animator, which is kept both in the animation field and in batteryPb's tag so
 * onReleaseViews can cancel it when the view is reused.
 */
package com.qualerix.mobile.core.ui.actionsheet.item

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.device.DeviceState
import com.qualerix.mobile.core.device.extensions.battery
import com.qualerix.mobile.core.device.extensions.state
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.core.ui.R
import com.qualerix.mobile.core.ui.actionsheet.datasource.ActionSheetDataSource
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView
import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseItem
import com.qualerix.mobile.viewcomponent.recyclerview.item.BaseViewHolder

/**
 * @Description item描述设备
 */
class ActionDeviceItem(data: RKDevice) : BaseItem<RKDevice>(data) {
    /**
     * While null, no row gets the checkmark in onSetViewsData, but deviceOnLine dereferences it
     * with !!, so it must be set before an online device is bound.
     */
    var datasource: ActionSheetDataSource<RKDevice>? = null

    @BindView(R.id.common_action_sheet_device_name_tv)
    lateinit var nameTxt: TextView

    @BindView(R.id.common_action_sheet_device_status_tv)
    lateinit var statusTxt: IconTextView

    @BindView(R.id.common_action_sheet_state_icon)
    lateinit var statusIcon: ImageView

    @BindView(R.id.common_action_sheet_pb)
    lateinit var statusPb: ProgressBar

    @BindView(R.id.common_action_sheet_battery_icon)
    lateinit var batteryPb: ProgressBar

    @BindView(R.id.common_action_sheet_battery_progress)
    lateinit var batteryLayer: RelativeLayout

    @BindView(R.id.common_action_sheet_checkmark)
    lateinit var checkmarkIcon: IconTextView

    @BindView(R.id.common_action_sheet_divider)
    lateinit var divider: View

    /**
     * The charging animator this item started, or null; chargingAnimation replaces it and
     * destroyAnimation cancels and clears it.
     */
    private var animation: ObjectAnimator? = null

    override fun getViewType(): Int {
        return 123
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.common_item_action_sheet
    }

    override fun onReleaseViews(holder: BaseViewHolder, sectionKey: Int, sectionItemPosition: Int) {
        // Resets the name and checkmark so a reused view does not show them for its next item.
        nameTxt.text = ""
        checkmarkIcon.visibility = View.GONE
        // The row's view may still run the charging animator of the device it showed before.
        (batteryPb.tag as? ObjectAnimator)?.cancel()
    }

    fun setDataSource(dataSource: ActionSheetDataSource<RKDevice>) {
        this.datasource = dataSource
    }

    /**
     * view data设置逻辑
     */
    override fun onSetViewsData(holder: BaseViewHolder, sectionKey: Int, sectionItemPosition: Int) {
        // 选中设备显示勾选标记 Selected device shows checkmark
        if (datasource != null && data == datasource!!.setSelectedData()){
            // The value returned by setSelectedData() is compared with data by equality, so a
            // different but equal RKDevice instance also counts as selected.
            checkmarkIcon.visibility = View.VISIBLE
            nameTxt.setTextColor(getColor(R.color.qualerix_main_color))
            statusTxt.setTextColor(getColor(R.color.qualerix_main_color))
        }else {
            checkmarkIcon.visibility = View.GONE
        }
        //第一项不显示（分割线） First one don't show divider
        if (sectionItemPosition == 0) {
            divider.visibility = View.GONE
        } else {
            divider.visibility = View.VISIBLE
        }

        // The state comes from the state extension; any other state calls no renderer, so the
        // status views keep whatever they showed before.
        when (data.state) {
            DeviceState.OFFLINE -> deviceOffLine()
            DeviceState.ONLINE -> deviceOnLine()
            DeviceState.PING -> devicePing()
            else -> Unit
        }
        nameTxt.text = data.nick
    }

    fun setChecked(checked: Boolean) {
        if (checkmarkIcon == null) return
        checkmarkIcon.visibility = if (checked) View.VISIBLE else View.GONE
    }

    /**
     * device is off line
     */
    private fun deviceOffLine() {
        // Stops any charging animator and hides the spinner and gauge, so only the offline icon
        // and gray text remain.
        Logger.debug("device = ${data.id} is offline")
        destroyAnimation()
        nameTxt.setTextColor(getColor(R.color.common_gray_text))
        statusTxt.setTextColor(getColor(R.color.common_gray_text))
        statusIcon.visibility = View.VISIBLE
        statusPb.visibility = View.INVISIBLE
        batteryLayer.visibility = View.INVISIBLE
        statusIcon.setImageResource(R.drawable.offline)
        statusTxt.text = context.getString(R.string.action_item_device_offline)
    }

    /**
     * device is on line
     */
    private fun deviceOnLine() {
        Logger.debug("device = ${data.id} is online")

        // Repeats the selection test because this line always sets the name color, so an
        // unselected online row gets black here.
        if (data == datasource!!.setSelectedData()) {
            nameTxt.setTextColor(getColor(R.color.qualerix_main_color))
        } else {
            nameTxt.setTextColor(getColor(R.color.common_text_black_color))
        }
        statusIcon.visibility = View.VISIBLE
        statusPb.visibility = View.INVISIBLE

        // This local shadows the statusTxt field, which is why the field is written as
        // this.statusTxt below; battery text is appended only when the percent is above zero, so
        // zero shows the plain online text.
        var statusTxt = context.getString(R.string.action_item_device_online)
        if (data?.battery != null && data?.battery!!.getPercent() > 0) {
            statusTxt = "$statusTxt${context.getString(R.string.icon_dot)}${context.getString(R.string.action_item_device_battery)}${data?.battery!!.getPercent()}${
                context.getString(R.string.action_item_device_battery_suffix)
            }"
        }
        this.statusTxt.text = statusTxt

        // With a battery the gauge replaces the icon and spinner; charging is passed only when AC
        // is connected and the percent is below 100, so a plugged-in device at 100 shows a still,
        // full gauge.
        if (data?.battery != null && data?.battery!!.hasBattery) {
            batteryLayer.visibility = View.VISIBLE
            statusPb.visibility = View.INVISIBLE
            statusIcon.visibility = View.INVISIBLE
            if (data?.battery!!.isAcConnected) {
                Logger.debug("ActionDeviceItem device = ${data.id} connect electricity, battery = ${data?.battery}")
                setBatteryPbColor(data?.battery!!.getPercent().toInt(), data?.battery!!.getPercent() < 100)
            } else {
                Logger.debug("ActionDeviceItem device = ${data.id} don't connect electricity, battery = ${data?.battery}")
                setBatteryPbColor(data?.battery!!.getPercent().toInt(), false)
            }
        } else {
            Logger.debug("ActionDeviceItem device = ${data.id} don't get battery info or device don't have battery")
            Logger.debug("在线没有电池 没有充电")
            // Without battery info any animator is stopped and the pin icon is shown instead of
            // the gauge.
            destroyAnimation()
            batteryLayer.visibility = View.INVISIBLE
            statusPb.visibility = View.INVISIBLE
            statusIcon.visibility = View.VISIBLE
            statusIcon.setImageResource(R.drawable.pin_navigation)
        }
    }

    /**
     * device is ping
     */
    private fun devicePing() {
        // The spinner replaces the icon and gauge; text colors are not changed here.
        Logger.debug("device = ${data.id} is ping")
        destroyAnimation()
        statusIcon.visibility = View.INVISIBLE
        statusPb.visibility = View.VISIBLE
        batteryLayer.visibility = View.INVISIBLE
        statusTxt.text = context.getString(R.string.action_item_device_ping)
    }

    /**
     * 根据电量设置电池Pb显示以及是否显示charging动画
     */
    private fun setBatteryPbColor(battery: Int, isCharging: Boolean) {
        Logger.debug("ActionItem setBatteryPbColor, battery = $battery isCharging = $isCharging")
        // A non-charging call stops the animator first, before any level branch runs.
        if (!isCharging) {
            destroyAnimation()
        }

        // mutate() gives this bar its own drawable, so the color filter below does not tint other
        // bars that share the same drawable state.
        val d = batteryPb.progressDrawable.mutate()
        batteryPb.progress = battery

        // Levels map as follows: exactly 100 is full in the main color, 61 to 99 the main color,
        // 21 to 60 yellow, 1 to 20 red on the empty background; for example 45 takes the yellow
        // branch. A level of 0 or below, or above 100, matches no branch, so only the progress
        // changes.
        if (100 == battery) {
            batteryLayer.setBackgroundResource(R.drawable.battery_navigation)
            d.setColorFilter(getColor(R.color.qualerix_main_color), PorterDuff.Mode.SRC_IN)
            Logger.debug("电量等于100，stop animation")
            destroyAnimation()
            batteryPb.progress = battery
            // The mutated, tinted drawable is set back on the bar in every branch that tints it.
            batteryPb.progressDrawable = d
        } else if (battery > 60) {
            batteryLayer.setBackgroundResource(R.drawable.battery_navigation)
            d.setColorFilter(getColor(R.color.qualerix_main_color), PorterDuff.Mode.SRC_IN)
            batteryPb.progress = battery
            if (isCharging) {
                chargingAnimation(battery)
            } else {
                destroyAnimation()
                batteryPb.progress = battery
            }
            batteryPb.progressDrawable = d
        } else if (battery > 20) {
            batteryLayer.setBackgroundResource(R.drawable.battery_navigation)
            d.setColorFilter(getColor(R.color.device_battery_yellow), PorterDuff.Mode.SRC_IN)
            if (isCharging) {
                chargingAnimation(battery)
            } else {
                destroyAnimation()
                batteryPb.progress = battery
            }
            batteryPb.progressDrawable = d
        } else if (battery > 0) {
            batteryLayer.setBackgroundResource(R.drawable.battery_navigation_empty)
            d.setColorFilter(getColor(R.color.common_red_text), PorterDuff.Mode.SRC_IN)
            if (isCharging) {
                chargingAnimation(battery)
            } else {
                destroyAnimation()
                batteryPb.progress = battery
            }
            batteryPb.progressDrawable = d
        }
    }

    /**
     * 设备电池charging效果
     */
    private fun chargingAnimation(lastPosition: Int) {
        var battery = lastPosition
        Logger.debug("ActionItem chargingAnimation")
        // Levels 91 to 99 start the sweep at 90, so the animation still moves at least 10 points;
        // for example 95 animates 90 to 100, while 45 animates 45 to 100.
        if (91 <= battery && 99 >= battery) {
            battery = 90
        }
        // The old animator is cancelled first, so two animators never drive the same progress
        // value.
        if (animation != null) {
            animation!!.cancel()
            animation = null
        }
        animation = ObjectAnimator.ofInt(batteryPb, "progress", battery, 100)
        animation!!.duration = 3000
        // A repeat count of -1 repeats forever; each 3000 ms cycle restarts from the start value
        // and slows as it nears 100.
        animation!!.repeatCount = -1
        animation!!.interpolator = DecelerateInterpolator()
        animation!!.repeatMode = ValueAnimator.RESTART
        animation!!.start()
        // Storing the animator on the view lets onReleaseViews cancel it from the view alone.
        batteryPb.tag = animation
    }

    /**
     * 销毁charging动画
     */
    private fun destroyAnimation() {
        Logger.debug("ActionItem destroyAnimation")
        // clearAnimation only removes a view Animation; the ObjectAnimator is stopped through the
        // field, and batteryPb.tag still refers to it afterwards.
        batteryPb.clearAnimation()
        if (animation != null) {
            animation!!.pause()
            animation!!.cancel()
            animation = null
        }
    }

}
