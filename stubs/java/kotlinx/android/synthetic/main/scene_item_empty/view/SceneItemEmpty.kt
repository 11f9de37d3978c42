// Stand-in for the Kotlin Android Extensions synthetic properties of layout scene_item_empty
// (kotlinx.android.synthetic.main.scene_item_empty.view; the compiler plugin does not run in this Maven
// build): each view id as an extension property on View, looked up with findViewById.
@file:JvmName("SceneItemEmptyViews")

package kotlinx.android.synthetic.main.scene_item_empty.view

import android.view.View
import android.widget.TextView
import com.qualerix.mobile.appbase.imageload.SimpleImageView
import com.qualerix.mobile.scene.app.R

val View.scene_item_empty_image: SimpleImageView
    get() = findViewById<SimpleImageView>(R.id.scene_item_empty_image)
        ?: throw NullPointerException("no view with id scene_item_empty_image")

val View.scene_item_empty_info: TextView
    get() = findViewById<TextView>(R.id.scene_item_empty_info)
        ?: throw NullPointerException("no view with id scene_item_empty_info")

val View.scene_item_empty_sub_info: TextView
    get() = findViewById<TextView>(R.id.scene_item_empty_sub_info)
        ?: throw NullPointerException("no view with id scene_item_empty_sub_info")

val View.scene_item_empty_operate: TextView
    get() = findViewById<TextView>(R.id.scene_item_empty_operate)
        ?: throw NullPointerException("no view with id scene_item_empty_operate")
