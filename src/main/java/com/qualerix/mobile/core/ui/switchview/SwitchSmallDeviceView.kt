/*
 * Shows a small tappable icon that opens a device-picking DropActionSheet with a device-management
 * entry, built from the uri property. The view is set up only when RKDeviceCenter's cached device
 * list holds more than one device; otherwise it stays empty and only logs. The icon color comes
 * from the switchIconStyle XML attribute at construction and can later be changed with setStyle.
 */
package com.qualerix.mobile.core.ui.switchview

import android.content.Context
import android.content.res.TypedArray
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.qualerix.mobile.base.logger.Logger
import com.qualerix.mobile.core.device.RKDeviceCenter
import com.qualerix.mobile.core.device.model.RKDevice
import com.qualerix.mobile.core.device.getCachedDeviceList
import com.qualerix.mobile.core.ui.R
import com.qualerix.mobile.core.ui.actionsheet.DropActionSheet
import com.qualerix.mobile.core.ui.actionsheet.datasource.DeviceDataSource
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView

import kotlin.annotation.AnnotationRetention

class SwitchSmallDeviceView @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(mContext, attrs, defStyleAttr) {

    private var mRootView: View? = null

    private var switchIcon: IconTextView? = null

    /**
     * Holds one of the Style constants, WHITE unless XML or setStyle changes it.
     */
    @Style
    private var style = Style.WHITE

    /**
     * Read on every tap; it must be non-null by then, or the click throws.
     */
    var uri: String? = null

    init {
        // Checked once at construction: with 0 or 1 devices there is no layout, no click listener
        // and no switchIcon, so setStyle returns at once.
        if (RKDeviceCenter.getInstance().getCachedDeviceList().size <= 1) {
            Logger.error("SwitchSmallDeviceView device count <= 1, so don't show switchView")
        } else {
            // The typed array is read in initView and then recycled, since it must not be used
            // after recycle.
            val array = mContext.obtainStyledAttributes(attrs, R.styleable.SwitchDeviceSmallView)
            initView(array)
            array.recycle()
            initListener()
        }
    }

    private fun initView(typedArray: TypedArray) {
        gravity = Gravity.CENTER
        // A missing attribute falls back to WHITE.
        style = typedArray.getInt(R.styleable.SwitchDeviceSmallView_switchIconStyle, Style.WHITE)
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.common_switch_samll_device_layout, this)
        switchIcon = mRootView!!.findViewById(R.id.common_switch_samll_device_icon)
        // Runs after switchIcon is assigned, so the null guard in setStyle lets the color through.
        setStyle(style)
    }

    private fun initListener() {
        mRootView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                DropActionSheet.newBuilder<RKDevice>(context)
                        .datasource(DeviceDataSource(uri!!))
                        .showDeviceManagement()
                        .build().show(this@SwitchSmallDeviceView)
            }
        })
    }

    fun setStyle(@Style style: Int) {
        if (switchIcon == null) return
        this.style = style
        // Values other than WHITE and BLACK are stored but leave the color unchanged.
        when (style) {
            Style.WHITE -> switchIcon!!.setTextColor(ContextCompat.getColor(mContext, R.color.common_white))
            Style.BLACK -> switchIcon!!.setTextColor(ContextCompat.getColor(mContext, R.color.common_titlebar_right_icon))
        }
    }

    /**
     * SOURCE retention keeps this annotation only in source, to mark ints that hold a Style
     * constant.
     */
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class Style {
        companion object {
            const val WHITE = 0
            const val BLACK = 1
        }
    }
}
