/*
 * LinearLayout whose measured height is the height offered by its parent, reduced by offset.
 */
package com.qualerix.mobile.scene.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.qualerix.mobile.lib.base.util.Logger

class SceneIoTDeviceFilterPopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var offset: Int = 0
        set(value) {
            // Only a changed value triggers a new layout, as the height depends on it.
            if(field != value){
                field = value
                requestLayout()
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specMode = MeasureSpec.getMode(heightMeasureSpec)
        val specSize = MeasureSpec.getSize(heightMeasureSpec)
        // The height becomes EXACTLY, whatever mode the parent gave; for example, an offered 800
        // px with offset 200 measures the children against exactly 600 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(specSize - offset, MeasureSpec.EXACTLY))
        Logger.e("$specMode + $specSize")
    }
}
