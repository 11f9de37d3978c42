/*
 * Compound view that inflates an icon and a name into itself and tints the icon white. The enabled
 * and selected states are copied onto both children, so their state-dependent drawables and text
 * colors follow the parent.
 */
package com.qualerix.mobile.scene.app.adapter.item.iot

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.airbnb.lottie.SimpleColorFilter
import com.qualerix.mobile.appbase.imageload.SimpleImageView
import com.qualerix.mobile.scene.app.R

import kotlinx.android.synthetic.main.scene_iot_switch_button.view.*

class SceneIoTSwitchButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.scene_iot_switch_button, this)

        scene_iot_switch_button_icon.colorFilter = SimpleColorFilter(Color.WHITE)

    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        scene_iot_switch_button_icon.isEnabled = enabled
        scene_iot_switch_button_name.isEnabled = enabled
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        scene_iot_switch_button_icon.isSelected = selected
        scene_iot_switch_button_name.isSelected = selected
    }

    // Exposes the icon so callers can load an image into it; the white color filter set in init
    // still applies.
    fun getIconView() : SimpleImageView = scene_iot_switch_button_icon
    fun setName(title:String?){
        scene_iot_switch_button_name.text = title
    }
}
