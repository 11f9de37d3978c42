// Stand-in for the Kotlin Android Extensions synthetic properties of layout scene_iot_switch_button
// (kotlinx.android.synthetic.main.scene_iot_switch_button.view; the compiler plugin does not run in this
// Maven build): each view id as an extension property on View, looked up with findViewById.
@file:JvmName("SceneIotSwitchButtonViews")

package kotlinx.android.synthetic.main.scene_iot_switch_button.view

import android.view.View
import android.widget.TextView
import com.qualerix.mobile.appbase.imageload.SimpleImageView
import com.qualerix.mobile.scene.app.R

val View.scene_iot_switch_button_icon: SimpleImageView
    get() = findViewById<SimpleImageView>(R.id.scene_iot_switch_button_icon)
        ?: throw NullPointerException("no view with id scene_iot_switch_button_icon")

val View.scene_iot_switch_button_name: TextView
    get() = findViewById<TextView>(R.id.scene_iot_switch_button_name)
        ?: throw NullPointerException("no view with id scene_iot_switch_button_name")
