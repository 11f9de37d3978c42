// Stand-in for the Kotlin Android Extensions synthetic properties of layout scene_item_edit_iot_execution
// (kotlinx.android.synthetic.main.scene_item_edit_iot_execution.view; the compiler plugin does not run in
// this Maven build): each view id as an extension property on View, looked up with findViewById.
@file:JvmName("SceneItemEditIotExecutionViews")

package kotlinx.android.synthetic.main.scene_item_edit_iot_execution.view

import android.view.View
import android.widget.TextView
import com.qualerix.mobile.appbase.imageload.SimpleImageView
import com.qualerix.mobile.scene.app.R

val View.scene_edit_execution_icon: SimpleImageView
    get() = findViewById<SimpleImageView>(R.id.scene_edit_execution_icon)
        ?: throw NullPointerException("no view with id scene_edit_execution_icon")

val View.scene_edit_execution_content: TextView
    get() = findViewById<TextView>(R.id.scene_edit_execution_content)
        ?: throw NullPointerException("no view with id scene_edit_execution_content")

val View.scene_edit_execution_operate: View
    get() = findViewById<View>(R.id.scene_edit_execution_operate)
        ?: throw NullPointerException("no view with id scene_edit_execution_operate")
